/*
 * Tests the electric-meter screen for other technical responses, whose save button starts disabled
 * and becomes usable once an answer changes. The test rejects the clause, fills in the clause note
 * and the full-performance report number, saves, and after evicting the package checks the
 * compAndBias parameter map.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace.electric;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static cn.com.evtevia.offlinetool.mainwindow.workspace.ScreenWidgets.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;

import java.io.File;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 电能表其他技术应答文件：差异表、技术条件、供货数量、条款的响应与备注，全性能试验报告编号
 */
public class TechBiasElecTopComponentTest {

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
    public void responsesAndNotesAreSaved() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("electric", "1", dir), 7).getLastPathComponent();
        // The node is found by type at two levels; get() throws NoSuchElementException if either
        // level lacks it.
        NavTreeNode node = pkg.getChildren().stream().filter(n -> "技术部分".equals(n.getType())).findFirst().get()
                .getChildren().stream().filter(n -> "其他技术应答文件".equals(n.getType())).findFirst().get();
        TechBiasElecTopComponent tc = TechBiasElecTopComponent.openTechComponent(node);
        JButton save = widget(tc, "jBTsave");
        assertFalse(save.isEnabled());

        ((JRadioButton) widget(tc, "radioRejClause")).doClick();
        ((JTextField) widget(tc, "txtClause")).setText("第5条付款方式");
        ((JTextField) widget(tc, "txtOperatNum")).setText("QT-2024-001");
        // The enabled state follows from the three edits just above.
        assertTrue(save.isEnabled(), "改为不接受后可保存");
        save.doClick();

        NavTreeNode.evictPackage(node);
        // The raw Map is read as plain objects: a rejected clause is stored as Boolean.FALSE under
        // bClause with its note under noteClause, bNum holds TRUE, and the report number sits
        // under KEY_COM_OPERATENUM.
        Map params = node.getTargetPackage().getCompAndBias().getParamsMap();
        assertEquals(Boolean.FALSE, params.get("bClause"));
        assertEquals("第5条付款方式", params.get("noteClause"));
        assertEquals(Boolean.TRUE, params.get("bNum"));
        assertEquals("QT-2024-001", params.get(Constants.KEY_COM_OPERATENUM));
        assertEquals("技术部分", node.getTargetPackage().getParamsMap().get(Constants.RE_TYPE));
        TechBiasElecTopComponent.closeTechComponents(node);
    }
}
