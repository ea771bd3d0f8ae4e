/*
 * Drives ImportPackageImpl.importEbidPackage through each refusal path, using the headless chooser
 * to supply the file. The paths covered are: no file chosen, a file that is not a package, a
 * package made for another tool variant, a wrong version attribute, and missing, empty or renamed
 * templates. assertRefused checks that a refusal returns null, shows the expected alert, and
 * leaves both the tree and the data directory untouched. The last test shows that each valid
 * sample package passes every check and stops only at the part-selection dialog, which throws
 * HeadlessException when there is no display.
 */
package cn.com.evtevia.offlinetool.mainwindow.impl;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;

import java.awt.HeadlessException;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 导入的拒绝分支：取消、非SGCC文件、工具类型不符、版本不符、模板数量或模板不符；被拒绝时树与 data/ 不变
 */
public class ImportPackageImplTest {

    @TempDir
    File dir;

    private NavTreeNode root;

    @BeforeEach
    public void setUp() throws Exception {
        clean(null);
        // A bare root with no children, so any node the importer added would fail the emptiness
        // check in assertRefused.
        root = new NavTreeNode(null, null, null, null, null, null, "root", null);
        // lastAlert is static; clearing it means a null alert shows that no dialog was raised in
        // this test.
        DialogUtil.lastAlert = null;
    }

    @AfterEach
    public void tearDown() throws Exception {
        DialogUtil.headlessFile = null;
        clean(root);
        resetVariant();
    }

    /**
     * Precondition: data/ must not exist before the call, because the last assertion treats its
     * existence as a side effect of the refused import.
     */
    private void assertRefused(File sgcc, String message) {
        DialogUtil.headlessFile = sgcc;
        assertNull(ImportPackageImpl.importEbidPackage(root));
        assertEquals(message, DialogUtil.lastAlert);
        assertTrue(root.getChildren().isEmpty());
        assertFalse(new File("data").exists());
    }

    @Test
    public void cancelledChooserOrForeignFileChangesNothing() throws Exception {
        useVariant("standard");
        // headlessFile is still null here, which acts as a cancelled chooser: the result is null
        // and no alert is raised.
        assertNull(ImportPackageImpl.importEbidPackage(root));
        assertNull(DialogUtil.lastAlert);
        assertFalse(new File("data").exists());

        File notPackage = new File(dir, "x.sgcc");
        Files.write(notPackage.toPath(), "不是招标包".getBytes("UTF-8"));
        assertRefused(notPackage, "请选择正确文件！");
    }

    @Test
    public void packageOfAnotherVariantIsRefused() throws Exception {
        useVariant("standard");
        // The message depends on the running variant, not on the package. The standard tool gives
        // a generic type error, while the electricity-meter and engineering-service tools name the
        // only category they accept.
        assertRefused(writePackage("electric", "1", dir), "请选择正确类型SGCC包。");
        useVariant("electric");
        assertRefused(writePackage("standard", "1", dir), "工具只支持电能表类投标，请选择正确SGCC包。");
        useVariant("proservice");
        assertRefused(writePackage("standard", "1", dir), "工具只支持工程服务类投标，请选择正确SGCC包。");
    }

    @Test
    public void wrongVersionIsRefused() throws Exception {
        useVariant("standard");
        SGCCPackage pack = makePackage("standard", "1");
        // The version is set to a value the running tool does not accept, so the import is
        // refused.
        pack.setAttribute5("v3.1");
        assertRefused(writePackage(pack, new File(dir, "old.sgcc")), "版本不匹配，请下载最新的离线工具及SGCC包。");
    }

    @Test
    public void wrongTemplatesAreRefused() throws Exception {
        useVariant("standard");
        SGCCPackage missing = makePackage("standard", "1");
        // Three template faults share one message: a required template removed, a required
        // template kept but with zero bytes, and a renamed price template in the
        // professional-service package.
        missing.getBiddingTemplates().remove("std_rfx.docx");
        assertRefused(writePackage(missing, new File(dir, "missing.sgcc")), "SGCC包模版损坏，请重新下载!");

        SGCCPackage empty = makePackage("standard", "1");
        empty.getBiddingTemplates().put("std_rfx.docx", new byte[0]);
        assertRefused(writePackage(empty, new File(dir, "empty.sgcc")), "SGCC包模版损坏，请重新下载!");

        useVariant("proservice");
        SGCCPackage noPriceTemplate = makePackage("proservice", "1");
        // The remove runs first as the argument, so the bytes move to a new key. The template
        // count stays the same, but the expected price template name is gone.
        noPriceTemplate.getBiddingTemplates().put("other_price.docx", noPriceTemplate.getBiddingTemplates().remove("pro_price_11.docx"));
        assertRefused(writePackage(noPriceTemplate, new File(dir, "noprice.sgcc")), "SGCC包模版损坏，请重新下载!");
    }

    @Test
    public void eachSamplePackagePassesEveryCheckUpToThePartDialog() throws Exception {
        for (String variant : new String[]{"standard", "electric", "proservice"}) {
            useVariant(variant);
            DialogUtil.headlessFile = writePackage(variant, "1", dir);
            // Reaching HeadlessException means every check passed and the part-selection dialog
            // tried to open. The variant name is passed as the failure message so that a failure
            // identifies it.
            assertThrows(HeadlessException.class, () -> ImportPackageImpl.importEbidPackage(root), variant);
            assertNull(DialogUtil.lastAlert, variant);
        }
    }
}
