/*
 * Supplies a plain text field as the in-place editor of a property sheet cell, so a property is
 * edited as free text. connect stores the property editor and fills the field from the editor's
 * text form, and getValue returns whatever is typed, always as a String. The editor and model
 * references are held only from connect or setPropertyModel until clear.
 */
package cn.com.evtevia.offlinetool.mainwindow.properties;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;

/**
 * 技术规范应答：文本输入
 */
public class JTextFieldInplace implements InplaceEditor {
    /**
     * One field is reused for every connect, and its text is the only edit state.
     */
    private JTextField textField = new JTextField();
    private PropertyEditor editor = null;
    private PropertyModel model;

    @Override
    public void connect(PropertyEditor pe, PropertyEnv env) {
        editor = pe;
        reset();
    }

    @Override
    public JComponent getComponent() {
        return textField;
    }

    @Override
    public void clear() {
        //avoid memory leaks:
        editor = null;
        model = null;
    }

    @Override
    public Object getValue() {
        return textField.getText();
    }

    /**
     * A null value gives an empty field rather than the text "null".
     */
    @Override
    public void setValue(Object o) {
        textField.setText(o == null ? "" : o.toString());
    }

    @Override
    public boolean supportsTextEntry() {
        return true;
    }

    @Override
    public void reset() {
        if (editor != null) {
            setValue(editor.getAsText());
        }
    }

    /**
     * Listeners are dropped, so this editor never fires action events.
     */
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

    /**
     * True for the field itself or for any component nested inside it.
     */
    @Override
    public boolean isKnownComponent(Component cmpnt) {
        return (cmpnt == textField || textField.isAncestorOf(cmpnt));
    }
}
