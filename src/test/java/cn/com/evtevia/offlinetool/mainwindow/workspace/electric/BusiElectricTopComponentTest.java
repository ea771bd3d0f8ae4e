/*
 * Tests the electric-meter business screen, which works at lot level: the business node is the
 * first child of the package node's parent, not of the package itself. After a bias choice and an
 * attachment upload, saving writes the lot's own file under data/{project}/{lot}/SGCCPackage.sgcc,
 * which is read back directly with deSerialize. The test ends by closing the lot's business
 * screens the way deleting a bid does, then checks that reopening builds a new component.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace.electric;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static cn.com.evtevia.offlinetool.mainwindow.workspace.ScreenWidgets.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.mainwindow.workspace.ShowWindow;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 电能表商务部分：以分标为单位，保存到分标的商务文件 data/{项目}/{分标}/SGCCPackage.sgcc
 */
public class BusiElectricTopComponentTest {

    @TempDir
    File dir;

    private NavTreeNode root;

    @BeforeEach
    public void setUp() throws Exception {
        clean(null);
        root = NavTreeNode.initTocTree();
        useVariant("electric");
    }

    @AfterEach
    public void tearDown() throws Exception {
        clean(root);
        resetVariant();
    }

    @Test
    public void saveWritesTheLotBusinessFile() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("electric", "1", dir), 7).getLastPathComponent();
        // get(0) counts on the business node being the lot's first child; the type assertion
        // guards that.
        NavTreeNode busi = pkg.getParent().getChildren().get(0);
        assertEquals("商务部分", busi.getType());
        File reply = new File(dir, "商务专项应答.docx");
        Files.write(reply.toPath(), new byte[]{3, 4});

        BusiElectricTopComponent tc = BusiElectricTopComponent.openBusiComponent(busi);
        ((JRadioButton) widget(tc, "radioBusiBias")).doClick();
        ((JTextField) widget(tc, "txtPathFramework")).setText(reply.getPath());
        JButton upload = widget(tc, "btnUploadFramework");
        // The button is enabled by hand because doClick on a disabled button fires nothing.
        upload.setEnabled(true);
        upload.doClick();
        ((JButton) widget(tc, "jBTsave")).doClick();

        // The path is relative, so it resolves against the working directory and not the temporary
        // directory.
        File lotFile = new File("data/" + busi.getProjectID() + "/" + busi.getObjectID() + "/SGCCPackage.sgcc");
        SGCCPackage lot = SGCCPackage.deSerialize(lotFile);
        assertTrue(lot.getBusiPart().isbBias());
        assertArrayEquals(new byte[]{3, 4}, lot.getBusiPart().getAttFiles().get("key_busi").getContent());
        assertEquals("商务部分", lot.getParamsMap().get(Constants.RE_TYPE));
        // After this save, RE_CREATE_BIDINGFILE is stored as the string "false".
        assertEquals("false", lot.getParamsMap().get(Constants.RE_CREATE_BIDINGFILE));

        // 删除标：关闭分标的商务界面
        ShowWindow.closeElectricBusiChildren(busi, new HashMap<Integer, TreePath>());
        // A different instance from openBusiComponent shows the earlier screen was closed and
        // dropped, so the final close only cleans up the new one.
        assertNotSame(tc, BusiElectricTopComponent.openBusiComponent(busi));
        BusiElectricTopComponent.closeBusiComponents(busi);
    }
}
