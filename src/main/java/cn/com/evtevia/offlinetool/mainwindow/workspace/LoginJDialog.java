/*
 * A login dialog that pre-fills its fields from the shared Config when "remember" was ticked. When
 * Login is pressed, it writes the checkbox state and credentials back to Config and serializes
 * Config. It then accepts the user only if the trimmed username matches the expected login id,
 * ignoring case. Callers show the dialog, wait for it to hide, then read isLogin() and the
 * getters.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.datamodel.Config;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.ImageUtilities;
import org.openide.windows.WindowManager;

public class LoginJDialog extends javax.swing.JDialog {

	/**
	 * Declared but not used by any code in this class.
	 */
	private static final Log logger = LogFactory.getLog(LoginJDialog.class);
	/**
	 * Starts false. Only a matching Login press sets it to true, and Cancel resets it to false.
	 */
	private boolean isLogin = false;

	public LoginJDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// The dialog is centred on the platform main window, not on the parent frame passed in.
		setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
		setIconImage(ImageUtilities.loadImage("/org/accenture/sgcc/offline/toc/resources/logo_16.png"));

		Config cfg = Config.getDefault();

		// Pre-filling overwrites the bundle texts that initComponents put into both fields. It
		// runs before the three-argument constructor assigns legalLoginId.
		if (cfg.isRememberPwd) {
			chkRemember.setSelected(true);
			txtUsername.setText(cfg.username);
			txtPassword.setText(cfg.password);
		}

	}

	/**
	 * The expected login id. With the two-argument constructor it stays null, and
	 * String.equalsIgnoreCase(null) returns false, so Login can only succeed when this was set.
	 */
	private String legalLoginId = null;

	public LoginJDialog(java.awt.Frame parent, boolean modal, String loginId) {
		this(parent, modal);
		legalLoginId = loginId;
	}

	public boolean isRememberPwd() {
		return chkRemember.isSelected();
	}

	public String getUsername() {
		// The value is trimmed, so " abc " is returned as "abc"; the password is returned
		// untrimmed.
		return txtUsername.getText().trim();
	}

	public String getPassword() {
		return txtPassword.getText();
	}

	public boolean isLogin() {
		return isLogin;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		txtUsername = new javax.swing.JTextField();
		chkRemember = new javax.swing.JCheckBox();
		btnLogin = new javax.swing.JButton();
		btnCancel6 = new javax.swing.JButton();
		txtPassword = new javax.swing.JPasswordField();

		// Closing from the window frame disposes the dialog without touching isLogin, so it keeps
		// its last value.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		// Label, field and button texts are looked up in the class's resource bundle by key.
		jLabel1.setText(org.openide.util.NbBundle.getMessage(LoginJDialog.class, "LoginJDialog.jLabel1.text_1")); // NOI18N

		jLabel2.setText(org.openide.util.NbBundle.getMessage(LoginJDialog.class, "LoginJDialog.jLabel2.text_1")); // NOI18N

		txtUsername.setText(org.openide.util.NbBundle.getMessage(LoginJDialog.class, "LoginJDialog.txtUsername.text_1")); // NOI18N

		chkRemember.setText(org.openide.util.NbBundle.getMessage(LoginJDialog.class, "LoginJDialog.chkRemember.text_1")); // NOI18N

		btnLogin.setText(org.openide.util.NbBundle.getMessage(LoginJDialog.class, "LoginJDialog.btnLogin.text_1")); // NOI18N
		btnLogin.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnLoginActionPerformed(evt);
			}
		});

		btnCancel6.setText(org.openide.util.NbBundle.getMessage(LoginJDialog.class, "LoginJDialog.btnCancel6.text_1")); // NOI18N
		btnCancel6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancel6ActionPerformed(evt);
			}
		});

		txtPassword.setText(org.openide.util.NbBundle.getMessage(LoginJDialog.class, "LoginJDialog.txtPassword.text_1")); // NOI18N

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 242, Short.MAX_VALUE).addGroup(
						layout.createSequentialGroup().addContainerGap().addGroup(
								layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
										layout.createSequentialGroup().addComponent(jLabel1).addGap(6, 6, 6).addComponent(txtUsername, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)).addGroup(
										javax.swing.GroupLayout.Alignment.TRAILING,
										layout.createSequentialGroup().addComponent(chkRemember).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 29, Short.MAX_VALUE).addComponent(btnLogin).addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btnCancel6)).addGroup(
										layout.createSequentialGroup().addComponent(jLabel2).addGap(18, 18, 18).addComponent(txtPassword, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE))).addContainerGap()));
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 119, Short.MAX_VALUE).addGroup(
						layout.createSequentialGroup().addContainerGap().addGroup(
								layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(txtUsername, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
										layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(txtPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(12, 12, 12).addGroup(
												layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(chkRemember).addGroup(
														layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(btnCancel6).addComponent(btnLogin))).addContainerGap(22, Short.MAX_VALUE)));

		// Sizes the dialog to the preferred sizes set by the GroupLayout above.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void btnLoginActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoginActionPerformed
		Config cfg = Config.getDefault();
		// The remember flag and credentials are written and serialized before the login id is
		// checked, so they are saved even when login is rejected.
		cfg.isRememberPwd = chkRemember.isSelected();
		if (chkRemember.isSelected()) {
			cfg.username = txtUsername.getText().trim();
			cfg.password = txtPassword.getText();
		} else {
			// Unticking "remember" clears any stored credentials, so the next dialog opens with
			// the bundle defaults.
			cfg.username = "";
			cfg.password = "";
		}
		Config.serialize();

		// For example, with a legalLoginId of "ABC", typing " abc " trims to "abc" and matches.
		// Hiding a modal dialog returns control to the caller of setVisible(true).
		if (getUsername().equalsIgnoreCase(legalLoginId)) {
			isLogin = true;
			setVisible(false);
		} else {
			// On a mismatch the dialog stays open and the alert shows the expected login id, so
			// the user can retry.
			DialogUtil.showAlertDlg("请勿为其他供应商投标，您的登录名为" + legalLoginId);
		}
	}//GEN-LAST:event_btnLoginActionPerformed

	private void btnCancel6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel6ActionPerformed
		// Cancel marks the attempt as failed and hides the dialog rather than disposing it, so the
		// caller can still read its state.
		isLogin = false;
		setVisible(false);
	}//GEN-LAST:event_btnCancel6ActionPerformed

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		/* Create and display the dialog */
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// This standalone launcher uses the two-argument constructor, so no login id is
				// set here.
				LoginJDialog dialog = new LoginJDialog(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent e) {
						// Closing the window ends the JVM because this dialog is the only window
						// in the launcher.
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnCancel6;
	private javax.swing.JButton btnLogin;
	private javax.swing.JCheckBox chkRemember;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JPasswordField txtPassword;
	private javax.swing.JTextField txtUsername;
	// End of variables declaration//GEN-END:variables
}
