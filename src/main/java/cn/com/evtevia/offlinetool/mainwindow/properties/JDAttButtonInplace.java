/*
 * Provides a NetBeans property-sheet inplace editor that is only a link-styled button. Clicking it
 * opens the RFX item's attachment through AttachmentUtil under the "key_techdownload" key for the
 * given package. The property sheet calls connect to attach a PropertyEditor and clear to drop it
 * and the model. Value setting, reset and action listeners are ignored, so the property's value
 * never changes through this editor. getValue reports the button's label text rather than any
 * property data.
 */
package cn.com.evtevia.offlinetool.mainwindow.properties;

import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;

public class JDAttButtonInplace implements InplaceEditor {
    private JButton dAttButton;
    private PropertyEditor editor = null;
    private PropertyModel model;

    public JDAttButtonInplace(final SGCCPackage pack, final RFXItem rfxItem) {
        // The HTML underline, together with the blue foreground, hidden border and unfilled
        // content area below, makes the button look like a hyperlink.
        dAttButton = new JButton("<html><u>查看附件</u></html>");
        dAttButton.setMargin(new Insets(6, 6, 6, 6));
        dAttButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        dAttButton.setForeground(Color.blue);
        dAttButton.setBorderPainted(false);
        dAttButton.setContentAreaFilled(false);
        dAttButton.setHorizontalAlignment(SwingConstants.LEFT);
        dAttButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            
                // The attachment is fetched from rfxItem at click time, so the attachment opened
                // is whichever the item holds when the button is pressed.
                AttachmentUtil.openAttFile("key_techdownload", pack, rfxItem.getAttachment());
            }
        });
    }

    @Override
    public void connect(PropertyEditor pe, PropertyEnv env) {
        editor = pe;
        // reset does nothing here, so connecting only records the editor.
        reset();
    }

    @Override
    public JComponent getComponent() {
        return dAttButton;
    }

    @Override
    public void clear() {
        //avoid memory leaks:
        editor = null;
        model = null;
    }

    @Override
    public Object getValue() {
        return dAttButton.getText();
    }

    @Override
    public void setValue(Object o) {
        //do nothing
    }

    @Override
    public boolean supportsTextEntry() {
        // Returning false tells the property sheet that this editor takes no typed text.
        return false;
    }

    @Override
    public void reset() {
        //do nothing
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
        // The empty array means the editor claims no keyboard shortcuts.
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
        // The property sheet counts the button, or any component inside it, as belonging to this
        // editor.
        return (cmpnt == dAttButton || dAttButton.isAncestorOf(cmpnt));
    }
}
