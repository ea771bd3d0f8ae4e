/*
 * Tests how PackOperater deletes a package and an electric-meter lot, on trees built by
 * importParts from packages written to a temporary folder. setUp wipes data/ and starts a new
 * tree. tearDown evicts cached packages, wipes data/ again and restores the default tool type, so
 * tests do not see each other's files or variant.
 */
package cn.com.evtevia.offlinetool.mainwindow.entity;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.navtree.RfxProduceStatus;
import cn.com.evtevia.offlinetool.pack.impl.PackOperater;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 删除包与电能表的删除标：NavController 确认框（JOptionPane，无界面时无法回答）之后调用的 PackOperater 部分
 */
public class NavControllerDeleteTest {

    @TempDir
    File dir;

    private NavTreeNode root;

    @BeforeEach
    public void setUp() throws Exception {
        // No tree exists yet, so only the data folder is removed.
        clean(null);
        root = NavTreeNode.initTocTree();
    }

    @AfterEach
    public void tearDown() throws Exception {
        clean(root);
        resetVariant();
    }

    @Test
    public void deletePackRemovesItsNodeAndFolderThenTheEmptyLotAndProject() throws Exception {
        useVariant("standard");
        // Both packages share a lot, so they land under one lot node. Mask 7 imports all parts.
        NavTreeNode pkg1 = (NavTreeNode) importParts(root, writePackage("standard", "1", dir), 7).getLastPathComponent();
        NavTreeNode pkg2 = (NavTreeNode) importParts(root, writePackage("standard", "2", dir), 7).getLastPathComponent();
        NavTreeNode lot = pkg1.getParent();
        assertSame(lot, pkg2.getParent());

        // Deleting returns a node in the same tree and removes the package node, its folder and
        // its cache entry. The saved tree, read again, holds one package.
        NavTreeNode deleted = PackOperater.getInstance().deletePack(pkg1);
        assertSame(root, deleted.getRoot());
        assertEquals(Arrays.asList(pkg2), lot.getChildren());
        assertFalse(new File("data/SBD2024001/SBD2024001-01/BAO1").exists());
        assertTrue(new File("data/SBD2024001/SBD2024001-01/BAO2/SGCCPackage.sgcc").isFile());
        assertNull(pkg1.getTargetPackage());
        assertEquals(1, NavTreeNode.getTocTree().getChildren().get(0).getChildren().get(0).getChildren().size());

        // Deleting the last package also removes the lot and project that became empty, down to
        // the project folder.
        PackOperater.getInstance().deletePack(pkg2);
        assertTrue(root.getChildren().isEmpty());
        assertFalse(new File("data/SBD2024001").exists());
        assertTrue(NavTreeNode.getTocTree().getChildren().isEmpty());
    }

    @Test
    public void deleteElectricLotRemovesSharedBusinessPartAndAllItsPackages() throws Exception {
        useVariant("electric");
        NavTreeNode pkg1 = (NavTreeNode) importParts(root, writePackage("electric", "1", dir), 7).getLastPathComponent();
        importParts(root, writePackage("electric", "2", dir), 7);
        NavTreeNode lot = pkg1.getParent();
        // In the electric variant, the shared business part comes first under the lot, and each
        // package holds only price and technical parts.
        assertEquals(Arrays.asList("商务部分", "level3", "level3"), childTypes(lot));
        assertEquals(Arrays.asList("价格部分", "技术部分"), childTypes(pkg1));
        NavTreeNode busi = lot.getChildren().get(0);
        assertNotNull(busi.getTargetPackage().getBusiPart());
        assertTrue(new File("data/DNB2024001/DNB2024001-01/SGCCPackage.sgcc").isFile());
        // The lot folder has its own package file and six templates.
        assertEquals(6, new File("data/DNB2024001/DNB2024001-01/templates").list().length);
        // The status key is the project, lot and package IDs joined without separators.
        assertNotNull(RfxProduceStatus.getDefault().getRfxMap().get("DNB2024001DNB2024001-01BAO2"));

        // deleteBUSI removes the whole lot with its packages, their status entries and the project
        // folder, and the saved tree is left empty.
        NavTreeNode deleted = PackOperater.getInstance().deleteBUSI(busi);
        assertSame(root, deleted.getRoot());
        assertTrue(root.getChildren().isEmpty());
        assertFalse(new File("data/DNB2024001").exists());
        assertNull(busi.getTargetPackage());
        assertNull(RfxProduceStatus.getDefault().getRfxMap().get("DNB2024001DNB2024001-01BAO1"));
        assertNull(RfxProduceStatus.getDefault().getRfxMap().get("DNB2024001DNB2024001-01BAO2"));
        assertTrue(NavTreeNode.getTocTree().getChildren().isEmpty());
    }
}
