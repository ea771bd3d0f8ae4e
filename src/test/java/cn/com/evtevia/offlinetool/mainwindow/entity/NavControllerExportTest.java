/*
 * Round-trips a filled package through export. The test imports all three parts of the standard
 * sample package, sets the first price item's untaxed price to 12.5 and serializes the package. It
 * then exports through NavController with the headless file chooser pointed at the temp directory,
 * cleans data/, and imports the exported .sgcc into a fresh tree. The re-imported package must
 * keep its three parts, the 12.5 price and all 13 templates.
 */
package cn.com.evtevia.offlinetool.mainwindow.entity;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 导出：导出的 .sgcc 带着已填的数据，可再导入到新的 data/
 */
public class NavControllerExportTest {

    @TempDir
    File dir;

    private NavTreeNode root;

    @BeforeEach
    public void setUp() throws Exception {
        useVariant("standard");
        // Cleans up before the tree is built, so the test starts from an empty data state.
        clean(null);
        root = NavTreeNode.initTocTree();
    }

    @AfterEach
    public void tearDown() throws Exception {
        // headlessFile is static, so it is reset here to keep later tests from reusing this export
        // path.
        DialogUtil.headlessFile = null;
        clean(root);
        resetVariant();
    }

    @Test
    public void exportedPackageImportsAgainIntoFreshData() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("standard", "1", dir), 7).getLastPathComponent();
        SGCCPackage pack = pkg.getTargetPackage();
        pack.getPriceItems().get(0).setNoTaxPrice(new BigDecimal("12.5"));
        pack.serialize();

        // The chooser answer has no extension, and the check below expects the export to append
        // .sgcc to it.
        DialogUtil.headlessFile = new File(dir, "导出");
        NavController.getInstance().exportEBIDPack(pkg);
        File exported = new File(dir, "导出.sgcc");
        assertEquals("导出成功", DialogUtil.lastAlert);
        assertTrue(exported.isFile());

        // Removes the original import before the re-import, so the package can only come back from
        // the exported file.
        clean(root);
        root = NavTreeNode.initTocTree();
        NavTreeNode again = (NavTreeNode) importParts(root, exported, 7).getLastPathComponent();
        assertEquals(Arrays.asList("价格部分", "商务部分", "技术部分"), childTypes(again));
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 12.5 and 12.50 would count as different.
        assertEquals(0, new BigDecimal("12.5").compareTo(again.getTargetPackage().getPriceItems().get(0).getNoTaxPrice()));
        assertEquals(13, new File("data/SBD2024001/SBD2024001-01/BAO1/templates").list().length);
    }
}
