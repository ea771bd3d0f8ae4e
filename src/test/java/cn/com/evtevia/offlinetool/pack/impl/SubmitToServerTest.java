/*
 * Drives login, submission, status queries and give-up/restore against an EbidServer. Each test
 * starts the server and points Config's servlet URLs at it, and they are restored afterwards. A
 * test writes placeholder ciphertext into the tech part, builds the submission copy from the
 * persisted package, then zips it and computes the MD5. It logs in with an HttpClient whose
 * session the submit and give-up calls then use. Results are read from DialogUtil.lastAlert, the
 * server's recorded uploads and give-up state, and the package's part status.
 */
package cn.com.evtevia.offlinetool.pack.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.evtevia.offlinetool.datamodel.Config;
import cn.com.evtevia.offlinetool.datamodel.ebid.BiddingFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.pack.util.CommunicateUtil;
import cn.com.evtevia.offlinetool.pack.util.MD5ForOfflineTools;
import cn.com.evtevia.offlinetool.pack.util.ZipUtil;
import cn.com.evtevia.offlinetool.stub.ebid.EbidServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 登录、提交、查询投标结果、放弃/恢复投标，对着本机的平台替身
 */
@SuppressWarnings("deprecation")
class SubmitToServerTest {

	@TempDir
	Path dir;

	private EbidServer server;
	private final List<HttpClient> clients = new ArrayList<HttpClient>();
	private final PackOperater packOperater = (PackOperater) PackOperater.getInstance();

	@BeforeEach
	void startServer() throws Exception {
		// The server accepts only the account in the map; the URLs below come from getBaseUrl, so
		// they follow whatever port it binds.
		server = new EbidServer(0, Map.of("supplier01", "123456"));
		server.start();
		Config cfg = Config.getDefault();
		cfg.servletLogin = server.getBaseUrl() + "login";
		cfg.servletUpload = server.getBaseUrl() + "upload";
		cfg.servletSubmit = server.getBaseUrl() + "submit";
		cfg.servletStatus = server.getBaseUrl() + "status";
	}

	@AfterEach
	void stopServer() {
		// Connection managers are shut down before the server stops so no pooled connection
		// outlives the test.
		for (HttpClient c : clients) {
			c.getConnectionManager().shutdown();
		}
		server.stop();
		Config cfg = Config.getDefault();
		// Config is shared, so fixed local URLs are put back instead of leaving this test's
		// stopped server in place.
		cfg.servletLogin = "http://127.0.0.1:18080/ebid/login";
		cfg.servletUpload = "http://127.0.0.1:18080/ebid/upload";
		cfg.servletSubmit = "http://127.0.0.1:18080/ebid/submit";
		cfg.servletStatus = "http://127.0.0.1:18080/ebid/status";
	}

	private HttpClient client() {
		// Every client handed out is recorded for shutdown in stopServer().
		HttpClient c = HttpClientFactory.getInstance(Config.getDefault().port);
		clients.add(c);
		return c;
	}

	/** An encrypted tech part and its zipped submission copy, as NavController prepares them. */
	private File zip(SGCCPackage pack) throws Exception {
		pack.getBiddingFiles().get("key_bidding_tech").getFiles().put("key_enc",
				"密文".getBytes(StandardCharsets.UTF_8));
		File sgcc = dir.resolve("SGCCPackage.sgcc").toFile();
		pack.serialize();
		packOperater.generateSGCC4Bidding("data/" + pack.getProjectID() + "/" + pack.getObjectID() + "/"
				+ pack.getPackageID() + "/SGCCPackage.sgcc", sgcc.getPath(), "key_bidding_tech");
		File zip = dir.resolve("supplier01-1.zip").toFile();
		ZipUtil.zip(sgcc.getPath(), zip.getPath());
		return zip;
	}

	/**
	 * Sends give-up (fillIn 0) or restore (fillIn 1) as a GET to the submit servlet with GBK
	 * form-encoded parameters. Returns the server's reply text; it relies on the session the
	 * client got at login.
	 */
	private String giveUp(SGCCPackage pack, HttpClient c, boolean isGiveup) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("providerId", pack.getProviderId()));
		params.add(new BasicNameValuePair("packageId", pack.getPackageID()));
		params.add(new BasicNameValuePair("projectId", pack.getProjectID()));
		params.add(new BasicNameValuePair("fillIn", isGiveup ? "0" : "1"));
		String parStr = EntityUtils.toString(new UrlEncodedFormEntity(params, "GBK"));
		return CommunicateUtil.getResContent(c, new HttpGet(Config.getDefault().servletSubmit + "?" + parStr));
	}

	@Test
	void loginSubmitAndStatus() throws Exception {
		SGCCPackage pack = PackTestSupport.pack("SP1", "SO1", "SK1", "key_bidding_tech", new byte[] { 1 });
		File zip = zip(pack);
		String md5 = MD5ForOfflineTools.getFileMD5String(zip);
		HttpClient c = client();

		// login returns an empty string on success and the server's message otherwise.
		assertEquals("", CommunicateUtil.login(c, "supplier01", "123456"));
		// submitBidFile reports its outcome through DialogUtil.lastAlert rather than a return
		// value.
		packOperater.submitBidFile(pack, c, "key_bidding_tech", zip, md5);

		assertEquals("提交成功", DialogUtil.lastAlert);
		EbidServer.Upload up = server.getUploads().get(0);
		assertEquals(md5, up.md5);
		assertEquals("SK1", up.packageId);
		assertEquals("key_bidding_tech", up.fileType);
		assertEquals("supplier01-1.zip", up.fileName);
		// A successful upload marks the part submitted, sets its status to 4 and deletes the zip.
		assertTrue(pack.isSubmitSuccessful("技术部分"));
		assertEquals(4, pack.getFileStatus("技术部分"));
		assertFalse(zip.exists());

		// queryStatus lists each part and ends with the overall bid state.
		String status = packOperater.queryStatus(pack);
		assertTrue(status.contains("技术部分：已提交（"), status);
		assertTrue(status.contains("商务部分：未提交"), status);
		assertTrue(status.endsWith("投标状态：正常"), status);
	}

	@Test
	void giveUpBlocksSubmissionUntilRestored() throws Exception {
		SGCCPackage pack = PackTestSupport.pack("SP2", "SO2", "SK2", "key_bidding_tech", new byte[] { 1 });
		File zip = zip(pack);
		HttpClient c = client();
		assertEquals("", CommunicateUtil.login(c, "supplier01", "123456"));

		assertEquals("放弃投标成功", giveUp(pack, c, true));
		assertTrue(server.isGivenUp("PRV01", "SP2", "SK2"));
		assertTrue(packOperater.queryStatus(pack).endsWith("投标状态：已放弃"));

		// While the package is given up, submission is refused and nothing reaches the server's
		// uploads.
		packOperater.submitBidFile(pack, c, "key_bidding_tech", zip, MD5ForOfflineTools.getFileMD5String(zip));
		assertEquals("该包已放弃投标，不能提交", DialogUtil.lastAlert);
		assertFalse(pack.isSubmitSuccessful("技术部分"));
		assertTrue(server.getUploads().isEmpty());

		assertEquals("恢复投标成功", giveUp(pack, c, false));
		assertFalse(server.isGivenUp("PRV01", "SP2", "SK2"));
	}

	@Test
	void refusals() throws Exception {
		SGCCPackage pack = PackTestSupport.pack("SP3", "SO3", "SK3", "key_bidding_tech", new byte[] { 1 });
		File zip = zip(pack);
		BiddingFile bf = pack.getBiddingFiles().get("key_bidding_tech");

		// wrong password: the server's answer is returned for display
		assertEquals("用户名或密码错误", CommunicateUtil.login(client(), "supplier01", "654321"));

		// no session
		packOperater.submitBidFile(pack, client(), "key_bidding_tech", zip, MD5ForOfflineTools.getFileMD5String(zip));
		assertEquals("未登录或会话已过期", DialogUtil.lastAlert);

		// MD5 mismatch
		HttpClient c = client();
		assertEquals("", CommunicateUtil.login(c, "supplier01", "123456"));
		// A digest that does not match the zip is rejected: nothing is recorded, the zip is kept
		// and the part stays unsubmitted.
		packOperater.submitBidFile(pack, c, "key_bidding_tech", zip, "0123456789abcdef0123456789abcdef");
		assertEquals("文件校验失败，请重新提交", DialogUtil.lastAlert);
		assertFalse(bf.isSubmitted());
		assertTrue(zip.exists());
		assertTrue(server.getUploads().isEmpty());

		// give up without a session
		assertEquals("未登录或会话已过期", giveUp(pack, client(), true));

		// server down: network jobs get an IOException instead of hanging
		server.stop();
		assertThrows(IOException.class, () -> CommunicateUtil.login(client(), "supplier01", "123456"));
		assertThrows(IOException.class, () -> packOperater.queryStatus(pack));
	}

	@Test
	void zipHoldsThePackageAndMd5MatchesTheBytes() throws Exception {
		File src = dir.resolve("SGCCPackage.sgcc").toFile();
		Files.write(src.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
		File zip = dir.resolve("a.zip").toFile();
		ZipUtil.zip(src.getPath(), zip.getPath());
		try (java.util.zip.ZipFile zf = new java.util.zip.ZipFile(zip)) {
			assertEquals("abc", new String(zf.getInputStream(zf.getEntry("SGCCPackage.sgcc")).readAllBytes(),
					StandardCharsets.US_ASCII));
		}
		// The expected MD5 hex of the three bytes written above.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5ForOfflineTools.getFileMD5String(src));

		// Zipping a missing source writes no zip, and the MD5 of a missing file is null.
		ZipUtil.zip(dir.resolve("missing.sgcc").toString(), dir.resolve("b.zip").toString());
		assertFalse(dir.resolve("b.zip").toFile().exists());
		assertEquals(null, MD5ForOfflineTools.getFileMD5String(dir.resolve("b.zip").toFile()));
	}
}
