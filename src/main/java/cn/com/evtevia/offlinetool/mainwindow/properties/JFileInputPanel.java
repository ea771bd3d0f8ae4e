/*
 * Shows an attachment name in a coloured label that fills the panel, and keeps a button whose
 * click handler opens a modal upload dialog for one price item. initFileInputPanel wires that
 * handler for a given package and item. setFile and getFile write and read the label text, which
 * FileColumn sets from the item's price form.
 */
package cn.com.evtevia.offlinetool.mainwindow.properties;

import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.windows.WindowManager;

public class JFileInputPanel extends JPanel  {
    // Variables declaration - do not modify
    private JLabel tfFile;
    private JButton btnFile;
    // End of variables declaration

    public void setFile(String file) {
        this.tfFile.setText(file);
    }

    public String getFile() {
        return tfFile.getText();
    }

    public JFileInputPanel() {
        setLayout(new BorderLayout());
        // The label is added with no constraint, so BorderLayout places it in the centre and it
        // fills the whole panel.
        tfFile = new JLabel();
        tfFile.setOpaque(true);
        tfFile.setBackground(Color.decode("#FFFFC5"));
        add(tfFile);
        btnFile = new JButton();
    }

    @SuppressWarnings("empty-statement")
    public void removeJButtonActionListener(JButton jButton) {
        // Every listener on the given button is removed, leaving it with none.
        if(jButton.getActionListeners() != null) {
            for (final ActionListener listener : jButton.getActionListeners()) {
                jButton.removeActionListener(listener);
            }
        }
    }

    public void initFileInputPanel(final SGCCPackage pack, final PriceItem priceItem, final JFileInputPanel jFileInputPanel) {
        // Clearing first means repeated calls leave only the handler for the latest package and
        // item, instead of stacking several dialogs per click.
        removeJButtonActionListener(btnFile);
        btnFile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JDialog parent = new JDialog();
                // The upload panel receives the panel passed in as jFileInputPanel, which need not
                // be this one.
                parent.add(new JUploadPanel(pack, priceItem, jFileInputPanel));
                parent.setModal(true);
                parent.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
                parent.setSize(460, 120);
                // The dialog is modal, so the click handler stays blocked until the dialog is
                // closed.
                parent.show();
            }
        });
    }
}
