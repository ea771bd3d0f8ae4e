package cn.com.evtevia.offlinetool.pack.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.navtree.RfxProduceStatus;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.pack.IPackOperater;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 导出、删除包、删除电能表的标
 */
class PackHousekeepingTest {

	@TempDir
	Path dir;

	private final IPackOperater packOperater = PackOperater.getInstance();

	@AfterEach
	void reset() {
		DialogUtil.headlessFile = null;
		DialogUtil.headlessConfirm = JOptionPane.NO_OPTION;
	}

	private static NavTreeNode addPackage(NavTreeNode lot, String k) {
		NavTreeNode node = new NavTreeNode(lot.getProjectID(), "项目", lot.getObjectID(), "标", k, "包" + k, "level3", lot);
		lot.getChildren().add(node);
		SGCCPackage pack = PackTestSupport.pack(lot.getProjectID(), lot.getObjectID(), k, "key_bidding_tech",
				new byte[] { 1 });
		pack.serialize();
		return node;
	}

	private static NavTreeNode lot(NavTreeNode root, String p, String o) {
		NavTreeNode project = new NavTreeNode(p, "项目", null, null, null, null, "level1", root);
		root.getChildren().add(project);
		NavTreeNode lot = new NavTreeNode(p, "项目", o, "标", null, null, "level2", project);
		project.getChildren().add(lot);
		return lot;
	}

	@Test
	void exportWritesAnImportableSgccAndRefusesAMissingPackage() throws Exception {
		SGCCPackage pack = PackTestSupport.pack("XP1", "XO1", "XK1", "key_bidding_tech", new byte[] { 7 });
		DialogUtil.headlessFile = dir.resolve("导出").toFile();

		packOperater.exportPack(pack);

		assertEquals("导出成功", DialogUtil.lastAlert);
		SGCCPackage read = SGCCPackage.deSerialize(dir.resolve("导出.sgcc").toFile());
		assertEquals("XK1", read.getPackageID());
		assertEquals(7, read.getBiddingFiles().get("key_bidding_tech").getFiles().get("key_docx")[0]);

		// existing file, overwrite refused: left as it was
		pack.setPackageName("改名");
		packOperater.exportPack(pack);
		assertEquals("包XK1", SGCCPackage.deSerialize(dir.resolve("导出.sgcc").toFile()).getPackageName());

		packOperater.exportPack(null);
		assertEquals("包没有找到", DialogUtil.lastAlert);
	}

	@Test
	void deletePackRemovesFolderCacheAndEmptyAncestors() throws Exception {
		NavTreeNode root = NavTreeNode.initTocTree();
		NavTreeNode lot = lot(root, "DP1", "DO1");
		NavTreeNode first = addPackage(lot, "DK1");
		NavTreeNode second = addPackage(lot, "DK2");
		assertNotNull(first.getTargetPackage());

		NavTreeNode deleted = packOperater.deletePack(first);

		assertSame(first, deleted);
		assertSame(root, deleted.getRoot());
		assertFalse(new File("data/DP1/DO1/DK1").exists());
		assertNull(first.getTargetPackage());
		assertEquals(1, lot.getChildren().size());
		assertEquals(1, NavTreeNode.getTocTree().getChildren().get(0).getChildren().get(0).getChildren().size());

		packOperater.deletePack(second);

		assertTrue(root.getChildren().isEmpty());
		assertFalse(new File("data/DP1").exists());
		assertTrue(NavTreeNode.getTocTree().getChildren().isEmpty());
	}

	@Test
	void deleteBusiRemovesTheWholeElectricLot() throws Exception {
		NavTreeNode root = NavTreeNode.initTocTree();
		NavTreeNode lot = lot(root, "BP1", "BO1");
		NavTreeNode busi = new NavTreeNode("BP1", "项目", "BO1", "标", "BK1", "包BK1", "商务部分", lot);
		lot.getChildren().add(busi);
		addPackage(lot, "BK1");
		addPackage(lot, "BK2");
		AttachmentUtil.serialize(PackTestSupport.pack("BP1", "BO1", "BK1", "key_bidding_busi", new byte[] { 1 }),
				"data/BP1/BO1/SGCCPackage.sgcc");
		assertNotNull(busi.getTargetPackage());
		RfxProduceStatus.getDefault().getRfxMap().put("BP1BO1BK1", new HashMap<String, Integer>());
		RfxProduceStatus.getDefault().getRfxMap().put("BP1BO1BK2", new HashMap<String, Integer>());

		NavTreeNode deleted = packOperater.deleteBUSI(busi);

		assertSame(root, deleted.getRoot());
		assertTrue(root.getChildren().isEmpty());
		assertFalse(new File("data/BP1/BO1").exists());
		assertNull(busi.getTargetPackage());
		assertFalse(RfxProduceStatus.getDefault().getRfxMap().containsKey("BP1BO1BK1"));
		assertFalse(RfxProduceStatus.getDefault().getRfxMap().containsKey("BP1BO1BK2"));
		assertTrue(NavTreeNode.getTocTree().getChildren().isEmpty());
	}
}
