/*
 * Shows a package's price items as a 17-column Swing table model and styles the JTable that
 * displays it. addTableValue is the entry point: it turns each PriceItem into a row of display
 * strings through getRowPriceItem, reloads the model's data, then styles the JTable's columns with
 * the header, plain and highlighted renderers held in fields. The JTable passed in must already
 * use this model, because the styling loop reads 17 columns from that table right after
 * setDataVector rebuilds them. The price-analysis column is either wired to a FileColumn or
 * collapsed to zero width, depending on the package's price-form flag.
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

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

//单价
public class PriceItemTableModel extends DefaultTableModel{
	/**
	 * Formats the quantity with at most six decimals and no trailing zeros, so 2.500000 shows as
	 * "2.5" and 3 shows as "3".
	 */
	DecimalFormat format = new DecimalFormat("#.######");
	EditRowRenderer editRowRenderer = new EditRowRenderer();
	RowRenderer rowRenderer = new RowRenderer();
	headerRenderer renderer = new headerRenderer();

	/**
	 * Indexes follow the column order built in getRowPriceItem: 10 is the untaxed unit price, 12
	 * the tax rate and 15 the price-analysis file; every other cell, including the computed
	 * totals, is read-only.
	 */
	public boolean isCellEditable(int row, int column) {
		//只有未含税单价、税率和单价分析表列可以编辑
		if(column ==10||column==12||column==15) return true;
		else return false;
	}
	//将包中的报价项填入表格，并设置各列的渲染器
	public void addTableValue(SGCCPackage pack,JTable jTable){
		List<PriceItem> priceItems = pack.getPriceItems();
		Object[][]priceItemtab=new Object[priceItems.size()][16];
		for (int i=0;i<priceItems.size();i++) {
			PriceItem priceItem = priceItems.get(i);
			// Each row becomes the 17-value array from getRowPriceItem, matching the 17 column
			// names passed to setDataVector below.
			priceItemtab[i]=getRowPriceItem(priceItem);
		}
		setDataVector(priceItemtab,
				new Object[]{"编号","名称","说明","货币","项目单位","项目名称","货物描述","技术规范ID","单位","数量",
						"未含税报价-单价(单位：万人民币)","未含税报价-合价（单位：万人民币）","税率(%)",
						"含税报价-单价(单位：万人民币)","含税报价-合价(单位：万人民币)",
						"单价分析表","网省采购申请行号"
				}
		);

		// Indexes here must match the header order above; 10 and 12 get the yellow renderer that
		// marks them as editable, while column 15 gets the plain renderer here and may have it
		// replaced by FileColumn below.
		for (int i=0;i<17;i++){//设置单元渲染器，列的大小
			jTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(renderer);
			TableColumn priceColumn = jTable.getColumnModel().getColumn(i);
			if(i!=10&&i!=12){
				priceColumn.setCellRenderer(rowRenderer);
			}else {
				priceColumn.setCellRenderer(editRowRenderer);
			}
			priceColumn.setPreferredWidth(150);
		}
		// Looked up by header text, so renaming this header in setDataVector would make getColumn
		// throw IllegalArgumentException.
		TableColumn tc = jTable.getColumn("单价分析表");
		if(pack.getIsRequireSubmitPriceForm()!=null&&pack.getIsRequireSubmitPriceForm().equals("是")){
			FileColumn fileColumn = new FileColumn(pack,priceItems);
			tc.setCellEditor(fileColumn);
			tc.setCellRenderer(fileColumn);
		}else {
			// All four widths are zeroed because TableColumn clamps a preferred width to its
			// minimum, so a zero preferred width alone would leave the column visible.
			tc.setMinWidth(0);
			tc.setMaxWidth(0);
			tc.setWidth(0);
			tc.setPreferredWidth(0);
		}
		
	
	}

	private class RowRenderer extends DefaultTableCellRenderer {
		public RowRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column){
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			 if(value!=null)
			     label.setToolTipText(value.toString());
			     else
			     label.setToolTipText("");
			return label;
		}
	}
	
	private class EditRowRenderer extends DefaultTableCellRenderer {
		public EditRowRenderer() {}
		
		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) {
			Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// The renderer returns itself, and DefaultTableCellRenderer.setBackground also stores
			// the colour as its unselected background, so after the second super call unselected
			// cells stay yellow while selected cells take the table's selection colour.
			cellComponent.setBackground(Color.decode("#FFFFC5"));
			
			
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			 if(value!=null)
			     label.setToolTipText(value.toString());
			     else
			     label.setToolTipText("");
			return label;
		}
	}
//	设置表头字体，背景，高，宽等
	private class headerRenderer extends DefaultTableCellRenderer{
		public headerRenderer()
		{super();}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// 设置背景不透明
			label.setOpaque(true);
			label.setFont(new Font("宋体", Font.PLAIN, 14));
			 if(value!=null)
			     label.setToolTipText(value.toString());
			     else
			     label.setToolTipText("");
			label.setPreferredSize(new Dimension(120,30));
			label.setBackground(new Color(220,240,229));
			return label;
		}

	}

	public  Object[] getRowPriceItem(PriceItem priceItem){
		List<Object> list = new ArrayList<>();
		list.add(priceItem.getNumber());
		list.add(priceItem.getName());
		list.add(priceItem.getDescription());
		list.add(priceItem.getCurrecy());
		list.add(priceItem.getProjectOrg());
		list.add(priceItem.getProjectName());
		list.add(priceItem.getMaterialName());//货物描述
		list.add(priceItem.getTechSpecCode());//技术规范ID
		list.add(priceItem.getUOM());
		list.add(format.format(priceItem.getAmount()));
		// Money and rate values use setScale(6, HALF_UP) with toPlainString, so they always show
		// six decimals and never in exponent form.
		list.add(priceItem.getNoTaxPrice().setScale(6,RoundingMode.HALF_UP).toPlainString());
		// Total is computed here rather than read from the item: amount 3 times untaxed price
		// 1.2345678 gives 3.7037034, shown as "3.703703".
		list.add(priceItem.getAmount().multiply(priceItem.getNoTaxPrice()).setScale(6,RoundingMode.HALF_UP).toPlainString());
		list.add(priceItem.getTax().setScale(6,RoundingMode.HALF_UP).toPlainString());
		list.add(priceItem.getTaxPrice().setScale(6,RoundingMode.HALF_UP).toPlainString());
		list.add(priceItem.getTotalTaxPrice().setScale(6,RoundingMode.HALF_UP).toPlainString());
		// A missing price form shows "无" instead of a file name.
		list.add(priceItem.getPriceForm()==null?"无":priceItem.getPriceForm().getFileName());
		list.add(priceItem.getRequireCode());
		return list.toArray();
	}

}
