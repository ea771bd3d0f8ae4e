/*
 * Checks how an imported tender package is placed into the navigation tree and saved under data/.
 * The first test imports every part with mask 7 and walks the resulting path and part nodes. It
 * then evicts the package and reloads the tree from disk, to show the result survives a restart.
 * The second test imports only the price part and imports again with the technical part, once
 * declining and once accepting the merge prompt answered through DialogUtil.headlessConfirm. The
 * third test checks that a professional-service package takes project type 11 from its price
 * template.
 */
package cn.com.evtevia.offlinetool.mainwindow.entity;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.navtree.RfxProduceStatus;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 导入：替身平台的招标包按所选部分种入目录树，重启后仍在；重复导入询问后合并
 */
public class NavTreePlantTest {

    @TempDir
    File dir;

    private NavTreeNode root;

    @BeforeEach
    public void setUp() throws Exception {
        // setUp picks no variant; each test chooses its own before importing.
        clean(null);
        root = NavTreeNode.initTocTree();
    }

    @AfterEach
    public void tearDown() throws Exception {
        // Restores the NO answer, so a later prompt is declined unless that test opts in.
        DialogUtil.headlessConfirm = JOptionPane.NO_OPTION;
        clean(root);
        resetVariant();
    }

    @Test
    public void importStandardPackageBuildsTreeThatSurvivesRestart() throws Exception {
        useVariant("standard");
        // Mask 7 selects all three parts: price, business and technical.
        TreePath tp = importParts(root, writePackage("standard", "1", dir), 7);

        // Four path components: the root, two intermediate levels, and the package node itself.
        assertEquals(4, tp.getPathCount());
        NavTreeNode pkg = (NavTreeNode) tp.getLastPathComponent();
        assertEquals("包1", pkg.toString());
        assertEquals("变压器", pkg.getParent().toString());
        assertEquals(Arrays.asList("价格部分", "商务部分", "技术部分"), childTypes(pkg));
        assertEquals(Arrays.asList("投标函及附录|保证金", "已标价货物清单行报价"), childTypes(pkg.getChildren().get(0)));
        NavTreeNode tech = pkg.getChildren().get(2);
        assertEquals(Arrays.asList("项目货物技术特性逐条逐项应答", "其他技术应答文件"), childTypes(tech));
        NavTreeNode specs = tech.getChildren().get(0);
        assertEquals(Arrays.asList("规范1", "规范2"), childTypes(specs));
        assertEquals("35kV干式变压器技术规范", NavTreeNode.getRFXItem(specs.getChildren().get(1)).getName());

        // The status map key checked below is these same three directory segments joined without
        // separators.
        String base = "data/SBD2024001/SBD2024001-01/BAO1/";
        assertTrue(new File(base + "SGCCPackage.sgcc").isFile());
        assertEquals(13, new File(base + "templates").list().length);
        // The count of 2 equals the number of specification children checked above.
        assertEquals(2, RfxProduceStatus.getDefault().getRfxMap().get("SBD2024001SBD2024001-01BAO1").size());

        // 重启：目录树与包从 data/ 重新读取
        NavTreeNode.evictPackage(pkg);
        // The saved tree must be reported as present before getTocTree can rebuild it.
        assertTrue(NavTreeNode.exists());
        NavTreeNode reloaded = NavTreeNode.getTocTree();
        // A different root instance shows that getTocTree built the tree again instead of
        // returning the one initTocTree made.
        assertNotSame(root, reloaded);
        // The first child at each of three levels, since only one package was imported.
        NavTreeNode reloadedPkg = reloaded.getChildren().get(0).getChildren().get(0).getChildren().get(0);
        assertEquals(Arrays.asList("价格部分", "商务部分", "技术部分"), childTypes(reloadedPkg));
        SGCCPackage pack = reloadedPkg.getTargetPackage();
        assertEquals(3, pack.getPriceItems().size());
        assertEquals("7", pack.getAttribute1());
        assertNotNull(pack.getBidLetter());
        // A second node under the price part resolves to the same object, so reloaded nodes share
        // one cached SGCCPackage rather than each reading their own.
        assertSame(pack, reloadedPkg.getChildren().get(0).getChildren().get(1).getTargetPackage());
    }

    @Test
    public void reimportAsksThenMergesTheNewParts() throws Exception {
        useVariant("standard");
        File sgcc = writePackage("standard", "1", dir);
        // Mask 4 selects only the price part, and attribute1 records that 4.
        NavTreeNode pkg = (NavTreeNode) importParts(root, sgcc, 4).getLastPathComponent();
        assertEquals(Arrays.asList("价格部分"), childTypes(pkg));

        DialogUtil.headlessConfirm = JOptionPane.NO_OPTION;
        // Declining the merge prompt makes importParts return null and leaves both the tree and
        // attribute1 unchanged.
        assertNull(importParts(root, sgcc, 1));
        assertEquals(Arrays.asList("价格部分"), childTypes(pkg));
        assertEquals("4", pkg.getTargetPackage().getAttribute1());

        DialogUtil.headlessConfirm = JOptionPane.YES_OPTION;
        // Accepting the prompt merges into the existing package node instead of adding a second
        // one. attribute1 becomes 5, which is the earlier mask 4 combined with the new mask 1, and
        // the same value is written to the .sgcc file on disk.
        TreePath tp = importParts(root, sgcc, 1);
        assertSame(pkg, tp.getLastPathComponent());
        assertEquals(1, root.getChildren().size());
        assertEquals(Arrays.asList("价格部分", "技术部分"), childTypes(pkg));
        assertEquals("5", pkg.getTargetPackage().getAttribute1());
        assertEquals("5", SGCCPackage.deSerialize(new File("data/SBD2024001/SBD2024001-01/BAO1/SGCCPackage.sgcc")).getAttribute1());
    }

    @Test
    public void importProServicePackageTakesProjectTypeFromItsPriceTemplate() throws Exception {
        useVariant("proservice");
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("proservice", "1", dir), 7).getLastPathComponent();

        List<String> parts = childTypes(pkg);
        assertEquals(Arrays.asList("价格部分", "商务部分", "技术部分"), parts);
        assertEquals(Arrays.asList("投标函及附录|保证金", "行报价"), childTypes(pkg.getChildren().get(0)));
        // This package's technical part has only the other-reply node, with no per-item
        // specification node.
        assertEquals(Arrays.asList("其他技术应答文件"), childTypes(pkg.getChildren().get(2)));
        assertEquals("11", pkg.getTargetPackage().getProjectType());
        // Five templates here, against thirteen for the standard package.
        assertEquals(5, new File("data/GCFW2024001/GCFW2024001-01/BAO1/templates").list().length);
    }
}
