package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.config.ConfigManager;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;

import org.openide.windows.WindowManager;

/**
 * 关于
 */
public class TendAbout extends javax.swing.JDialog {

    public TendAbout(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // This must come first: it creates the labels that initTendAbout writes to, and it sets
        // the 390 by 200 size that the centring call depends on.
        initComponents();
        // 居中
        this.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
        this.setResizable(false);
        this.getContentPane().setBackground(new Color(231, 243, 241));
        this.setTitle(org.openide.util.NbBundle.getMessage(TendAbout.class, "TendAbout.title"));
        this.setIconImage(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/logo_16.png")).getImage());
        initTendAbout();
    }

    /**
     * The plain name is the default. The pro-service check runs last, so if both variant checks
     * are true the pro-service name wins. The text set here replaces the bundle text the label
     * received in initComponents.
     */
    private void initTendAbout() {
        String name = "离线投标工具";
        if (ConfigManager.isElectric()) {
            name = "电能表投标工具";
        }
        if (ConfigManager.isProService()) {
            name = "工程服务投标工具";
        }
        jLabelName.setText(name);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabelName = new javax.swing.JLabel();
        jLabelVersion = new javax.swing.JLabel();
        jLabelCopyright = new javax.swing.JLabel();
        btnOk = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // With a null layout, each component is placed only by the setBounds call that follows it.
        getContentPane().setLayout(null);

        // Style 1 is Font.BOLD.
        jLabelName.setFont(new Font("宋体", 1, 16)); // NOI18N
        jLabelName.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelName.setText(org.openide.util.NbBundle.getMessage(TendAbout.class, "TendAbout.jLabelName.text")); // NOI18N
        getContentPane().add(jLabelName);
        jLabelName.setBounds(20, 20, 340, 30);

        jLabelVersion.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelVersion.setText(org.openide.util.NbBundle.getMessage(TendAbout.class, "TendAbout.jLabelVersion.text")); // NOI18N
        getContentPane().add(jLabelVersion);
        jLabelVersion.setBounds(20, 60, 340, 20);

        jLabelCopyright.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelCopyright.setText(org.openide.util.NbBundle.getMessage(TendAbout.class, "TendAbout.jLabelCopyright.text")); // NOI18N
        getContentPane().add(jLabelCopyright);
        jLabelCopyright.setBounds(20, 90, 340, 20);

        btnOk.setText(org.openide.util.NbBundle.getMessage(TendAbout.class, "TendAbout.btnOk.text")); // NOI18N
        btnOk.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });
        getContentPane().add(btnOk);
        // x = 150 with width 80 puts the button's centre at 190, the same as the labels' centre
        // (20 + 340 / 2).
        btnOk.setBounds(150, 125, 80, 25);

        setSize(new java.awt.Dimension(390, 200));
    }// </editor-fold>

    /**
     * The OK button only closes the dialog; nothing is saved.
     */
    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnOk;
    private javax.swing.JLabel jLabelCopyright;
    private javax.swing.JLabel jLabelName;
    private javax.swing.JLabel jLabelVersion;
    // End of variables declaration
}
