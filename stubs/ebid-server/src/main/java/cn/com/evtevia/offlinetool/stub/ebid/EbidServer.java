/*
 * Stand-in for the e-bidding platform's server (电子招投标平台), which cannot be had here.
 * It serves, on 127.0.0.1 only, the four servlets the offline bid tool talks to:
 *   POST /ebid/login   form username, password              -> "登录成功" + cookie EBIDSESSION | "用户名或密码错误"
 *   POST /ebid/upload  multipart providerId, projectId, objectId, packageId, fileType, md5, file (zip holding SGCCPackage.sgcc)
 *                      checks the session, the MD5 of the zip, the zip content and the give-up state; records the part -> "提交成功"
 *   GET  /ebid/submit  ?providerId&packageId&projectId&fillIn=0|1 (session needed) -> "放弃投标成功" | "恢复投标成功"
 *   GET  /ebid/status  ?providerId&projectId&objectId&packageId -> each part's submission state and the bid state
 * Text is GBK both ways. State (sessions, uploads, given-up packages) lives in memory only. Accounts come from the arguments.
 * Start by hand: java cn.com.evtevia.offlinetool.stub.ebid.EbidServer [--port 18080] supplier01:123456 [user:password ...]
 */
package cn.com.evtevia.offlinetool.stub.ebid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class EbidServer {

	public static final int DEFAULT_PORT = 18080;

	public static final String SESSION_COOKIE = "EBIDSESSION";

	private static final Charset GBK = Charset.forName("GBK");

	private static final int MAX_UPLOAD = 50 * 1024 * 1024;

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private static final String[][] PARTS = { { "key_bidding_busi", "商务部分" }, { "key_bidding_tech", "技术部分" },
			{ "key_bidding_price", "价格部分" } };

	/** One recorded upload. */
	public static final class Upload {
		public final String user;
		public final String providerId;
		public final String projectId;
		public final String objectId;
		public final String packageId;
		public final String fileType;
		public final String md5;
		public final String fileName;
		public final byte[] zip;
		public final LocalDateTime time;

		Upload(String user, Map<String, String> f, String fileName, byte[] zip) {
			this.user = user;
			this.providerId = f.get("providerId");
			this.projectId = f.get("projectId");
			this.objectId = f.get("objectId");
			this.packageId = f.get("packageId");
			this.fileType = f.get("fileType");
			this.md5 = f.get("md5");
			this.fileName = fileName;
			this.zip = zip;
			this.time = LocalDateTime.now();
		}
	}

	private final HttpServer server;

	private final ExecutorService pool;

	private final Map<String, String> accounts;

	private final Map<String, String> sessions = new ConcurrentHashMap<>();

	private final Set<String> givenUp = ConcurrentHashMap.newKeySet();

	private final List<Upload> uploads = new CopyOnWriteArrayList<>();

	/**
	 * @param port 0 for a free port
	 * @param accounts user name -> password
	 */
	public EbidServer(int port, Map<String, String> accounts) throws IOException {
		this.accounts = new HashMap<>(accounts);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/ebid/login", ex -> {
			try {
				login(ex);
			} finally {
				ex.close();
			}
		});
		server.createContext("/ebid/upload", ex -> {
			try {
				upload(ex);
			} finally {
				ex.close();
			}
		});
		server.createContext("/ebid/submit", ex -> {
			try {
				giveUp(ex);
			} finally {
				ex.close();
			}
		});
		server.createContext("/ebid/status", ex -> {
			try {
				status(ex);
			} finally {
				ex.close();
			}
		});
		pool = Executors.newFixedThreadPool(2);
		server.setExecutor(pool);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** e.g. http://127.0.0.1:18080/ebid/ */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/ebid/";
	}

	public List<Upload> getUploads() {
		return new ArrayList<>(uploads);
	}

	public boolean isGivenUp(String providerId, String projectId, String packageId) {
		return givenUp.contains(providerId + "|" + projectId + "|" + packageId);
	}

	private void login(HttpExchange ex) throws IOException {
		{
			if (!"POST".equals(ex.getRequestMethod())) {
				reply(ex, 405, "请求方式错误");
				return;
			}
			Map<String, String> form = parseQuery(new String(readBody(ex, 64 * 1024), StandardCharsets.ISO_8859_1));
			String user = form.get("username");
			String password = form.get("password");
			if (user == null || password == null || !password.equals(accounts.get(user))) {
				reply(ex, 200, "用户名或密码错误");
				return;
			}
			String token = UUID.randomUUID().toString();
			sessions.put(token, user);
			ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/");
			reply(ex, 200, "登录成功");
		}
	}

	private void upload(HttpExchange ex) throws IOException {
		{
			if (!"POST".equals(ex.getRequestMethod())) {
				reply(ex, 405, "请求方式错误");
				return;
			}
			String user = sessionUser(ex);
			if (user == null) {
				reply(ex, 200, "未登录或会话已过期");
				return;
			}
			String boundary = boundary(ex.getRequestHeaders().getFirst("Content-Type"));
			if (boundary == null) {
				reply(ex, 200, "参数错误");
				return;
			}
			byte[] body = readBody(ex, MAX_UPLOAD);
			if (body == null) {
				reply(ex, 413, "文件过大");
				return;
			}
			Map<String, String> fields = new HashMap<>();
			String[] fileName = new String[1];
			byte[] zip = parseMultipart(body, boundary, fields, fileName);
			boolean typeKnown = false;
			for (String[] part : PARTS) {
				typeKnown |= part[0].equals(fields.get("fileType"));
			}
			if (zip == null || !typeKnown || blank(fields.get("providerId")) || blank(fields.get("projectId"))
					|| blank(fields.get("objectId")) || blank(fields.get("packageId")) || blank(fields.get("md5"))) {
				reply(ex, 200, "参数错误");
				return;
			}
			if (!md5(zip).equalsIgnoreCase(fields.get("md5"))) {
				reply(ex, 200, "文件校验失败，请重新提交");
				return;
			}
			if (!holdsPackage(zip)) {
				reply(ex, 200, "文件格式错误");
				return;
			}
			if (isGivenUp(fields.get("providerId"), fields.get("projectId"), fields.get("packageId"))) {
				reply(ex, 200, "该包已放弃投标，不能提交");
				return;
			}
			uploads.add(new Upload(user, fields, fileName[0], zip));
			System.out.println("收到投标文件：" + user + " " + fields.get("projectId") + "/" + fields.get("objectId") + "/"
					+ fields.get("packageId") + " " + fields.get("fileType") + " " + fileName[0] + " md5="
					+ fields.get("md5"));
			reply(ex, 200, "提交成功");
		}
	}

	private void giveUp(HttpExchange ex) throws IOException {
		{
			if (sessionUser(ex) == null) {
				reply(ex, 200, "未登录或会话已过期");
				return;
			}
			Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
			String fillIn = q.get("fillIn");
			if (blank(q.get("providerId")) || blank(q.get("packageId")) || blank(q.get("projectId"))
					|| !("0".equals(fillIn) || "1".equals(fillIn))) {
				reply(ex, 200, "参数错误");
				return;
			}
			String key = q.get("providerId") + "|" + q.get("projectId") + "|" + q.get("packageId");
			if ("0".equals(fillIn)) {
				givenUp.add(key);
				reply(ex, 200, "放弃投标成功");
			} else {
				givenUp.remove(key);
				reply(ex, 200, "恢复投标成功");
			}
		}
	}

	private void status(HttpExchange ex) throws IOException {
		{
			Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
			String providerId = q.get("providerId");
			String projectId = q.get("projectId");
			String objectId = q.get("objectId");
			String packageId = q.get("packageId");
			if (blank(providerId) || blank(projectId) || blank(objectId) || blank(packageId)) {
				reply(ex, 200, "参数错误");
				return;
			}
			List<String> lines = new ArrayList<>();
			for (String[] part : PARTS) {
				Upload last = null;
				for (Upload u : uploads) {
					if (part[0].equals(u.fileType) && providerId.equals(u.providerId) && projectId.equals(u.projectId)
							&& objectId.equals(u.objectId) && packageId.equals(u.packageId)) {
						last = u;
					}
				}
				lines.add(part[1] + "：" + (last == null ? "未提交" : "已提交（" + TIME.format(last.time) + "）"));
			}
			lines.add("投标状态：" + (isGivenUp(providerId, projectId, packageId) ? "已放弃" : "正常"));
			reply(ex, 200, String.join("<br>", lines));
		}
	}

	private String sessionUser(HttpExchange ex) {
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies == null) {
			return null;
		}
		for (String header : cookies) {
			for (String c : header.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && SESSION_COOKIE.equals(kv[0]) && sessions.containsKey(kv[1])) {
					return sessions.get(kv[1]);
				}
			}
		}
		return null;
	}

	private static void reply(HttpExchange ex, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(GBK);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=GBK");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The body, or null if it is longer than max. */
	private static byte[] readBody(HttpExchange ex, int max) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				if (out.size() + n > max) {
					return null;
				}
				out.write(buf, 0, n);
			}
		}
		return out.toByteArray();
	}

	/** Percent-decoded (GBK) name/value pairs of a query string or form body. */
	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> map = new LinkedHashMap<>();
		if (raw == null || raw.isEmpty()) {
			return map;
		}
		for (String pair : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			try {
				map.put(URLDecoder.decode(kv[0], GBK), kv.length > 1 ? URLDecoder.decode(kv[1], GBK) : "");
			} catch (IllegalArgumentException e) {
				// a malformed pair is left out; the missing parameter is reported as 参数错误
			}
		}
		return map;
	}

	private static String boundary(String contentType) {
		if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
			return null;
		}
		for (String p : contentType.split(";")) {
			String t = p.trim();
			if (t.toLowerCase().startsWith("boundary=")) {
				String b = t.substring(9);
				return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
			}
		}
		return null;
	}

	/** Fills the text fields (GBK) and returns the bytes of the part named "file" (its file name in fileName[0]). */
	private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> fields, String[] fileName) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		byte[] file = null;
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			start += 2;
			int headerEnd = indexOf(body, headEnd, start);
			if (headerEnd < 0) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, GBK);
			int dataStart = headerEnd + headEnd.length;
			int end = indexOf(body, next, dataStart);
			if (end < 0) {
				break;
			}
			String name = attribute(headers, "name");
			String fname = attribute(headers, "filename");
			byte[] data = Arrays.copyOfRange(body, dataStart, end);
			if (fname != null && "file".equals(name)) {
				file = data;
				fileName[0] = fname;
			} else if (name != null) {
				fields.put(name, new String(data, GBK));
			}
			pos = end + 2;
		}
		return file;
	}

	private static String attribute(String headers, String attr) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition:")) {
				continue;
			}
			for (String p : line.split(";")) {
				String t = p.trim();
				if (t.startsWith(attr + "=")) {
					String v = t.substring(attr.length() + 1);
					return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static boolean holdsPackage(byte[] zip) {
		try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(zip))) {
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				if ("SGCCPackage.sgcc".equals(entry.getName()) && zin.readAllBytes().length > 0) {
					return true;
				}
			}
		} catch (IOException e) {
			return false;
		}
		return false;
	}

	private static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static void main(String[] args) throws IOException {
		int port = DEFAULT_PORT;
		Map<String, String> accounts = new LinkedHashMap<>();
		for (int i = 0; i < args.length; i++) {
			if ("--port".equals(args[i]) && i + 1 < args.length) {
				port = Integer.parseInt(args[++i]);
			} else if (args[i].indexOf(':') > 0) {
				String[] up = args[i].split(":", 2);
				accounts.put(up[0], up[1]);
			} else {
				System.err.println("无法识别的参数：" + args[i]);
				accounts.clear();
				break;
			}
		}
		if (accounts.isEmpty()) {
			System.err.println("用法: EbidServer [--port 18080] 用户名:密码 [用户名:密码 ...]");
			System.exit(2);
		}
		EbidServer server = new EbidServer(port, accounts);
		server.start();
		System.out.println("电子招投标平台替身已启动：" + server.getBaseUrl() + " 账号：" + accounts.keySet());
	}
}
