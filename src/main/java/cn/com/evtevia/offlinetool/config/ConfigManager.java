/*
 * Loads the tool's settings and its per-type template tables from two UTF-8 properties files under
 * the working directory and exposes them through public static fields. The static initializer
 * calls reload once, so the fields are filled before any other member is used. reload can be
 * called again later and replaces everything. It first settles the tool type, then keeps only the
 * template lines whose first key segment matches that type. Missing or unreadable files leave
 * default settings and empty tables rather than throwing.
 */
package cn.com.evtevia.offlinetool.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 安装配置：config/config.properties（工具类型 packtype 及生成前的数据校验开关）
 * 与其旁的模板表 config/templates.properties（各类投标文件的模板文件名）。
 * 路径相对于工作目录；系统属性 offlinetool.packtype 优先于文件中的 packtype。
 */
public class ConfigManager {

    private static final Log logger = LogFactory.getLog(ConfigManager.class);

    public static final String CONFIG_FILE = "config/config.properties";
    public static final String TEMPLATES_FILE = "config/templates.properties";
    public static final String PACKTYPE_PROPERTY = "offlinetool.packtype";

    public static final String STANDARD = "standard";
    public static final String ELECTRIC = "electric";
    public static final String PROSERVICE = "proservice";

    /**
     * The three document kinds a template line may name in its second key segment. reload creates
     * an empty entry for each, so lookups for these kinds return a map even when the table has no
     * lines for them.
     */
    private static final String[] TYPES = {"key_bidding_busi", "key_bidding_tech", "key_bidding_price"};

    /**
     * The instance is final and reload clears and refills it, so references held elsewhere see the
     * new values.
     */
    public static final Properties props = new Properties();
    /** type -> (projectType -> 主模板文件名) */
    public static Map<String, Map<String, String>> filesTemplate = new LinkedHashMap<String, Map<String, String>>();
    /** type -> (projectType -> (附件key -> 附件模板文件名或标题)) */
    public static Map<String, Map<String, Map<String, String>>> filesMap = new LinkedHashMap<String, Map<String, Map<String, String>>>();

    /**
     * After reload this is always one of the three constants above, which is what isElectric and
     * isProService compare against.
     */
    private static String packtype = STANDARD;

    static {
        reload();
    }

    /**
     * Only logs the settings already loaded by the static initializer and reloads nothing. Check
     * switches absent from the file are logged as yes.
     */
    public ConfigManager() {
        //日志由平台的 commons-logging(JDK logging -> messages.log) 输出，这里记录读取到的配置
        logger.info("读取配置文件" + new File(CONFIG_FILE).getAbsolutePath() + "，工具类型：" + packtype
                + "，techcheck=" + props.getProperty("techcheck", "yes")
                + "，busicheck=" + props.getProperty("busicheck", "yes")
                + "，pricecheck=" + props.getProperty("pricecheck", "yes")
                + "，fullcheck=" + props.getProperty("fullcheck", "yes"));
    }

    /**
     * 重新读取配置文件与模板表（启动时由静态初始化调用）。不抛出异常：文件缺失或损坏时使用默认值。
     */
    public static synchronized void reload() {
        // Loading into a fresh object means a missing or failed file leaves props empty rather
        // than holding a mix of old and new keys.
        Properties loaded = new Properties();
        loadFile(CONFIG_FILE, loaded);
        props.clear();
        props.putAll(loaded);

        // The system property wins over the file. A blank or whitespace-only property falls
        // through to the file entry, then to standard. Example: a property value of " Electric "
        // becomes electric after trimming and lower-casing.
        String type = System.getProperty(PACKTYPE_PROPERTY);
        if (type == null || type.trim().isEmpty()) {
            type = props.getProperty("packtype", STANDARD);
        }
        type = type.trim().toLowerCase();
        if (!STANDARD.equals(type) && !ELECTRIC.equals(type) && !PROSERVICE.equals(type)) {
            logger.warn("未知的工具类型packtype=" + type + "，按输变电(standard)处理");
            type = STANDARD;
        }
        packtype = type;
        // The normalized type is written back so that props and isElectric/isProService agree,
        // even when the value came from the system property.
        props.setProperty("packtype", packtype);

        Map<String, Map<String, String>> templates = new LinkedHashMap<String, Map<String, String>>();
        Map<String, Map<String, Map<String, String>>> maps = new LinkedHashMap<String, Map<String, Map<String, String>>>();
        for (String t : TYPES) {
            templates.put(t, new LinkedHashMap<String, String>());
            maps.put(t, new LinkedHashMap<String, Map<String, String>>());
        }
        OrderedProperties tables = new OrderedProperties();
        loadFile(TEMPLATES_FILE, tables);
        for (Map.Entry<String, String> entry : tables.entries.entrySet()) {
            //packtype.type.projectType=主模板  packtype.type.projectType.附件key=附件模板
            String[] keys = entry.getKey().split("\\.");
            // Shape is checked before pack type, so a malformed line is warned about even if it
            // belongs to another tool type; well-formed lines for other types are skipped
            // silently.
            if (keys.length < 3 || keys.length > 4 || !templates.containsKey(keys[1])) {
                logger.warn("模板表中无法识别的行：" + entry.getKey());
                continue;
            }
            if (!packtype.equals(keys[0])) {
                continue;
            }
            // Example with packtype electric: electric.key_bidding_busi.3=x sets x as the main
            // busi template for project type 3, while electric.key_bidding_busi.3.att1=y adds
            // attachment att1 under that project type.
            if (keys.length == 3) {
                templates.get(keys[1]).put(keys[2], entry.getValue());
            } else {
                Map<String, Map<String, String>> byProject = maps.get(keys[1]);
                if (!byProject.containsKey(keys[2])) {
                    byProject.put(keys[2], new LinkedHashMap<String, String>());
                }
                byProject.get(keys[2]).put(keys[3], entry.getValue());
            }
        }
        // Both tables are assigned only after the whole file is processed, so the public fields
        // are never swapped for partly filled maps.
        filesTemplate = templates;
        filesMap = maps;
    }

    public static boolean isElectric() {
        return ELECTRIC.equals(packtype);
    }

    public static boolean isProService() {
        return PROSERVICE.equals(packtype);
    }

    /**
     * A missing file is only warned about and leaves target untouched. An IOException or a
     * malformed escape from Properties.load clears target, so no partial content survives. Both
     * cases are logged instead of thrown.
     */
    private static void loadFile(String path, Properties target) {
        File file = new File(path);
        if (!file.isFile()) {
            logger.warn("配置文件不存在：" + file.getAbsolutePath() + "，使用默认配置");
            return;
        }
        try (InputStream in = new FileInputStream(file);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            target.load(reader);
        } catch (IOException | IllegalArgumentException e) {
            logger.error("读取配置文件失败：" + file.getAbsolutePath() + "，使用默认配置", e);
            target.clear();
        }
    }

    /** 按文件中的先后顺序记录各行（附件模板的顺序即生成文档中的顺序） */
    private static class OrderedProperties extends Properties {
        private static final long serialVersionUID = 1L;
        private final Map<String, String> entries = new LinkedHashMap<String, String>();

        @Override
        public synchronized Object put(Object key, Object value) {
            entries.put(key.toString(), value.toString());
            return super.put(key, value);
        }

        @Override
        public synchronized void clear() {
            entries.clear();
            super.clear();
        }
    }
}
