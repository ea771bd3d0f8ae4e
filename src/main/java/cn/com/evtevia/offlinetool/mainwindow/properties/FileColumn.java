/*
 * Supplies both the renderer and the editor for a table column that shows each price item's
 * price-form attachment. Rendering looks up the row's PriceItem in the shared priceItems list and
 * shows its attachment file name, or the upload prompt when the item has no price form. Starting
 * an edit fills the shared JFileInputPanel the same way, then blocks in a modal upload dialog
 * before returning that panel. Both paths therefore need the table row index to be a valid index
 * into priceItems.
 */
package cn.com.evtevia.offlinetool.mainwindow.properties;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.mainwindow.util.ValidationUtil;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.openide.windows.WindowManager;

public class FileColumn extends AbstractCellEditor implements TableCellEditor,TableCellRenderer {
    private JLabel label = new JLabel() ;
    private JFileInputPanel jp;
    private SGCCPackage pack;
    private List<PriceItem> priceItems;
    public FileColumn(SGCCPackage pack, List<PriceItem> priceItems) {
        this.label.setOpaque(true) ;
        this.pack = pack;
        this.priceItems = priceItems;
        jp = new JFileInputPanel();
    }

    @Override
    public Component getTableCellEditorComponent(JTable jTable, Object obj, boolean bln, int row, int column) {
        PriceItem item = priceItems.get(row);
        jp.setFile(item.getPriceForm() == null ? "点击上传附件" : ValidationUtil.geAttFileName(item.getPriceForm().getFileName()));
        JDialog parent = new JDialog();
        // When isElectric holds, the upload panel gets the whole list and the table; otherwise it
        // gets only this row's item.
        if(ConfigManager.isElectric()){
            parent.add(new JUploadPanel(pack, priceItems, jp, jTable));
        } else {
            parent.add(new JUploadPanel(pack, item, jp));
        }
        parent.setModal(true);
        parent.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
        parent.setSize(460, 120);
        // Because the dialog is modal, this call returns only after it closes, so the editor
        // component is handed back after the upload step.
        parent.show();
        return jp ;
    }

    @Override
    public Object getCellEditorValue() {
        // The editor's value is the panel object itself, not a file name string.
        return jp;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object o, boolean isSelected, boolean bln1, int row, int column) {
        PriceItem item = priceItems.get(row);
        String priceFormText = item.getPriceForm() == null ? "点击上传附件" : ValidationUtil.geAttFileName(item.getPriceForm().getFileName());
        label.setText(priceFormText);
        label.setToolTipText(priceFormText);
        // This is the same background colour as JFileInputPanel's label, so rendered and edited
        // cells look alike.
        label.setBackground(Color.decode("#FFFFC5"));
        return label;
    }
}
