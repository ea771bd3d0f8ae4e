/*
 * Fills a Swing table with the price items of one package, optionally filtered by the "biaokuan"
 * value in each item's parameter map, and then styles its columns. addTableValue builds a
 * 14-column data vector, and its header order matches the values that getRowPriceItem produces.
 * refreshTable must run after addTableValue, because it looks up columns 0 to 13 and the "单价分析表"
 * column by name on the JTable. The last column gets a FileColumn editor and renderer when the
 * package requires a price-analysis form; otherwise it is collapsed to zero width.
 */
package cn.com.evtevia.offlinetool.mainwindow.entity;

import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.mainwindow.properties.FileColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class WatchPriceItemTableModel extends DefaultTableModel {
    /**
     * Quantities are shown with up to six decimals and no trailing zeros, so an amount of 2.50
     * prints as "2.5" and 3 prints as "3".
     */
    DecimalFormat format = new DecimalFormat("#.######");
    /**
     * Renderers are created once per model and shared by every column that refreshTable assigns
     * them to.
     */
    EditRowRenderer editRowRenderer = new EditRowRenderer();
    RowRenderer rowRenderer = new RowRenderer();
    headerRenderer renderer = new headerRenderer();

    /**
     * Only the last column, which holds the price-analysis form name, accepts edits, so the
     * FileColumn editor installed on it can receive clicks; every other cell is read-only.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if (column == 13) return true;
        return false;
    }

    public void refreshTable(SGCCPackage pack, JTable jTable, String wacthType) {
        List<PriceItem> priceItems = addTableValue(pack, wacthType);
        refreshTable(pack, jTable, priceItems);
    }

    /**
     * Assumes the table already has at least 14 columns, as produced by addTableValue; with fewer,
     * getColumn(i) throws. Columns 8 and 10, the untaxed unit price and the tax rate, get the
     * highlighting renderer.
     */
    public void refreshTable(SGCCPackage pack, JTable jTable, List<PriceItem> priceItems) {
        for (int i = 0; i < 14; i++) {
            jTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(renderer);
            TableColumn priceColumn = jTable.getColumnModel().getColumn(i);
            if (i == 8 || i == 10) {
                priceColumn.setCellRenderer(editRowRenderer);
            } else {
                priceColumn.setCellRenderer(rowRenderer);
            }
            priceColumn.setPreferredWidth(150);
        }
        TableColumn tc = jTable.getColumn("单价分析表");
        if (pack.getIsRequireSubmitPriceForm() != null && pack.getIsRequireSubmitPriceForm().equals("是")) {
            FileColumn fileColumn = new FileColumn(pack, priceItems);
            tc.setCellEditor(fileColumn);
            tc.setCellRenderer(fileColumn);
        } else {
            // Setting min, max, current and preferred width all to zero hides the column while
            // leaving it in the model, so column indexes stay valid.
            tc.setMinWidth(0);
            tc.setMaxWidth(0);
            tc.setWidth(0);
            tc.setPreferredWidth(0);
        }
    }

    /**
     * Returns the filtered list so callers can pass the same items to FileColumn, whose entries
     * then line up with the table rows.
     */
    public List<PriceItem> addTableValue(SGCCPackage pack, String wacthType) {
        List<PriceItem> priceItemsType = getWatchsPriceItems(pack, wacthType);
        Object[][] priceItemtab = new Object[priceItemsType.size()][14];
        for (int i = 0; i < priceItemsType.size(); i++) {
            PriceItem priceItem = priceItemsType.get(i);
            priceItemtab[i] = getRowPriceItem(priceItem);
        }
        setDataVector(priceItemtab, new Object[]{"名称", "常用物资名称", "项目单位", "工程项目名称", "货物描述", "技术规范ID", "单位", "数量",
                "未含税报价-单价(单位：万人民币)", "未含税报价-合价（单位：万人民币）", "税率(%)", "含税报价-单价(单位：万人民币)", "含税报价-合价(单位：万人民币)", "单价分析表"});
        return priceItemsType;
    }

    //获取每个表每个表式对应的子项
    public List<PriceItem> getWatchsPriceItems(SGCCPackage pack, String wacthType) {
        // For "所有表款" the package's own list is returned rather than a new one, so changes to it
        // reach the package.
        List<PriceItem> priceItems = pack.getPriceItems();
        List<PriceItem> priceItemsType = new ArrayList<PriceItem>();
        if ("所有表款".equals(wacthType)) {
            return priceItems;
        }
        for (int i = 0; i < priceItems.size(); i++) {
            PriceItem priceItem = priceItems.get(i);
            Map pMap = priceItem.getParamsMap();
            // Items without a parameter map or a "biaokuan" entry never match a specific type and
            // are left out; matching is exact string equality.
            if (pMap != null && pMap.get("biaokuan") != null) {
                String pwacthType = pMap.get("biaokuan").toString();
                if (wacthType.equals(pwacthType)) {
                    priceItemsType.add(priceItem);
                }
            }
        }
        return priceItemsType;
    }

    //生成一行的数据
    public Object[] getRowPriceItem(PriceItem priceItem) {
        // Values are added in the same order as the header array in addTableValue; reordering one
        // without the other misaligns the columns.
        List<Object> list = new ArrayList<Object>();
        list.add(getTitle(priceItem.getName()));
        // String.valueOf turns a missing entry into the text "null", which getTitle then maps to
        // an empty cell.
        list.add(getTitle(String.valueOf(priceItem.getParamsMap().get("biaokuan"))));
        list.add(getTitle(priceItem.getProjectOrg()));
        list.add(getTitle(priceItem.getProjectName()));
        list.add(getTitle(priceItem.getMaterialName()));
        list.add(getTitle(priceItem.getTechSpecCode()));
        list.add(getTitle(priceItem.getUOM()));//单位
        list.add(format.format(priceItem.getAmount()));
        // Prices are rounded half-up to six decimals and printed with toPlainString, so no
        // exponent notation appears.
        list.add(priceItem.getNoTaxPrice().setScale(6, RoundingMode.HALF_UP).toPlainString());
        // The untaxed total is recomputed as quantity times unit price rather than read from the
        // item; for example, 3 × 1.2345675 = 3.7037025, shown as 3.703703.
        list.add(priceItem.getAmount().multiply(priceItem.getNoTaxPrice()).setScale(6, RoundingMode.HALF_UP).toPlainString());
        list.add(priceItem.getTax().setScale(6, RoundingMode.HALF_UP).toPlainString());
        list.add(priceItem.getTaxPrice().setScale(6, RoundingMode.HALF_UP).toPlainString());
        list.add(priceItem.getTotalTaxPrice().setScale(6, RoundingMode.HALF_UP).toPlainString());
        // Shows "无" when no form is attached; otherwise shows the attached file's name.
        list.add(priceItem.getPriceForm() == null ? "无" : priceItem.getPriceForm().getFileName());
        return list.toArray();
    }

    private String getTitle(String str) {
        // Treats both null and the literal text "null" as empty.
        if (str == null || "null".equals(str)) {
            return "";
        } else {
            return str;
        }
    }

    //自定义高亮显示
    private class EditRowRenderer extends DefaultTableCellRenderer {
        /**
         * Highlights the cells of the two columns it is given and shows each cell's full text as a
         * tooltip, with an empty tooltip for null values.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            cell.setBackground(Color.decode("#FFFFC5"));
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (value != null) {
                label.setToolTipText(value.toString());
            } else {
                label.setToolTipText("");
            }
            return label;
        }
    }

    private class RowRenderer extends DefaultTableCellRenderer {
        /**
         * Adds the cell text as a tooltip, so values cut off by the 150-pixel column width can
         * still be read.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (value != null) {
                label.setToolTipText(value.toString());
            } else {
                label.setToolTipText("");
            }
            return label;
        }
    }

    // 表头渲染器
    private class headerRenderer extends DefaultTableCellRenderer {
        /**
         * Header cells are drawn opaque with a fixed font, a 120×30 preferred size and a fixed
         * background, and they carry the header text as a tooltip for long titles.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            label.setOpaque(true);
            label.setFont(new Font("宋体", Font.PLAIN, 14));
            if (value != null) {
                label.setToolTipText(value.toString());
            } else {
                label.setToolTipText("");
            }
            label.setPreferredSize(new Dimension(120, 30));
            label.setBackground(new Color(220, 240, 229));
            return label;
        }
    }
}
