/*
 * Builds a new Apache HTTP client on each call, with a pooled connection manager that serves plain
 * http on port 80 and https on the given port. Both the connect timeout and the read timeout come
 * from the configured value in minutes. The caller owns the client and shuts down its connection
 * manager when finished, as queryStatus does.
 */
package cn.com.evtevia.offlinetool.pack.impl;

import cn.com.evtevia.offlinetool.datamodel.Config;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;

/**
 * HttpClient工厂：每次返回新的客户端（调用方用完后会关闭连接管理器）
 */
@SuppressWarnings("deprecation")
public class HttpClientFactory {

	private HttpClientFactory() {
	}

	/**
	 * @param port https协议的默认端口
	 * @return 新的DefaultHttpClient，超时取自配置（分钟）
	 */
	public static HttpClient getInstance(int port) {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		schemeRegistry.register(new Scheme("https", port, SSLSocketFactory.getSocketFactory()));
		DefaultHttpClient httpclient = new DefaultHttpClient(new PoolingClientConnectionManager(schemeRegistry));
		// Converts minutes to milliseconds: a setting of 5 gives 5 × 60 × 1000 = 300000 ms.
		int timeout = Config.getDefault().timeout * 60 * 1000;
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), timeout);
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), timeout);
		return httpclient;
	}
}
