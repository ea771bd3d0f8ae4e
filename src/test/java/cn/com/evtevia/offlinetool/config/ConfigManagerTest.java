/*
 * Checks how ConfigManager chooses the tool type (packtype) from its config file or a system
 * property, how it reads the check switches, and which templates each type names. The tests
 * rewrite or delete the real config file. saveConfig snapshots its bytes and clears the property
 * before each test; restoreConfig writes the bytes back, clears the property and reloads, so that
 * shared static state matches the shipped file afterwards. Every change only takes effect after a
 * call to reload().
 */
package cn.com.evtevia.offlinetool.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 工具类型（packtype）规则与各类型的模板表
 */
public class ConfigManagerTest {

    /**
     * Resolved against the working directory, so the tests must run from the directory where
     * ConfigManager finds its file.
     */
    private final Path configFile = Paths.get(ConfigManager.CONFIG_FILE);
    private byte[] original;

    @BeforeEach
    public void saveConfig() throws IOException {
        // The snapshot must be taken before any test runs, because missingConfigFileMeansStandard
        // deletes the file and restoreConfig recreates it from these bytes.
        original = Files.readAllBytes(configFile);
        System.clearProperty(ConfigManager.PACKTYPE_PROPERTY);
    }

    @AfterEach
    public void restoreConfig() throws IOException {
        Files.write(configFile, original);
        System.clearProperty(ConfigManager.PACKTYPE_PROPERTY);
        // Without this reload, later tests would see whatever packtype the last test loaded.
        ConfigManager.reload();
    }

    @Test
    public void shippedConfigIsStandardWithAllChecksOn() {
        ConfigManager.reload();
        assertFalse(ConfigManager.isElectric());
        assertFalse(ConfigManager.isProService());
        for (String check : new String[]{"techcheck", "busicheck", "pricecheck", "fullcheck"}) {
            // Passing "yes" as the default means an absent key also counts as switched on.
            assertEquals("yes", ConfigManager.props.getProperty(check, "yes"));
        }
        assertEquals("std_price_4.docx", ConfigManager.filesTemplate.get("key_bidding_price").get("4"));
    }

    @Test
    public void packtypeFromFileIsCaseInsensitiveAndChecksAreRead() throws IOException {
        // "Electric" in mixed case must still select electric. pricecheck is set to no, while
        // techcheck, which is absent, defaults to yes.
        Files.write(configFile, "packtype=Electric\npricecheck=no\n".getBytes(StandardCharsets.UTF_8));
        ConfigManager.reload();
        assertTrue(ConfigManager.isElectric());
        assertFalse(ConfigManager.isProService());
        assertEquals("no", ConfigManager.props.getProperty("pricecheck", "yes"));
        assertEquals("yes", ConfigManager.props.getProperty("techcheck", "yes"));
    }

    @Test
    public void systemPropertyOverridesFileAndUnknownMeansStandard() throws IOException {
        Files.write(configFile, "packtype=electric\n".getBytes(StandardCharsets.UTF_8));
        // The property names proservice while the file names electric; the property must win.
        System.setProperty(ConfigManager.PACKTYPE_PROPERTY, "proservice");
        ConfigManager.reload();
        assertTrue(ConfigManager.isProService());
        assertFalse(ConfigManager.isElectric());

        // An unrecognised value such as "meters" selects neither variant, which means standard.
        System.setProperty(ConfigManager.PACKTYPE_PROPERTY, "meters");
        ConfigManager.reload();
        assertFalse(ConfigManager.isElectric());
        assertFalse(ConfigManager.isProService());
    }

    @Test
    public void missingConfigFileMeansStandard() throws IOException {
        // The file is recreated by restoreConfig even though this test removes it.
        Files.delete(configFile);
        ConfigManager.reload();
        assertFalse(ConfigManager.isElectric());
        assertFalse(ConfigManager.isProService());
        assertEquals("yes", ConfigManager.props.getProperty("busicheck", "yes"));
    }

    @Test
    public void eachVariantNamesItsTemplatesForEveryPart() {
        // 输变电13个模板；电能表6个；工程服务4个价格模板中包内只带一个，其余4个共用
        assertTemplates("standard", 13, "1", "2", "4", "5");
        assertTemplates("electric", 6, "3");
        assertTemplates("proservice", 8, "11", "12", "13", "14");
        // After the proservice reload, the price table holds exactly four entries, keyed 11 to 14.
        assertEquals("pro_price_12.docx", ConfigManager.filesTemplate.get("key_bidding_price").get("12"));
        assertEquals(4, ConfigManager.filesTemplate.get("key_bidding_price").size());
    }

    /**
     * Selects packtype through the system property and reloads. It then checks that every part has
     * a filesMap entry and a .docx template for each given project type, and counts distinct .docx
     * names across templates and attachments. The TreeSet makes a template shared by several parts
     * or project types count once.
     */
    private void assertTemplates(String packtype, int files, String... projectTypes) {
        System.setProperty(ConfigManager.PACKTYPE_PROPERTY, packtype);
        ConfigManager.reload();
        Set<String> names = new TreeSet<String>();
        for (String type : new String[]{"key_bidding_busi", "key_bidding_tech", "key_bidding_price"}) {
            Map<String, String> templates = ConfigManager.filesTemplate.get(type);
            assertTrue(ConfigManager.filesMap.containsKey(type), packtype + " " + type);
            for (String projectType : projectTypes) {
                assertTrue(templates.get(projectType).endsWith(".docx"), packtype + " " + type + " " + projectType);
                names.add(templates.get(projectType));
            }
            for (Map<String, String> attachments : ConfigManager.filesMap.get(type).values()) {
                for (String value : attachments.values()) {
                    // Only .docx attachment values are counted; other files in the attachment maps
                    // do not affect the total.
                    if (value.endsWith(".docx")) {
                        names.add(value);
                    }
                }
            }
        }
        assertEquals(files, names.size(), packtype + " " + names);
    }
}
