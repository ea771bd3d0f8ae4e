/*
 * Sends GBK form requests to the platform through an HttpClient supplied by the caller, and turns
 * the replies into text or error messages. login posts the credentials to the configured login
 * URL, and the session cookie stays in that client, so the same client must be passed to
 * getResContent for later requests. setProxy reads the host, port and optional credentials from
 * the default Config, and must run before requests are sent if they are to go through the proxy.
 */
package cn.com.evtevia.offlinetool.pack.util;

import cn.com.evtevia.offlinetool.datamodel.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 与电子招投标平台通讯
 */
@SuppressWarnings("deprecation")
public class CommunicateUtil {
	private static final Log logger = LogFactory.getLog(CommunicateUtil.class);

	private CommunicateUtil() {
	}

	/**
	 * 登录平台，会话cookie保存在httpclient中
	 * 
	 * @param httpclient
	 * @param username
	 * @param password
	 * @return 登录成功返回""，否则返回提示信息
	 * @throws IOException 网络异常
	 */
	public static String login(HttpClient httpclient, String username, String password) throws IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		HttpPost httppost = new HttpPost(Config.getDefault().servletLogin);
		// Parameters are encoded as GBK, the same charset used to read the reply.
		httppost.setEntity(new UrlEncodedFormEntity(params, "GBK"));

		HttpResponse response = httpclient.execute(httppost);
		int status = response.getStatusLine().getStatusCode();
		HttpEntity entity = response.getEntity();
		String message = entity == null ? "" : EntityUtils.toString(entity, "GBK").trim();
		// Releases the entity's stream so the pooled connection can be reused.
		EntityUtils.consume(entity);
		logger.debug("登录返回：" + status + " " + message);
		// Success needs both HTTP 200 and the word 成功 in the body, so a 200 whose body reports a
		// wrong password returns that body as the message.
		if (status == 200 && message.contains("成功")) {
			return "";
		}
		// An empty body with no success, even on a 200, yields a generic message carrying the
		// status, e.g. 登录失败(HTTP 500).
		if (message.isEmpty()) {
			return "登录失败(HTTP " + status + ")";
		}
		return message;
	}

	/**
	 * 执行请求并返回应答文本（GBK，应答头中的字符集优先）
	 * 
	 * @param httpclient
	 * @param request
	 * @return 去掉首尾空白的应答文本
	 * @throws IOException 网络异常或非2xx应答
	 */
	public static String getResContent(HttpClient httpclient, HttpUriRequest request) throws IOException {
		HttpResponse response = httpclient.execute(request);
		int status = response.getStatusLine().getStatusCode();
		HttpEntity entity = response.getEntity();
		try {
			// Non-2xx statuses become an IOException, and the finally block still drains the
			// entity so the connection is freed when throwing.
			if (status < 200 || status >= 300) {
				throw new IOException("服务器返回错误(HTTP " + status + ")");
			}
			// GBK is only the fallback, because a charset named in the response Content-Type takes
			// precedence.
			return entity == null ? "" : EntityUtils.toString(entity, "GBK").trim();
		} finally {
			EntityUtils.consume(entity);
		}
	}

	/**
	 * 按配置设置代理
	 * 
	 * @param httpclient
	 */
	public static void setProxy(HttpClient httpclient) {
		try {
			Config cfg = Config.getDefault();
			HttpHost proxy = new HttpHost(cfg.proxyHost, cfg.proxyPort);
			httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			// Credentials are set only when a proxy user is configured and the client is an
			// AbstractHttpClient; any other client gets the proxy route without authentication.
			if (cfg.proxyUser != null && !cfg.proxyUser.isEmpty() && httpclient instanceof AbstractHttpClient) {
				((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(
						new AuthScope(cfg.proxyHost, cfg.proxyPort),
						new UsernamePasswordCredentials(cfg.proxyUser, cfg.proxyPassword));
			}
		} catch (RuntimeException e) {
			// The RuntimeException is swallowed, so the caller gets no signal that the proxy or
			// its credentials were not applied.
			logger.error("代理设置失败", e);
		}
	}
}
