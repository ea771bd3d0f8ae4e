/*
 * Property-sheet inplace editor that lets the user pick an answer for one technical specification
 * item from a fixed list. The choices are taken from the item's answer value at construction.
 * connect binds the property editor and selects its current value, getValue hands the selection
 * back, and clear drops the editor and model references.
 */
package cn.com.evtevia.offlinetool.mainwindow.properties;

import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;

/**
 * 技术规范应答：下拉选择（应答值以"|"分隔的选项，或 是/否）
 */
public class JComboBoxInplace implements InplaceEditor {
    private JComboBox<String> comboBox;
    private PropertyEditor editor = null;
    private PropertyModel model;

    public JComboBoxInplace(RFXItem rfxItem) {
        String answerValue = rfxItem.getAnswerValue();
        // Splits on an escaped pipe: "A|B|C" gives A, B and C, while null or a value without a
        // pipe falls back to 是 and 否. split drops trailing empty parts, so "A|B|" gives two
        // options.
        String[] options = answerValue != null && answerValue.contains("|")
                ? answerValue.split("\\|") : new String[]{"是", "否"};
        comboBox = new JComboBox<String>(options);
        comboBox.setEditable(false);
    }

    @Override
    public void connect(PropertyEditor pe, PropertyEnv env) {
        editor = pe;
        reset();
    }

    @Override
    public JComponent getComponent() {
        return comboBox;
    }

    @Override
    public void clear() {
        //avoid memory leaks:
        editor = null;
        model = null;
    }

    @Override
    public Object getValue() {
        return comboBox.getSelectedItem();
    }

    @Override
    public void setValue(Object o) {
        comboBox.setSelectedItem(o);
    }

    @Override
    public boolean supportsTextEntry() {
        return false;
    }

    @Override
    public void reset() {
        if (editor != null && editor.getValue() != null) {
            // On a non-editable combo box, a value not among the options leaves the selection
            // unchanged.
            comboBox.setSelectedItem(editor.getValue().toString());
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
        // Also true for child components of the combo box, such as its arrow button.
        return (cmpnt == comboBox || comboBox.isAncestorOf(cmpnt));
    }
}
