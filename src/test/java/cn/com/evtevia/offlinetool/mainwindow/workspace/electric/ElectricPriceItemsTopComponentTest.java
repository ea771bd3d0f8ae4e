/*
 * Tests the electric-meter line price screen on a package with three items. A meter-type combo box
 * filters the table rows. The untaxed unit price and tax rate fields write to every item of the
 * selected type as they are typed, and items of other types are left alone. The total button sums
 * into the label. A second test shows that an item with no meter type is still listed, with an
 * empty type cell.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace.electric;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static cn.com.evtevia.offlinetool.mainwindow.workspace.ScreenWidgets.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 电能表行报价：按表款筛选，统一填写未税单价和税率，计算总价
 */
public class ElectricPriceItemsTopComponentTest {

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
    public void pricesOfOneMeterTypeFollowTheTwoFields() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("electric", "1", dir), 7).getLastPathComponent();
        NavTreeNode node = child(child(pkg, "价格部分"), "已标价货物清单行报价");
        // With the price-form requirement set to 否 before opening, the unit price analysis column
        // is hidden by a maximum width of 0.
        node.getTargetPackage().setIsRequireSubmitPriceForm("否");
        ElectricPriceItemsTopComponent tc = ElectricPriceItemsTopComponent.openLinePriceItemes(node);
        JTable table = widget(tc, "tableLinePrice");
        assertEquals(3, table.getRowCount());
        assertEquals(0, table.getColumn("单价分析表").getMaxWidth(), "无需单价分析表时该列隐藏");

        ((JComboBox<?>) widget(tc, "jCBwatchType")).setSelectedItem("B类三相表");
        // Selecting B类三相表 leaves one row, which is item 2 in the model list.
        assertEquals(1, table.getRowCount());
        JButton save = widget(tc, "jBTsavePrice");
        // Save stays disabled after the filter change until a cell edit, here the analysis file
        // name in column 13, enables it.
        assertFalse(save.isEnabled());
        table.setValueAt("单价分析表.pdf", 0, 13);
        assertTrue(save.isEnabled(), "切换表款后编辑表格，保存按钮可用");
        ((JTextField) widget(tc, "jTFNotax")).setText("10");
        ((JTextField) widget(tc, "jTFTax")).setText("13");

        List<PriceItem> items = node.getTargetPackage().getPriceItems();
        // Trace: 10 × (1 + 13/100) × 800 = 9040, where 800 is item 2's amount; item 0 is another
        // meter type and keeps a zero price.
        assertEquals(new BigDecimal("9040.000000"), items.get(2).getTotalTaxPrice(), "10 × 1.13 × 800");
        assertEquals(0, items.get(0).getNoTaxPrice().signum(), "其他表款不变");
        assertEquals("9040.000000", table.getValueAt(0, 12));

        ((JButton) widget(tc, "jBttotprice")).doClick();
        // Only item 2 has a price, so the total equals its 9040.
        assertEquals("9040.000000万元", ((JLabel) widget(tc, "jLBprice")).getText());
        ElectricPriceItemsTopComponent.closeElectricPriceItemsTopComponent(node);
    }

    @Test
    public void itemWithoutMeterTypeIsStillListed() throws Exception {
        SGCCPackage pack = makePackage("electric", "2");
        // Removing the biaokuan key leaves item 1 without a meter type; the row stays in the
        // table, and column 1 shows an empty string.
        pack.getPriceItems().get(1).getParamsMap().remove("biaokuan");
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage(pack, new File(dir, "electric-2.sgcc")), 7).getLastPathComponent();
        NavTreeNode node = child(child(pkg, "价格部分"), "已标价货物清单行报价");
        JTable table = widget(ElectricPriceItemsTopComponent.openLinePriceItemes(node), "tableLinePrice");
        assertEquals(3, table.getRowCount(), "所有表款");
        assertEquals("", table.getValueAt(1, 1));
        ElectricPriceItemsTopComponent.closeElectricPriceItemsTopComponent(node);
    }
}
