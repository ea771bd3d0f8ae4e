package cn.com.evtevia.offlinetool.datamodel.navtree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * 投标文件目录：包目录或电能表招标编号目录下，按部分分开
 */
public class BidFilePathTest {

    @Test
    public void partDirectoriesUnderThePackageOrTheLot() {
        NavTreeNode lot = new NavTreeNode("PB", "项目", "OB", "标", null, null, "level2", null);
        NavTreeNode pkg = new NavTreeNode("PB", "项目", "OB", "标", "KB", "包", "level3", lot);

        BidFilePath tech = new BidFilePath(pkg, "key_bidding_tech");
        assertEquals("data/PB/OB/KB/", tech.getBaseDir());
        assertEquals("data/PB/OB/KB/templates/", tech.getTemplateFilePath());
        assertEquals("data/PB/OB/KB/key_bidding_tech/", tech.getAttFilePath());
        assertEquals("data/PB/OB/KB/temp/key_bidding_tech/", tech.getTempFilePath());
        assertTrue(new File(tech.getAttFilePath()).isDirectory());
        assertTrue(new File(tech.getTempFilePath()).isDirectory());

        BidFilePath price = new BidFilePath(pkg, "key_bidding_price");
        assertEquals("data/PB/OB/KB/key_bidding_price/", price.getAttFilePath());

        NavTreeNode lotBusi = new NavTreeNode("PB", "项目", "OB", "标", "KB", "包", "商务部分", lot);
        BidFilePath busi = new BidFilePath(lotBusi, "key_bidding_busi");
        assertEquals("data/PB/OB/", busi.getBaseDir());
        assertEquals("data/PB/OB/templates/", busi.getTemplateFilePath());
        assertEquals("data/PB/OB/key_bidding_busi/", busi.getAttFilePath());
        assertTrue(new File(busi.getTempFilePath()).isDirectory());
    }
}
