/*
 * Tests bid-file encryption and the submission copy against a PKCS#12 keystore built at test time.
 * The supplier's key signs, and the platform certificate, stored Base64 in the package's "pubkey"
 * param, is the recipient of a CMS envelope. Key pairs are generated once per class. Each test
 * gets a fresh keystore in its temp dir and a PIN prompt that returns the keystore password.
 * Results are checked by opening the envelope with the platform private key and verifying the
 * signature with the supplier certificate, then by checking package state and status codes. The CA
 * error codes are checked too, and a failure must leave the package unchanged.
 */
package cn.com.evtevia.offlinetool.pack.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.evtevia.offlinetool.datamodel.Config;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.BiddingFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidLetter;
import cn.com.evtevia.offlinetool.pack.IPackOperater;
import cn.com.evtevia.offlinetool.pack.impl.cacfencrypt.BidCaException;
import cn.com.evtevia.offlinetool.pack.impl.cacfencrypt.CFCAEncrypt;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.cert.X509Certificate;

import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 加密签名（CA证书库替身）、提交用SGCC包
 */
class PackOperaterEncryptTest {

	/**
	 * Built once in keys() and shared by all tests: signer is the supplier identity in the
	 * keystore, platform is the envelope recipient.
	 */
	private static KeyPair signerKeys;
	private static X509Certificate signerCert;
	private static KeyPair platformKeys;
	private static X509Certificate platformCert;

	@TempDir
	Path dir;

	private final IPackOperater packOperater = PackOperater.getInstance();
	/**
	 * Captured when the instance is built so reset() can put back the static prompt that the tests
	 * replace.
	 */
	private final CFCAEncrypt.PinPrompt defaultPrompt = CFCAEncrypt.pinPrompt;

	@BeforeAll
	static void keys() throws Exception {
		signerKeys = PackTestSupport.rsa();
		signerCert = PackTestSupport.cert(signerKeys, "供应商SUP01");
		platformKeys = PackTestSupport.rsa();
		platformCert = PackTestSupport.cert(platformKeys, "电子招投标平台");
	}

	@BeforeEach
	void keystore() throws Exception {
		// Config.getDefault() is shared, so the keystore path is set per test and cleared in
		// reset(); its password matches what the prompt below returns.
		Config.getDefault().caKeystore = PackTestSupport.keystore(dir.toFile(), signerKeys, signerCert, "123456")
				.getPath();
		// Replaces the interactive PIN prompt; the lambda ignores the keystore path it is given.
		CFCAEncrypt.pinPrompt = path -> "123456".toCharArray();
	}

	@AfterEach
	void reset() {
		Config.getDefault().caKeystore = "";
		CFCAEncrypt.pinPrompt = defaultPrompt;
	}

	/**
	 * Reverses the encryption: opens the envelope as its first recipient with the platform private
	 * key, parses the result as CMS SignedData, checks the first signer against the supplier
	 * certificate and returns the encapsulated content.
	 */
	private static byte[] openEnvelope(byte[] enc) throws Exception {
		CMSEnvelopedData env = new CMSEnvelopedData(enc);
		RecipientInformation ri = env.getRecipientInfos().getRecipients().iterator().next();
		CMSSignedData signed = new CMSSignedData(
				ri.getContent(new JceKeyTransEnvelopedRecipient(platformKeys.getPrivate()).setProvider("BC")));
		SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
		assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider("BC").build(signerCert)));
		return (byte[]) signed.getSignedContent().getContent();
	}

	/**
	 * Writes the package's key_docx bytes to a temp file named after the bid file, giving the
	 * encrypt methods a real source path.
	 */
	private String writeDocx(SGCCPackage pack, String type) throws Exception {
		BiddingFile bf = pack.getBiddingFiles().get(type);
		File src = dir.resolve(bf.getFileName()).toFile();
		Files.write(src.toPath(), bf.getFiles().get("key_docx"));
		return src.getPath();
	}

	@Test
	void encryptBidFileSignsThenEnvelopesAndSubmissionCopyHoldsOnlyCiphertext() throws Exception {
		byte[] docx = "技术投标文件内容".getBytes(StandardCharsets.UTF_8);
		SGCCPackage pack = PackTestSupport.pack("EP1", "EO1", "EK1", "key_bidding_tech", docx);
		pack.getParamsMap().put("pubkey", PackTestSupport.pubkey(platformCert));
		pack.setBidLetter(new BidLetter("EP1", "EO1", "EK1"));
		PriceItem item = new PriceItem();
		item.setNoTaxPrice(new BigDecimal("12.500000"));
		pack.getPriceItems().add(item);
		String src = writeDocx(pack, "key_bidding_tech");

		// 1 is the success result here; the destination is the source path plus ".enc".
		assertEquals(1, packOperater.encryptBidFile(pack, "key_bidding_tech", src, src + ".enc"));

		BiddingFile bf = pack.getBiddingFiles().get("key_bidding_tech");
		byte[] enc = Files.readAllBytes(new File(src + ".enc").toPath());
		// The ciphertext is both written to disk and kept in the bid file under key_enc.
		assertArrayEquals(enc, bf.getFiles().get("key_enc"));
		assertArrayEquals(docx, openEnvelope(enc));
		assertTrue(bf.getFileName().endsWith(".docx.enc"));
		// Encryption raises the part status to 3; a generated but unencrypted part stays at 2, as
		// the failure test shows.
		assertEquals(3, pack.getFileStatus("技术部分"));

		// the encrypt step persisted the package, marked encrypted (提交 after a restart needs it); the submission copy is made from that file
		assertEquals("true", SGCCPackage.deSerialize(new File("data/EP1/EO1/EK1/SGCCPackage.sgcc")).getParamsMap()
				.get(Constants.RE_ENCRYFILE));
		String dest = dir.resolve("SGCCPackage.sgcc").toString();
		// generateSGCC4Bidding reads the package persisted under data/, not the in-memory object,
		// and writes a copy for the one part type to dest.
		packOperater.generateSGCC4Bidding("data/EP1/EO1/EK1/SGCCPackage.sgcc", dest, "key_bidding_tech");
		SGCCPackage copy = SGCCPackage.deSerialize(new File(dest));
		BiddingFile sent = copy.getBiddingFiles().get("key_bidding_tech");
		// The copy keeps only the ciphertext entry and no bid letter, and its prices are zeroed;
		// compareTo ignores scale, so 0.000000 would also pass.
		assertEquals(1, sent.getFiles().size());
		assertArrayEquals(enc, sent.getFiles().get("key_enc"));
		assertNull(copy.getBidLetter());
		assertEquals(0, BigDecimal.ZERO.compareTo(copy.getPriceItems().get(0).getNoTaxPrice()));
		assertEquals("EK1", copy.getPackageID());
	}

	@Test
	void encryptPriceBidFileEncryptsEachDistinctPriceFormOnce() throws Exception {
		SGCCPackage pack = PackTestSupport.pack("EP2", "EO2", "EK2", "key_bidding_price",
				"价格投标文件".getBytes(StandardCharsets.UTF_8));
		pack.getParamsMap().put("pubkey", PackTestSupport.pubkey(platformCert));
		byte[] form = "单价分析表A".getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < 2; i++) {
			PriceItem item = new PriceItem();
			item.setPriceForm(new BiddingFile("key_priceform", "price-SUP01_M1_a.pdf", "key_priceform", form.clone()));
			pack.getPriceItems().add(item);
		}
		String src = writeDocx(pack, "key_bidding_price");

		// For the price part the second argument is the package's data directory rather than a
		// part type.
		assertEquals(1, packOperater.encryptPriceBidFile(pack, "data/EP2/EO2/EK2/", src, src + ".enc"));

		BiddingFile first = pack.getPriceItems().get(0).getPriceForm();
		BiddingFile second = pack.getPriceItems().get(1).getPriceForm();
		// Both items carry equal form bytes under the same file name, and assertSame shows they
		// share one ciphertext array, so the form was encrypted once.
		assertSame(first.getFiles().get("key_enc"), second.getFiles().get("key_enc"));
		assertArrayEquals(form, openEnvelope(first.getFiles().get("key_enc")));
		// The plain form stays under key_priceform while the file name gains ".enc".
		assertArrayEquals(form, first.getFiles().get("key_priceform"));
		assertEquals("price-SUP01_M1_a.pdf.enc", first.getFileName());
		assertEquals(3, pack.getFileStatus("价格部分"));
	}

	@Test
	void caFailuresGiveTheCallersCodesAndChangeNothing() throws Exception {
		SGCCPackage pack = PackTestSupport.pack("EP3", "EO3", "EK3", "key_bidding_busi",
				"商务".getBytes(StandardCharsets.UTF_8));
		pack.getParamsMap().put("pubkey", PackTestSupport.pubkey(platformCert));
		String src = writeDocx(pack, "key_bidding_busi");

		// A prompt that returns null yields -301.
		CFCAEncrypt.pinPrompt = path -> null;
		assertEquals("-301", assertThrows(BidCaException.class,
				() -> packOperater.encryptBidFile(pack, "key_bidding_busi", src, src + ".enc")).getErrCode());

		// A wrong PIN yields -302.
		CFCAEncrypt.pinPrompt = path -> "wrong".toCharArray();
		assertEquals("-302", assertThrows(BidCaException.class,
				() -> packOperater.encryptBidFile(pack, "key_bidding_busi", src, src + ".enc")).getErrCode());

		// An empty keystore path and, next, a path to a file that does not exist both yield -802.
		Config.getDefault().caKeystore = "";
		assertEquals("-802", assertThrows(BidCaException.class,
				() -> packOperater.encryptBidFile(pack, "key_bidding_busi", src, src + ".enc")).getErrCode());

		Config.getDefault().caKeystore = dir.resolve("missing.p12").toString();
		assertEquals("-802", assertThrows(BidCaException.class,
				() -> packOperater.encryptBidFile(pack, "key_bidding_busi", src, src + ".enc")).getErrCode());

		// Restores a working keystore and PIN so that only the pubkey value below can fail.
		Config.getDefault().caKeystore = PackTestSupport.keystore(dir.toFile(), signerKeys, signerCert, "123456")
				.getPath();
		CFCAEncrypt.pinPrompt = path -> "123456".toCharArray();
		// A pubkey value the encryption cannot use as the recipient certificate yields -401.
		pack.getParamsMap().put("pubkey", "bm90IGEgY2VydGlmaWNhdGU=");
		assertEquals("-401", assertThrows(BidCaException.class,
				() -> packOperater.encryptBidFile(pack, "key_bidding_busi", src, src + ".enc")).getErrCode());

		// After all four failures no key_enc is stored, no .enc file exists and the status is
		// still 2.
		assertFalse(pack.getBiddingFiles().get("key_bidding_busi").getFiles().containsKey("key_enc"));
		assertFalse(new File(src + ".enc").exists());
		assertEquals(2, pack.getFileStatus("商务部分"));
	}
}
