/*
 * Tests the standard-variant screen for other technical response files by working its private
 * widgets through reflection. Each test imports a written tender package into a new navigation
 * tree and opens the screen for the node. It then types a path into a field, clicks the matching
 * upload button, saves, evicts the cached package and checks what was stored. The static
 * DialogUtil.headlessConfirm decides how the overwrite confirmation is answered, so it is set
 * before each upload that replaces a file and put back to NO afterwards.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static cn.com.evtevia.offlinetool.mainwindow.workspace.ScreenWidgets.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 其他技术应答文件（输变电）：技术偏差表和专项应答文件的上传、覆盖确认与保存
 */
public class ComponentAndBiasTopComponentTest {

    @TempDir
    File dir;

    private NavTreeNode root;

    @BeforeEach
    public void setUp() throws Exception {
        // clean runs before any tree exists, so it gets null here; tearDown passes the built root.
        clean(null);
        root = NavTreeNode.initTocTree();
        useVariant("standard");
    }

    @AfterEach
    public void tearDown() throws Exception {
        // headlessConfirm is static and outlives the test, so it goes back to NO to keep a YES
        // from carrying into later tests.
        DialogUtil.headlessConfirm = JOptionPane.NO_OPTION;
        clean(root);
        resetVariant();
    }

    private static void upload(Object tc, String pathField, String button, File file) throws Exception {
        ((JTextField) widget(tc, pathField)).setText(file.getPath());
        JButton upload = widget(tc, button);
        // The button is enabled by hand because doClick on a disabled Swing button fires no
        // action.
        upload.setEnabled(true);
        upload.doClick();
    }

    @Test
    public void uploadsAreStoredAndOverwriteNeedsConfirmation() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("standard", "1", dir), 7).getLastPathComponent();
        NavTreeNode node = child(child(pkg, "技术部分"), "其他技术应答文件");
        File first = new File(dir, "技术专项应答.docx");
        Files.write(first.toPath(), new byte[]{1});
        File second = new File(dir, "技术专项应答2.docx");
        Files.write(second.toPath(), new byte[]{2});
        File bias = new File(dir, "技术偏差表.docx");
        Files.write(bias.toPath(), new byte[]{3});

        ComponentAndBiasTopComponent tc = ComponentAndBiasTopComponent.openTechComponent(node);
        upload(tc, "txtPathFramework", "btnUploadFramework", first);
        // key_tech already holds the first file, so this upload asks to overwrite; answering NO
        // must leave the single byte {1} in place.
        DialogUtil.headlessConfirm = JOptionPane.NO_OPTION;
        upload(tc, "txtPathFramework", "btnUploadFramework", second);
        assertArrayEquals(new byte[]{1}, node.getTargetPackage().getCompAndBias().getAttFiles().get("key_tech").getContent(),
                "拒绝覆盖时保留原附件");
        // Answering YES lets the same upload replace the content with {2}, which is checked after
        // the reload below.
        DialogUtil.headlessConfirm = JOptionPane.YES_OPTION;
        upload(tc, "txtPathFramework", "btnUploadFramework", second);

        ((JRadioButton) widget(tc, "radioTechBias")).doClick();
        upload(tc, "txtPathBias", "btnUploadBias", bias);
        ((JButton) widget(tc, "jBTsave")).doClick();

        // After the cached package is evicted, the reads below must show what the save button
        // stored: the replaced tech file, the bias flag set by the radio, the bias file under
        // key_techbias, an empty validation message and RE_TYPE set to 技术部分.
        NavTreeNode.evictPackage(node);
        SGCCPackage pack = node.getTargetPackage();
        assertArrayEquals(new byte[]{2}, pack.getCompAndBias().getAttFiles().get("key_tech").getContent());
        assertTrue(pack.getCompAndBias().isbBias());
        assertEquals("技术偏差表.docx", pack.getCompAndBias().getAttFiles().get("key_techbias").getFileName());
        assertEquals("", pack.getCompAndBias().validCompAndBias());
        assertEquals("技术部分", pack.getParamsMap().get(Constants.RE_TYPE));
        ComponentAndBiasTopComponent.closeTechComponents(node);
    }
}
