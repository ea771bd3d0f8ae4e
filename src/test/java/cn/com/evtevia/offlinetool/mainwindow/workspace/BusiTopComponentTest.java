/*
 * Exercises the business part screen of a standard package. It covers uploading and saving a bias
 * table, switching back to no bias, the check that runs when the screen closes, and refreshing an
 * open screen after a business part is pasted from another package. importBusi imports a full
 * package and returns its business node. reload evicts the cached package so that later reads come
 * from the saved file. Each test closes the screens it opened for its nodes.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static cn.com.evtevia.offlinetool.mainwindow.workspace.ScreenWidgets.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BusinessPart;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.pack.impl.PackOperater;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 商务部分（输变电）：偏差表与专项应答文件的上传、保存、关闭时校验，以及粘贴后刷新已打开的界面
 */
public class BusiTopComponentTest {

    @TempDir
    File dir;

    private NavTreeNode root;

    @BeforeEach
    public void setUp() throws Exception {
        clean(null);
        root = NavTreeNode.initTocTree();
        useVariant("standard");
    }

    @AfterEach
    public void tearDown() throws Exception {
        DialogUtil.lastAlert = null;
        clean(root);
        resetVariant();
    }

    /**
     * packageNo gives each import its own package, which the paste test needs for a separate
     * source and destination.
     */
    private NavTreeNode importBusi(String packageNo) throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("standard", packageNo, dir), 7).getLastPathComponent();
        return child(pkg, "商务部分");
    }

    /** 重新从磁盘读包 */
    private static SGCCPackage reload(NavTreeNode node) {
        NavTreeNode.evictPackage(node);
        // The returned package is read fresh from disk, so it reflects only what was actually
        // saved.
        return node.getTargetPackage();
    }

    @Test
    public void saveStoresBiasTableAndResetsGenerateFlags() throws Exception {
        NavTreeNode busi = importBusi("1");
        byte[] bytes = {7, 8, 9};
        File table = new File(dir, "商务偏差表.docx");
        Files.write(table.toPath(), bytes);

        BusiTopComponent tc = BusiTopComponent.openBusiComponent(busi);
        JButton save = widget(tc, "jBTsave");
        JButton upload = widget(tc, "btnUploadBias");
        // A new business part starts without bias, and with nothing changed the save button is
        // disabled.
        assertTrue(((JRadioButton) widget(tc, "radioBusiNonBias")).isSelected());
        assertFalse(save.isEnabled());

        ((JRadioButton) widget(tc, "radioBusiBias")).doClick();
        // The bias radio click alone counts as a change.
        assertTrue(save.isEnabled(), "改为有偏差后可保存");
        ((JTextField) widget(tc, "txtPathBias")).setText(table.getPath());
        // The path is set without browsing, so upload has to be enabled by hand.
        upload.setEnabled(true);
        upload.doClick();
        // After the upload, the download button shows the file name underlined in HTML.
        assertEquals("<html><u>商务偏差表.docx</u></html>", ((JButton) widget(tc, "btnDownloadBias")).getText());
        save.doClick();
        assertFalse(save.isEnabled());

        SGCCPackage pack = reload(busi);
        BusinessPart busiPart = pack.getBusiPart();
        assertTrue(busiPart.isbBias());
        assertArrayEquals(bytes, busiPart.getAttFiles().get("key_busibias").getContent());
        assertEquals("商务部分", pack.getParamsMap().get(Constants.RE_TYPE), "重构类型为商务部分节点本身的类型");
        // Saving sets both generation flags back to false, stored as strings in the params map.
        assertEquals("false", pack.getParamsMap().get(Constants.RE_CREATE_BIDINGFILE));
        assertEquals("false", pack.getParamsMap().get(Constants.RE_ENCRYFILE));

        // 改回无偏差，退出时 saveAll 保存，并删除已上传的偏差表
        ((JRadioButton) widget(tc, "radioBusiNonBias")).doClick();
        // saveAll is static and saves the open screen's pending change without a click on its save
        // button.
        BusiTopComponent.saveAll();
        busiPart = reload(busi).getBusiPart();
        assertFalse(busiPart.isbBias());
        assertFalse(busiPart.getAttFiles().containsKey("key_busibias"));

        BusiTopComponent.closeBusiComponents(busi);
        // After closing, opening creates a new screen instance rather than returning the earlier
        // one.
        assertNotSame(tc, BusiTopComponent.openBusiComponent(busi), "关闭后重新打开是新的界面");
        BusiTopComponent.closeBusiComponents(busi);
    }

    @Test
    public void closingShowsMissingBiasTable() throws Exception {
        NavTreeNode busi = importBusi("1");
        BusiTopComponent tc = BusiTopComponent.openBusiComponent(busi);
        ((JRadioButton) widget(tc, "radioBusiBias")).doClick();
        ((JButton) widget(tc, "jBTsave")).doClick();

        // canClose still returns true; the missing bias table is reported only through the alert.
        assertTrue(tc.canClose());
        assertEquals("请上传商务偏差表！<br>", DialogUtil.lastAlert);
        BusiTopComponent.closeBusiComponents(busi);
    }

    @Test
    public void pasteRefreshesTheOpenScreen() throws Exception {
        NavTreeNode src = importBusi("1");
        NavTreeNode dest = importBusi("2");
        SGCCPackage srcPack = src.getTargetPackage();
        // The source gets a bias flag and both attachments and is serialized, so the paste has
        // saved content to copy.
        srcPack.getBusiPart().setbBias(true);
        srcPack.getBusiPart().getAttFiles().put("key_busibias", new AttFile("key_busibias", "偏差.docx", new byte[]{1}));
        srcPack.getBusiPart().getAttFiles().put("key_busi", new AttFile("key_busi", "专项应答.docx", new byte[]{2}));
        srcPack.serialize();

        BusiTopComponent tc = BusiTopComponent.openBusiComponent(dest);
        // The destination screen is opened before the paste and shows the default no-bias state.
        assertFalse(((JRadioButton) widget(tc, "radioBusiBias")).isSelected());

        // copyBusiPart takes the destination first and the source second. visitLeaf then refreshes
        // the screen already open for dest.
        PackOperater.getInstance().copyBusiPart(dest, src);
        ShowWindow.visitLeaf(dest);

        assertTrue(((JRadioButton) widget(tc, "radioBusiBias")).isSelected());
        assertEquals("<html><u>专项应答.docx</u></html>", ((JButton) widget(tc, "btnDownloadFramework")).getText());
        // The save button stays disabled because the pasted content is already saved.
        assertFalse(((JButton) widget(tc, "jBTsave")).isEnabled(), "粘贴后的内容已保存");
        BusinessPart copied = reload(dest).getBusiPart();
        assertTrue(copied.isbBias());
        // The file name survives the copy through disk.
        assertEquals("偏差.docx", copied.getAttFiles().get("key_busibias").getFileName());
        BusiTopComponent.closeBusiComponents(dest);
    }
}
