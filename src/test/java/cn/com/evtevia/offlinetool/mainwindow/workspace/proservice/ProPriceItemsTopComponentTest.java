/*
 * Tests the engineering-service line price screen under its two price types. Under type 11, column
 * 8 takes each row's quoted sum, stored as a six-decimal string under tendSum in the item's
 * parameter map. Negative values raise the range alert, and the total button adds up the valid
 * sums. Under type 12, the jTFValue field holds one discount that is written to every item on each
 * document change. priceNode imports a new package and returns the line price node under 价格部分.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace.proservice;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static cn.com.evtevia.offlinetool.mainwindow.workspace.ScreenWidgets.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 工程服务行报价：报价方式 11 编辑每行报价、计算总价；报价方式 12 填写统一折扣
 */
public class ProPriceItemsTopComponentTest {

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
        DialogUtil.lastAlert = null;
        clean(root);
        resetVariant();
    }

    private NavTreeNode priceNode() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("proservice", "1", dir), 7).getLastPathComponent();
        return child(child(pkg, "价格部分"), "行报价");
    }

    @Test
    public void quotedSumsAddUpToTheTotal() throws Exception {
        NavTreeNode node = priceNode();
        assertEquals("11", node.getTargetPackage().getPriceType());
        ProPriceItemsTopComponent tc = ProPriceItemsTopComponent.openLinePriceItemes(node);
        JTable table = widget(tc, "tableLinePrice");

        // Trace: 25 and 12.5 are accepted, while -3 lies outside 0 to 1000000000, so row 2 keeps
        // its zero sum and the alert is set.
        table.setValueAt("25", 0, 8);
        table.setValueAt("12.5", 1, 8);
        table.setValueAt("-3", 2, 8);
        assertEquals("请注意有效范围取值:0-1000000000", DialogUtil.lastAlert);

        List<PriceItem> items = node.getTargetPackage().getPriceItems();
        assertEquals("25.000000", items.get(0).getParamsMap().get("tendSum"));
        assertEquals(0, new BigDecimal(items.get(2).getParamsMap().get("tendSum").toString()).signum(), "非法报价保留原值");
        ((JButton) widget(tc, "jBttotprice")).doClick();
        // 25 + 12.5 = 37.5, shown with six decimals and the 万元 suffix.
        assertEquals("37.500000万元", ((JLabel) widget(tc, "jLBprice")).getText());

        ((JButton) widget(tc, "jBTsavePrice")).doClick();
        NavTreeNode.evictPackage(node);
        SGCCPackage saved = node.getTargetPackage();
        assertEquals("价格部分", saved.getParamsMap().get(Constants.RE_TYPE));
        // After the reload the sum is still stored as the string "12.500000".
        assertEquals("12.500000", saved.getPriceItems().get(1).getParamsMap().get("tendSum"));
        ProPriceItemsTopComponent.closeLinePriceItemsTopComponent(node);
    }

    @Test
    public void discountIsWrittenToEveryItem() throws Exception {
        NavTreeNode node = priceNode();
        // The type is set before opening, so the screen starts in discount mode.
        node.getTargetPackage().setPriceType("12");
        ProPriceItemsTopComponent tc = ProPriceItemsTopComponent.openLinePriceItemes(node);
        JTextField discount = widget(tc, "jTFValue");
        discount.setText("95");
        for (PriceItem item : node.getTargetPackage().getPriceItems()) {
            // compareTo ignores scale, so a stored 95 matches whatever number of decimals it
            // carries.
            assertEquals(0, new BigDecimal("95").compareTo((BigDecimal) item.getParamsMap().get("discount")));
        }
        // A trailing dot followed by zeros is stripped, so the cell compares as 95 however the
        // whole number is formatted.
        assertEquals("95", ((JTable) widget(tc, "tableLinePrice")).getValueAt(0, 9).toString().replaceAll("\\.0+$", ""));

        // 删去一个字符后按剩下的折扣重新计算
        discount.getDocument().remove(1, 1);
        for (PriceItem item : node.getTargetPackage().getPriceItems()) {
            assertEquals(0, new BigDecimal("9").compareTo((BigDecimal) item.getParamsMap().get("discount")));
        }
        ProPriceItemsTopComponent.closeLinePriceItemsTopComponent(node);
    }
}
