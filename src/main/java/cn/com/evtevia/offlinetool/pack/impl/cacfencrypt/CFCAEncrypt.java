/*
 * Signs data with a private key from a local key store and seals the result for the package's
 * recipient. open reads the store path and type from the configuration, asks for the password
 * through pinPrompt, and keeps the first usable key together with its certificate and chain.
 * signAndEnvelope then makes an attached CMS signature and wraps its encoding in a CMS envelope
 * for a recipient given as Base64 text. Failures are reported as BidCaException codes, so callers
 * can tell a cancel, a wrong password, a bad recipient and an unreadable store apart.
 */
package cn.com.evtevia.offlinetool.pack.impl.cacfencrypt;

import cn.com.evtevia.offlinetool.datamodel.Config;

import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.RecipientInfoGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * 代替CFCA证书控件和供应商的USB Key（二者是外部设备/控件，这里无法获得）：
 * 签名证书取自配置项 caKeystore 指定的PKCS#12证书库，打开时弹出密码框；
 * 先用签名证书做CMS签名(SignedData)，再用招标包的加密证书(pubkey)做数字信封(EnvelopedData, AES-256-CBC)。
 * 错误码：-301 取消输入密码，-302 密码错误，-401 加密证书无效，-802 未配置或无法读取证书库。
 */
public class CFCAEncrypt {
	private static final Log logger = LogFactory.getLog(CFCAEncrypt.class);

	/**
	 * 证书密码输入（返回null表示取消）
	 */
	public interface PinPrompt {
		/**
		 * Returns the password typed for the given store, or null when the user cancels.
		 */
		char[] askPin(String keystorePath);
	}

	/**
	 * 密码输入方式，默认弹出密码框
	 */
	public static PinPrompt pinPrompt = new PinPrompt() {
		@Override
		public char[] askPin(String keystorePath) {
			return showPinDialog(keystorePath);
		}
	};

	/**
	 * The key, leaf certificate and full chain all come from the same alias, and the chain is
	 * added to each signature.
	 */
	private final PrivateKey signKey;

	private final X509Certificate signCert;

	private final List<Certificate> chain;

	private CFCAEncrypt(PrivateKey signKey, X509Certificate signCert, List<Certificate> chain) {
		this.signKey = signKey;
		this.signCert = signCert;
		this.chain = chain;
	}

	/**
	 * 打开签名证书（弹出密码框）
	 * 
	 * @return 可用于签名加密的对象
	 * @throws BidCaException
	 */
	public static CFCAEncrypt open() throws BidCaException {
		Config cfg = Config.getDefault();
		String path = cfg.caKeystore;
		// The path checks come before the prompt, so a missing store fails with -802 without
		// asking for a password.
		if (path == null || path.trim().isEmpty()) {
			throw new BidCaException("-802", "未配置CA证书库");
		}
		File file = new File(path.trim());
		if (!file.isFile() || !file.canRead()) {
			throw new BidCaException("-802", "无法读取CA证书库：" + file.getPath());
		}
		// Registers the provider once; the signing and enveloping code names it explicitly.
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}

		char[] pin;
		try {
			pin = pinPrompt.askPin(file.getPath());
		} catch (HeadlessException e) {
			throw new BidCaException("-802", "无法显示密码输入框", e);
		}
		if (pin == null) {
			throw new BidCaException("-301", "用户取消");
		}

		try {
			// A blank or missing type means PKCS12.
			String type = cfg.caKeystoreType == null || cfg.caKeystoreType.trim().isEmpty() ? "PKCS12"
					: cfg.caKeystoreType.trim();
			KeyStore ks = KeyStore.getInstance(type);
			try (InputStream in = Files.newInputStream(file.toPath())) {
				ks.load(in, pin);
			} catch (IOException e) {
				// KeyStore.load reports a wrong password as an IOException caused by
				// UnrecoverableKeyException. That case becomes -302, and any other read error
				// becomes -802.
				if (e.getCause() instanceof UnrecoverableKeyException) {
					throw new BidCaException("-302", "证书密码错误", e);
				}
				throw new BidCaException("-802", "无法读取CA证书库：" + e.getMessage(), e);
			}
			Enumeration<String> aliases = ks.aliases();
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				// An alias qualifies only if it is a key entry whose key is private and whose
				// chain starts with an X.509 certificate. The first such alias in enumeration
				// order is used and the rest are ignored.
				if (ks.isKeyEntry(alias)) {
					Key key = ks.getKey(alias, pin);
					Certificate[] certs = ks.getCertificateChain(alias);
					if (key instanceof PrivateKey && certs != null && certs.length > 0
							&& certs[0] instanceof X509Certificate) {
						return new CFCAEncrypt((PrivateKey) key, (X509Certificate) certs[0], Arrays.asList(certs));
					}
				}
			}
			throw new BidCaException("-802", "证书库中没有签名证书");
		} catch (UnrecoverableKeyException e) {
			throw new BidCaException("-302", "证书密码错误", e);
		} catch (BidCaException e) {
			throw e;
		} catch (Exception e) {
			throw new BidCaException("-802", "无法读取CA证书库：" + e.getMessage(), e);
		} finally {
			// Clears the password on every path, whether loading succeeded or failed.
			Arrays.fill(pin, '\0');
		}
	}

	/**
	 * 签名证书
	 */
	public X509Certificate getSignCert() {
		return signCert;
	}

	/**
	 * 先签名，再用加密证书做数字信封
	 * 
	 * @param data 原文
	 * @param recipient 加密证书（Base64的X.509证书，PEM或裸Base64；或Base64的公钥SubjectPublicKeyInfo）
	 * @return DER编码的CMS EnvelopedData
	 * @throws BidCaException 加密证书无效
	 * @throws Exception 签名或加密失败
	 */
	public byte[] signAndEnvelope(byte[] data, String recipient) throws BidCaException, Exception {
		// The recipient is parsed first, so an invalid one fails with -401 before any signing work
		// is done.
		RecipientInfoGenerator recipientInfo = parseRecipient(recipient);

		// EC keys sign with ECDSA; every other key type is treated as RSA.
		String alg = "EC".equals(signKey.getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA";
		ContentSigner signer = new JcaContentSignerBuilder(alg).setProvider(BouncyCastleProvider.PROVIDER_NAME)
				.build(signKey);
		CMSSignedDataGenerator signGen = new CMSSignedDataGenerator();
		signGen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder()
				.setProvider(BouncyCastleProvider.PROVIDER_NAME).build()).build(signer, signCert));
		signGen.addCertificates(new JcaCertStore(chain));
		// true embeds the data in the signature, so the envelope carries both the content and its
		// signature.
		CMSSignedData signedData = signGen.generate(new CMSProcessableByteArray(data), true);

		CMSEnvelopedDataGenerator envGen = new CMSEnvelopedDataGenerator();
		envGen.addRecipientInfoGenerator(recipientInfo);
		// The DER of the signed data becomes the enveloped content. It is encrypted with a newly
		// generated AES-256-CBC key, which is wrapped for the recipient.
		return envGen.generate(new CMSProcessableByteArray(signedData.getEncoded()),
				new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES256_CBC)
						.setProvider(BouncyCastleProvider.PROVIDER_NAME).build())
				.getEncoded();
	}

	private static RecipientInfoGenerator parseRecipient(String recipient) throws BidCaException {
		if (recipient == null || recipient.trim().isEmpty()) {
			throw new BidCaException("-401", "加密证书无效");
		}
		byte[] der;
		try {
			// Strips PEM armour lines such as -----BEGIN CERTIFICATE----- and all whitespace, so
			// PEM text and bare Base64 decode the same way.
			der = Base64.getDecoder()
					.decode(recipient.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""));
		} catch (IllegalArgumentException e) {
			throw new BidCaException("-401", "加密证书无效", e);
		}
		try {
			// The bytes are first tried as an X.509 certificate. A failure here is only logged,
			// because the same bytes may be a bare public key.
			X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(der));
			return new JceKeyTransRecipientInfoGenerator(cert).setProvider(BouncyCastleProvider.PROVIDER_NAME);
		} catch (CertificateException | RuntimeException e) {
			logger.debug("加密证书不是X.509证书，按公钥解析");
		}
		try {
			SubjectPublicKeyInfo spki = SubjectPublicKeyInfo.getInstance(der);
			// This fallback accepts only RSA keys. The recipient is then identified by a subject
			// key identifier computed from the key info.
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
			byte[] keyId = new JcaX509ExtensionUtils().createSubjectKeyIdentifier(spki).getKeyIdentifier();
			return new JceKeyTransRecipientInfoGenerator(keyId, publicKey)
					.setProvider(BouncyCastleProvider.PROVIDER_NAME);
		} catch (Exception e) {
			throw new BidCaException("-401", "加密证书无效", e);
		}
	}

	private static char[] showPinDialog(final String keystorePath) {
		// A one-element array lets the Runnable, which may run on another thread, hand the
		// password back.
		final char[][] result = new char[1][];
		Runnable ask = new Runnable() {
			@Override
			public void run() {
				final JPasswordField pwd = new JPasswordField(20);
				JPanel panel = new JPanel(new GridLayout(2, 1, 0, 4));
				panel.add(new JLabel("请输入证书密码（" + new File(keystorePath).getName() + "）："));
				panel.add(pwd);
				JOptionPane pane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION) {
					@Override
					public void selectInitialValue() {
						// 对话框打开后光标在密码框中，回车即确定
						pwd.requestFocusInWindow();
					}
				};
				JDialog dialog = pane.createDialog(null, "证书密码");
				dialog.setVisible(true);
				dialog.dispose();
				// Only the OK button returns the password. Cancel or closing the window gives
				// null, which open reads as a cancel.
				result[0] = Integer.valueOf(JOptionPane.OK_OPTION).equals(pane.getValue()) ? pwd.getPassword() : null;
			}
		};
		// The dialog is built on the event thread: it runs directly when already on that thread,
		// otherwise this call blocks until the dialog closes.
		if (SwingUtilities.isEventDispatchThread()) {
			ask.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(ask);
			} catch (InvocationTargetException e) {
				// A HeadlessException is passed on to open, which reports -802. Any other dialog
				// failure, or an interrupt, returns null and so counts as a cancel.
				if (e.getCause() instanceof HeadlessException) {
					throw (HeadlessException) e.getCause();
				}
				logger.error("密码输入框失败", e);
				return null;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		return result[0];
	}
}
