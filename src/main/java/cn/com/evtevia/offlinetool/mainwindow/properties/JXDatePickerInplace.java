/*
 * Edits a date property through a date picker placed in a property sheet cell. The constructor
 * pre-selects the date stored as text in the given item's answer, using the same month/day/year
 * pattern that the picker displays. connect then lets the property editor override that date, but
 * only with a Date value. getValue first commits any date typed by hand, so the value returned is
 * a Date or null, never text.
 */
package cn.com.evtevia.offlinetool.mainwindow.properties;

import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.jdesktop.swingx.JXDatePicker;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;

/**
 * 技术规范应答：日期选择
 */
public class JXDatePickerInplace implements InplaceEditor {
    private JXDatePicker picker = new JXDatePicker();
    private PropertyEditor editor = null;
    private PropertyModel model;

    /**
     * An answer that is null or empty leaves the picker empty. An answer that is not in the
     * pattern throws a ParseException, which is caught and clears the date.
     */
    public JXDatePickerInplace(RFXItem rfxItem) {
        picker.setFormats("MM/dd/yyyy");
        String answer = rfxItem.getAnswer();
        if (answer != null && !answer.isEmpty()) {
            try {
                picker.setDate(new SimpleDateFormat("MM/dd/yyyy").parse(answer));
            } catch (ParseException ex) {
                picker.setDate(null);
            }
        }
    }

    @Override
    public void connect(PropertyEditor pe, PropertyEnv env) {
        editor = pe;
        reset();
    }

    @Override
    public JComponent getComponent() {
        return picker;
    }

    @Override
    public void clear() {
        //avoid memory leaks:
        editor = null;
        model = null;
    }

    @Override
    public Object getValue() {
        try {
            // Without this commit, text typed but not yet confirmed would be lost. If the text
            // does not parse, cancelEdit reverts it to the last valid date, and that date is
            // returned.
            picker.commitEdit(); // 手工输入的日期
        } catch (ParseException ex) {
            picker.cancelEdit();
        }
        return picker.getDate();
    }

    @Override
    public void setValue(Object o) {
        // Values that are not a Date, including null, are ignored, so the current selection stays.
        if (o instanceof Date) {
            picker.setDate((Date) o);
        }
    }

    @Override
    public boolean supportsTextEntry() {
        return true;
    }

    @Override
    public void reset() {
        // A non-Date editor value leaves the date set by the constructor in place.
        if (editor != null && editor.getValue() instanceof Date) {
            picker.setDate((Date) editor.getValue());
        }
    }

    @Override
    public void addActionListener(ActionListener al) {
        //do nothing
    }

    @Override
    public void removeActionListener(ActionListener al) {
        //do nothing
    }

    @Override
    public KeyStroke[] getKeyStrokes() {
        return new KeyStroke[0];
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return editor;
    }

    @Override
    public PropertyModel getPropertyModel() {
        return model;
    }

    @Override
    public void setPropertyModel(PropertyModel pm) {
        this.model = pm;
    }

    @Override
    public boolean isKnownComponent(Component cmpnt) {
        return (cmpnt == picker || picker.isAncestorOf(cmpnt));
    }
}
