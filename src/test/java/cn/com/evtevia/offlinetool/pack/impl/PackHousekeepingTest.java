/*
 * Exercises package export with the dialogs driven headless through DialogUtil's static fields:
 * the file to choose, the answer to the confirm prompt and the last alert shown. One package is
 * exported, exported again after a rename with the confirm answer left at NO, then null is
 * exported; the written file is read back after each step.
 */
package cn.com.evtevia.offlinetool.pack.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.pack.IPackOperater;

import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 导出：覆盖确认与找不到包
 */
class PackHousekeepingTest {

	@TempDir
	Path dir;

	private final IPackOperater packOperater = PackOperater.getInstance();

	@AfterEach
	void reset() {
		// These dialog fields are static and shared across test classes, so they are reset after
		// each test; NO_OPTION makes any overwrite prompt refuse.
		DialogUtil.headlessFile = null;
		DialogUtil.headlessConfirm = JOptionPane.NO_OPTION;
	}

	@Test
	void exportWritesAnImportableSgccAndRefusesAMissingPackage() throws Exception {
		SGCCPackage pack = PackTestSupport.pack("XP1", "XO1", "XK1", "key_bidding_tech", new byte[] { 7 });
		DialogUtil.headlessFile = dir.resolve("导出").toFile();

		packOperater.exportPack(pack);

		assertEquals("导出成功", DialogUtil.lastAlert);
		// The chosen name gains the .sgcc suffix on export, so the file is read back from that
		// path.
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

}
