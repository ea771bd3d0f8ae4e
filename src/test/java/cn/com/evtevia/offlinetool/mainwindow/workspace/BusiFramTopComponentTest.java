/*
 * For a professional-service package, opens the business part screen, uploads a one-byte reply
 * file and saves it. It then reloads the package from disk to check what was stored. The path
 * field is set directly instead of going through browsing, so the upload button is enabled by hand
 * before it is clicked.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static cn.com.evtevia.offlinetool.mainwindow.workspace.ScreenWidgets.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 工程服务的商务部分：点击节点打开 BusiFramTopComponent，上传“其他商务专项应答文件”并保存
 */
public class BusiFramTopComponentTest {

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
        clean(root);
        resetVariant();
    }

    @Test
    public void proServiceBusinessNodeOpensFramScreenThatStoresTheReply() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("proservice", "1", dir), 7).getLastPathComponent();
        NavTreeNode busi = child(pkg, "商务部分");
        File reply = new File(dir, "其他商务.docx");
        Files.write(reply.toPath(), new byte[]{5});

        // showContent runs first, as a click on the node would do, before the screen is fetched.
        ShowWindow.showContent(busi, false, "");
        BusiFramTopComponent tc = BusiFramTopComponent.openBusiComponent(busi);
        // The screen takes its title from the node's type.
        assertEquals("商务部分", tc.getName());
        ((JTextField) widget(tc, "txtPathFramework")).setText(reply.getPath());
        JButton upload = widget(tc, "btnUploadFramework");
        upload.setEnabled(true);
        upload.doClick();
        JButton save = widget(tc, "jBTsave");
        // The upload counts as an unsaved change, which enables saving.
        assertTrue(save.isEnabled(), "上传后可保存");
        save.doClick();

        NavTreeNode.evictPackage(busi);
        SGCCPackage pack = busi.getTargetPackage();
        // The reply is stored under key_busi, and the bias flag stays false because no bias choice
        // was made.
        assertArrayEquals(new byte[]{5}, pack.getBusiPart().getAttFiles().get("key_busi").getContent());
        assertFalse(pack.getBusiPart().isbBias());
        assertEquals("商务部分", pack.getParamsMap().get(Constants.RE_TYPE));
        BusiFramTopComponent.closeBusiComponents(busi);
    }
}
