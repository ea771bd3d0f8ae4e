/*
 * Shows an engineering-service package's price items as an 11-column Swing table model whose three
 * money columns depend on the package's price type. refreshTable drives the flow: addTableValue
 * builds one row per PriceItem through getRowPriceItem and reloads the model, then refreshTable
 * styles the columns of the JTable, which must already use this model. Finally it decides whether
 * the price-file column is wired to a FileColumn or hidden. The header, plain and highlighted
 * renderers are single instances held in fields and reused for every column.
 */
package cn.com.evtevia.offlinetool.mainwindow.entity;

import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.mainwindow.properties.FileColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

//工程服务类报价项
public class ProPriceTtemTableModel extends DefaultTableModel{
	DecimalFormat format = new DecimalFormat("#.######");
	EditRowRenderer editRowRenderer = new EditRowRenderer();
	RowRenderer rowRenderer = new RowRenderer();
	headerRenderer renderer = new headerRenderer();


	
//填充表格数据，并按报价类型设置各列的渲染器
	public void refreshTable(SGCCPackage pack,JTable jTable){
		List<PriceItem> priceItems=addTableValue(pack);
		String priceType = pack.getPriceType();
		for (int i=0;i<11;i++){//设置单元渲染器，列的大小
			jTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(renderer);
			TableColumn priceColumn = jTable.getColumnModel().getColumn(i);
			// && binds tighter than ||, so each index pairs with its own type test: estimate (7)
			// is highlighted only for type "14", quote (8) for every type except "12", discount
			// (9) for "12" and "13". For example, type "13" highlights columns 8 and 9.
			if(i==7&&"14".equals(priceType)||i==8&&!"12".equals(priceType)||i==9&&("12".equals(priceType)||"13".equals(priceType))){
				priceColumn.setCellRenderer(editRowRenderer);
			}else {
				priceColumn.setCellRenderer(rowRenderer);
			}
			priceColumn.setPreferredWidth(120);
		}
		// Column 10 is found by header text and holds the price-form file name; when no form is
		// required all its widths are zeroed, since TableColumn clamps a preferred width to the
		// minimum.
		TableColumn tc = jTable.getColumn("报价文件");
		if(pack.getIsRequireSubmitPriceForm()!=null&&pack.getIsRequireSubmitPriceForm().equals("是")){
		   FileColumn fileColumn = new FileColumn(pack,priceItems);
			tc.setCellEditor(fileColumn);
			tc.setCellRenderer(fileColumn);
		}else {
			tc.setMinWidth(0);
			tc.setMaxWidth(0);
			tc.setWidth(0);
			tc.setPreferredWidth(0);
		}
		
	}

	public List<PriceItem> addTableValue(SGCCPackage pack){
        List<PriceItem> priceItems = pack.getPriceItems();
        Object[][]priceItemtab=new Object[priceItems.size()][10];
        String priceType = pack.getPriceType();
        for (int i=0;i<priceItems.size();i++) {
        	PriceItem priceItem = priceItems.get(i);
			// The item's parameter map supplies the type-dependent money values, so the row is
			// rebuilt from the item on each call.
			priceItemtab[i]=getRowPriceItem(priceItem,priceItem.getParamsMap(),priceType);
		}
		// setDataVector pads or trims every row to these 11 names, so this header order and the
		// value order in getRowPriceItem must stay aligned.
		setDataVector(priceItemtab,
				new Object[]{"名称","项目单位","工程项目名称","工程服务描述","技术规范ID","单位","数量",
						"工程本体投资估算值（单位：万人民币）","报价（单位：万人民币）","折扣(%)",
						"报价文件"
				}
		);
		return priceItems;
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
			// setBackground on DefaultTableCellRenderer also stores the unselected background, so
			// the second super call keeps unselected cells yellow and selected cells in the
			// selection colour.
			cellComponent.setBackground(Color.decode("#FFFFC5"));
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			 if(value!=null)
			     label.setToolTipText(value.toString());
			     else
			     label.setToolTipText("");
			return label;
		}
	}
//	设置表头字体，高，宽等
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
			return label;
		}

	}
	//按报价类型决定估算值、报价、折扣三列的内容
	public  Object[] getRowPriceItem(PriceItem priceItem, Map parasMap, String priceType){
		List<Object> list = new ArrayList<>();
		list.add(priceItem.getName());
		list.add(priceItem.getProjectOrg());
		list.add(priceItem.getProjectName());
		list.add(priceItem.getMaterialName());
		list.add(priceItem.getTechSpecCode());
		list.add("--");
		list.add("--");
		if ("11".equals(priceType)){
			list.add("--");
			list.add(parasMap.get("tendSum"));
			list.add("--");
		}else if("12".equals(priceType)){
			list.add("--");
			list.add("--");
			list.add(parasMap.get("discount"));
		}else if("13".equals(priceType)){
			list.add("--");
			list.add(parasMap.get("tendSum"));
			list.add(parasMap.get("discount"));
		}else if("14".equals(priceType)){
			list.add(parasMap.get("estPrice"));
			list.add(parasMap.get("tendSum"));
			list.add("--");
		}
		// A missing price form shows "无" instead of a file name.
		list.add(priceItem.getPriceForm()==null?"无":priceItem.getPriceForm().getFileName());
		return list.toArray();
	}

}
