/*
 * Tests the standard-variant line price table by writing cells through JTable.setValueAt, which
 * reaches the table model and the package's PriceItem list. Column 10 takes the untaxed unit price
 * and column 12 the tax rate; the row's taxed price, untaxed total and taxed total are recomputed
 * at once, and invalid input raises an alert instead. The total button commits any open cell
 * editor before summing into the label, and saving then evicting checks the stored total. The
 * second test turns on one-price mode, where a single unit price is copied to all rows.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 输变电行报价：编辑未含税单价、税率，重算各列和总价，保存
 */
public class LinePriceItemsTopComponentTest {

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

    private static BigDecimal money(String v) {
        // Scale 6 matches the stored precision, because BigDecimal.equals compares scale as well
        // as value.
        return new BigDecimal(v).setScale(6);
    }

    @Test
    public void editingPricesRecomputesRowsAndTotal() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("standard", "1", dir), 7).getLastPathComponent();
        NavTreeNode node = child(child(pkg, "价格部分"), "已标价货物清单行报价");
        LinePriceItemsTopComponent tc = LinePriceItemsTopComponent.openLinePriceItemes(node);
        JTable table = widget(tc, "tableLinePrice");
        List<PriceItem> items = node.getTargetPackage().getPriceItems();
        // Row 0 has an amount of 2, which the figures below rely on.
        assertEquals(money("2"), items.get(0).getAmount().setScale(6));

        table.setValueAt("100", 0, 10);
        table.setValueAt("13", 0, 12);
        // Trace: 100 × (1 + 13/100) = 113 taxed unit price and 113 × 2 = 226 taxed total; column
        // 11 shows the untaxed total 100 × 2 = 200 as text with six decimals.
        assertEquals(money("113"), items.get(0).getTaxPrice());
        assertEquals(money("226"), items.get(0).getTotalTaxPrice(), "含税合价 = 未含税单价 × (1 + 税率/100) × 数量");
        assertEquals("200.000000", table.getValueAt(0, 11));
        assertEquals("226.000000", table.getValueAt(0, 14));

        table.setValueAt("abc", 1, 10);
        // Non-numeric text raises the range alert and leaves row 1's untaxed price at zero.
        assertEquals("请注意有效范围取值:0-1000000000", DialogUtil.lastAlert);
        assertEquals(0, items.get(1).getNoTaxPrice().signum(), "非法输入不改报价");

        // 正在编辑的单元格在“计算总价”时先提交
        assertTrue(table.editCellAt(2, 10));
        ((JTextField) table.getEditorComponent()).setText("5");
        ((JButton) widget(tc, "jBttotprice")).doClick();
        // Clicking the total button must stop the edit, so the 5 typed in row 2 is applied before
        // the sum is taken.
        assertFalse(table.isEditing());
        assertEquals(money("50"), items.get(2).getTotalTaxPrice());
        // 226 from row 0 plus 50 from row 2 makes 276, shown with the 万元 suffix.
        assertEquals("276.000000万元", ((JLabel) widget(tc, "jLBprice")).getText());

        ((JButton) widget(tc, "jBTsavePrice")).doClick();
        NavTreeNode.evictPackage(node);
        SGCCPackage saved = node.getTargetPackage();
        assertEquals("价格部分", saved.getParamsMap().get(Constants.RE_TYPE));
        assertEquals(money("276"), saved.calTotalPrice());
        LinePriceItemsTopComponent.closeLinePriceItemsTopComponent(node);
    }

    @Test
    public void onePriceBidAppliesTheUnitPriceToEveryRow() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("standard", "1", dir), 7).getLastPathComponent();
        NavTreeNode node = child(child(pkg, "价格部分"), "已标价货物清单行报价");
        LinePriceItemsTopComponent tc = LinePriceItemsTopComponent.openLinePriceItemes(node);
        ((JCheckBox) widget(tc, "jCBonePrice")).doClick();
        // Ticking the one-price box sets the package's price type to "0".
        assertEquals("0", node.getTargetPackage().getPriceType());

        ((JTable) widget(tc, "tableLinePrice")).setValueAt("1", 0, 10);
        // The unit price of 1 written into row 0 reaches every item, so each taxed total must
        // equal that item's amount.
        for (PriceItem item : node.getTargetPackage().getPriceItems()) {
            assertEquals(money("1"), item.getNoTaxPrice());
            assertEquals(item.getAmount().setScale(6), item.getTotalTaxPrice());
        }
        LinePriceItemsTopComponent.closeLinePriceItemsTopComponent(node);
    }
}
