/*
 * Builds the crypto material and packages the pack tests need, all at test time: RSA key pairs,
 * self-signed certificates, a PKCS#12 keystore file, the Base64 certificate string used as a
 * package's pubkey, and an SGCCPackage holding one bid file. Callers pass the results of rsa() and
 * cert() to keystore() and pubkey().
 */
package cn.com.evtevia.offlinetool.pack.impl;

import cn.com.evtevia.offlinetool.datamodel.ebid.BiddingFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Test keys, keystores and packages made at test time (nothing ships a key).
 */
final class PackTestSupport {

	private PackTestSupport() {
	}

	static KeyPair rsa() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		return kpg.generateKeyPair();
	}

	static X509Certificate cert(KeyPair kp, String cn) throws Exception {
		X500Name name = new X500Name("CN=" + cn);
		// The current time doubles as the serial number. Validity runs from one day (86400000 ms)
		// before now to 365 days after. Issuer equals subject, and the certificate is signed by
		// its own key with SHA256withRSA.
		long now = System.currentTimeMillis();
		return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
				BigInteger.valueOf(now), new Date(now - 86400000L), new Date(now + 365L * 86400000L), name,
				kp.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())));
	}

	static File keystore(File dir, KeyPair kp, X509Certificate cert, String password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// load(null, null) creates an empty keystore; entries cannot be set before it is loaded.
		ks.load(null, null);
		ks.setKeyEntry("sign", kp.getPrivate(), password.toCharArray(), new Certificate[] { cert });
		// The file name is always supplier.p12 in the given directory, so a second call in the
		// same directory overwrites the first.
		File file = new File(dir, "supplier.p12");
		try (OutputStream out = new FileOutputStream(file)) {
			ks.store(out, password.toCharArray());
		}
		return file;
	}

	static String pubkey(X509Certificate cert) throws Exception {
		return Base64.getEncoder().encodeToString(cert.getEncoded());
	}

	/** A package with a generated (key_docx) bid file of the given part. */
	static SGCCPackage pack(String p, String o, String k, String type, byte[] docx) {
		SGCCPackage pack = new SGCCPackage();
		pack.setProjectID(p);
		pack.setObjectID(o);
		pack.setPackageID(k);
		pack.setProjectName("项目" + p);
		pack.setObjectName("标" + o);
		pack.setPackageName("包" + k);
		pack.setProjectType("1");
		pack.setProviderId("PRV01");
		pack.setSupplier("SUP01");
		pack.setSupplierLoginId("supplier01");
		pack.setAttribute1("7");
		BiddingFile bf = new BiddingFile(type);
		bf.setFileName(type + "-SUP01_" + k + ".docx");
		bf.getFiles().put("key_docx", docx);
		pack.getBiddingFiles().put(type, bf);
		return pack;
	}
}
