/*
 * Dialog for viewing and changing one boolean setting, the shared Config.getDefault().rfxcheck
 * flag, through a pair of radio buttons. The constructor builds the components, fixes the size,
 * centres the dialog on the main application window, and then selects the radio button that
 * matches the flag's current value. Pressing the save button writes the selected choice back into
 * the shared Config, persists it with Config.serialize(), and hides the dialog.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.datamodel.Config;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import org.openide.windows.WindowManager;

public class ConfigJDialog extends javax.swing.JDialog {

    public ConfigJDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // initComponents ends with pack(), so this explicit size must come after it or the packed
        // size would stay in effect.
        this.setSize(380, 150);
        // 居中
        this.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
        this.setMaximumSize(new Dimension(380, 160));
        this.setResizable(false);
        this.getContentPane().setBackground(new Color(231, 243, 241));
        this.setTitle("数据校验配置");
        this.setIconImage(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/logo_16.png")).getImage());
        // Must follow initComponents, since the radio buttons it clicks are created there.
        initConfigJdialog();
    }

    private void initConfigJdialog() {
        if (Config.getDefault().rfxcheck) {
            // doClick selects the button as a user click would, and the shared ButtonGroup
            // deselects the other one, so exactly one option is selected once the dialog opens.
            jRBtechOpen.doClick();
        } else {
            jRBtechClose.doClick();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup2 = new javax.swing.ButtonGroup();
        jBTsave = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jRBtechOpen = new javax.swing.JRadioButton();
        jLabel5 = new javax.swing.JLabel();
        jRBtechClose = new javax.swing.JRadioButton();

        // Grouping makes the two options mutually exclusive, so the save handler only needs to
        // test jRBtechOpen.
        buttonGroup2.add(jRBtechClose);
        buttonGroup2.add(jRBtechOpen);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // With a null layout each component is placed by its setBounds call in absolute pixel
        // coordinates inside the fixed-size dialog.
        getContentPane().setLayout(null);

        jBTsave.setText(org.openide.util.NbBundle.getMessage(ConfigJDialog.class, "ConfigJDialog.jBTsave.text")); // NOI18N
        jBTsave.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTsaveActionPerformed(evt);
            }
        });
        getContentPane().add(jBTsave);
        jBTsave.setBounds(260, 90, 90, 23);

        jLabel3.setText(org.openide.util.NbBundle.getMessage(ConfigJDialog.class, "ConfigJDialog.jLabel3.text")); // NOI18N
        getContentPane().add(jLabel3);
        jLabel3.setBounds(20, 90, 210, 30);

        jPanel2.setBackground(new java.awt.Color(231, 243, 241));
        jPanel2.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ConfigJDialog.class, "ConfigJDialog.jPanel2.border.title"))); // NOI18N
        jPanel2.setMinimumSize(new java.awt.Dimension(106, 50));

        jLabel4.setText(org.openide.util.NbBundle.getMessage(ConfigJDialog.class, "ConfigJDialog.jLabel4.text")); // NOI18N
        jPanel2.add(jLabel4);

        jRBtechOpen.setBackground(new java.awt.Color(231, 243, 241));
        jRBtechOpen.setText(org.openide.util.NbBundle.getMessage(ConfigJDialog.class, "ConfigJDialog.jRBtechOpen.text")); // NOI18N
        jPanel2.add(jRBtechOpen);

        jLabel5.setText(org.openide.util.NbBundle.getMessage(ConfigJDialog.class, "ConfigJDialog.jLabel5.text")); // NOI18N
        jPanel2.add(jLabel5);

        jRBtechClose.setBackground(new java.awt.Color(231, 243, 241));
        jRBtechClose.setText(org.openide.util.NbBundle.getMessage(ConfigJDialog.class, "ConfigJDialog.jRBtechClose.text")); // NOI18N
        jPanel2.add(jRBtechClose);

        getContentPane().add(jPanel2);
        jPanel2.setBounds(20, 20, 330, 50);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBTsaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBTsaveActionPerformed
        // Any state other than "open selected" is treated as off; for example, choosing close
        // while the flag is true sets it to false.
        if (jRBtechOpen.isSelected()) {
            if (!Config.getDefault().rfxcheck) {
                Config.getDefault().rfxcheck = true;
            }
        } else {
            if (Config.getDefault().rfxcheck) {
                Config.getDefault().rfxcheck = false;
            }
        }
        // Serialization runs on every save, even when the flag was left unchanged.
        Config.serialize();
        // This only hides the dialog; DISPOSE_ON_CLOSE applies only when the window is closed from
        // its title bar.
        this.setVisible(false);
    }//GEN-LAST:event_jBTsaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton jBTsave;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JRadioButton jRBtechClose;
    private javax.swing.JRadioButton jRBtechOpen;
    // End of variables declaration//GEN-END:variables
}
