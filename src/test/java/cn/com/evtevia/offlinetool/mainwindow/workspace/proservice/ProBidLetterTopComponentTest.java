/*
 * Tests the engineering-service bid letter screen, and the saving of open engineering-service
 * screens when the main window closes. The first test fills in the bidder name, uploads a signed
 * price file under key_price in the bid letter's parameter map, deletes it with a YES
 * confirmation, uploads it again, then saves and reloads. The second test changes one field on
 * each of three screens opened on one package (bid letter, business part and technical response).
 * It then calls InitMainWindow.closing, waits for the threads that call started, and reads all
 * three changes back from one reloaded package. tearDown puts the static confirmation answer back
 * to NO.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace.proservice;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static cn.com.evtevia.offlinetool.mainwindow.workspace.ScreenWidgets.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidLetter;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.InitMainWindow;
import cn.com.evtevia.offlinetool.mainwindow.workspace.BusiFramTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.ComAndBiasFramTopComponent;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 工程服务投标函：投标人信息与签章报价附件 key_price 的上传、删除、保存；关闭主窗口时保存已打开的工程服务界面
 */
public class ProBidLetterTopComponentTest {

    @TempDir
    File dir;

    private NavTreeNode root;

    @BeforeEach
    public void setUp() throws Exception {
        clean(null);
        root = NavTreeNode.initTocTree();
        useVariant("proservice");
    }

    @AfterEach
    public void tearDown() throws Exception {
        DialogUtil.headlessConfirm = JOptionPane.NO_OPTION;
        clean(root);
        resetVariant();
    }

    @Test
    public void attachmentUploadDeleteAndSave() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("proservice", "1", dir), 7).getLastPathComponent();
        NavTreeNode node = child(child(pkg, "价格部分"), "投标函及附录|保证金");
        File signed = new File(dir, "报价函.docx");
        Files.write(signed.toPath(), new byte[]{9});

        ProBidLetterTopComponent tc = ProBidLetterTopComponent.openBidComponent(node);
        ((JTextField) widget(tc, "txtBidderFullName")).setText("某某设计院有限公司");
        ((JTextField) widget(tc, "txtPathFramework")).setText(signed.getPath());
        JButton upload = widget(tc, "btnUploadPrice");
        // The button is enabled by hand because doClick on a disabled button fires nothing.
        upload.setEnabled(true);
        upload.doClick();
        JButton delete = widget(tc, "btnDeletePrice");
        // A successful upload enables the delete button and adds key_price to the in-memory
        // parameter map.
        assertTrue(delete.isEnabled());
        assertTrue(node.getTargetPackage().getBidLetter().getParamsMap().containsKey("key_price"));

        // Delete asks for confirmation, and YES lets it remove key_price from the map.
        DialogUtil.headlessConfirm = JOptionPane.YES_OPTION;
        delete.doClick();
        assertFalse(node.getTargetPackage().getBidLetter().getParamsMap().containsKey("key_price"));
        ((JTextField) widget(tc, "txtPathFramework")).setText(signed.getPath());
        upload.setEnabled(true);
        upload.doClick();
        ((JButton) widget(tc, "saveButton")).doClick();

        NavTreeNode.evictPackage(node);
        BidLetter letter = node.getTargetPackage().getBidLetter();
        assertEquals("某某设计院有限公司", letter.getBidderFullName());
        // The reload shows that the bidder name and the one-byte attachment were both stored, with
        // RE_TYPE set to 价格部分.
        assertArrayEquals(new byte[]{9}, letter.getParamsMap().get("key_price").getContent());
        assertEquals("价格部分", node.getTargetPackage().getParamsMap().get(Constants.RE_TYPE));
        ProBidLetterTopComponent.closeBidComponents(node);
    }

    @Test
    public void closingMainWindowSavesOpenProServiceScreens() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("proservice", "1", dir), 7).getLastPathComponent();
        NavTreeNode letter = child(child(pkg, "价格部分"), "投标函及附录|保证金");
        NavTreeNode busi = child(pkg, "商务部分");
        NavTreeNode tech = child(child(pkg, "技术部分"), "其他技术应答文件");

        ((JTextField) widget(ProBidLetterTopComponent.openBidComponent(letter), "txtBidderFax")).setText("010-66668888");
        ((JRadioButton) widget(BusiFramTopComponent.openBusiComponent(busi), "radioBusiBias")).doClick();
        ((JRadioButton) widget(ComAndBiasFramTopComponent.openTechComponent(tech), "radioTechBias")).doClick();

        // Threads are recorded before closing, so only the threads started by closing are joined;
        // AWT threads are skipped because the event threads keep running, and each join waits at
        // most 30 seconds.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        assertTrue(new InitMainWindow().closing());
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && !t.getName().startsWith("AWT-")) {
                t.join(30000); // closing() 在后台线程中保存
            }
        }

        // The three nodes belong to one package, so evicting it and reading the letter's package
        // covers what all three screens saved.
        NavTreeNode.evictPackage(pkg);
        SGCCPackage saved = letter.getTargetPackage();
        assertEquals("010-66668888", saved.getBidLetter().getBidderFax());
        assertTrue(saved.getBusiPart().isbBias());
        assertTrue(saved.getCompAndBias().isbBias());
        ProBidLetterTopComponent.closeBidComponents(letter);
        BusiFramTopComponent.closeBusiComponents(busi);
        ComAndBiasFramTopComponent.closeTechComponents(tech);
    }
}
