package com.belravex.agent;

import com.belravex.agent.core.HttpStreamProxy;
import com.belravex.agent.core.NativeStreamProxy;
import com.belravex.agent.core.RequestInformation;
import com.belravex.agent.utils.AgentLog;
import com.belravex.http.HTTPRequest;
import com.belravex.http.HTTPRequestListener;
import com.belravex.http.HTTPServer;
import com.belravex.player.utils.MD5Util;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地HTTP代理: 播放器通过 http://127.0.0.1:端口/?id=..&url=..&curExt=.. 取流, 远程地址交给HttpStreamProxy,
 * 本地文件("/"开头)交给NativeStreamProxy, 只限同一id交出的本地地址所在目录.
 */
public class HttpAgent implements HTTPRequestListener {
	private static final String TAG = "HttpAgent";
	private static HttpAgent instance = null;

	private HTTPServer server = null;
	private int port = 0;
	private HashMap<String, String> requestHeaders = null;
	private ConcurrentHashMap<String, String> localFolders = new ConcurrentHashMap<String, String>();

	public static synchronized HttpAgent getInstance() {
		if (instance == null) {
			instance = new HttpAgent();
		}
		return instance;
	}

	public synchronized boolean IsOpen() {
		return server != null;
	}

	public synchronized boolean Start(int port) {
		HTTPServer s = new HTTPServer("HttpAgent");
		if (!s.open(port) || !s.start()) {
			AgentLog.e(TAG, "agent can not listen on " + port);
			return false;
		}
		s.addRequestListener(this);
		server = s;
		this.port = s.getBindPort();
		return true;
	}

	public boolean isSupportUrl(String url) {
		return IsOpen() && url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("/"));
	}

	public String generateUID(String url) {
		return MD5Util.getMD5String(url + System.nanoTime());
	}

	public void setRequestHeaders(HashMap<String, String> headers) {
		requestHeaders = headers;
	}

	private String prefix(String uid) {
		return "http://127.0.0.1:" + port + "/?id=" + uid;
	}

	public String generatePlayUrl(String uid, String url, String curExt) {
		try {
			if (url.startsWith("/")) {
				localFolders.put(uid, new File(url).getCanonicalFile().getParent() + File.separator);
			}
			return prefix(uid) + "&url=" + URLEncoder.encode(url, "UTF-8") + "&curExt=" + (curExt == null ? "" : curExt);
		} catch (IOException e) {
			return url;
		}
	}

	private boolean isInLocalFolder(RequestInformation info) {
		String folder = localFolders.get(info.getId());
		try {
			return folder != null && new File(info.getUrl()).getCanonicalPath().startsWith(folder);
		} catch (IOException e) {
			return false;
		}
	}

	public void NotifyPlayBuffering(String uid, int n) {
		AgentLog.d(TAG, "player buffering " + uid + " " + n);
	}

	public void NotifyPlayBufferDone(String uid) {
		AgentLog.d(TAG, "player buffer done " + uid);
	}

	@Override
	public void httpRequestRecieved(HTTPRequest req) {
		HashMap<String, String> headers = requestHeaders;
		RequestInformation info = new RequestInformation(req, headers);
		String pre = prefix(info.getId());
		if (info.getUrl() == null || (info.getUrl().startsWith("/") && !isInLocalFolder(info))) {
			info.post(com.belravex.agent.utils.HttpUtil.EasyResponse(404, com.belravex.agent.utils.HttpUtil.RESPONSE_404));
		} else if (info.getUrl().startsWith("/")) {
			new NativeStreamProxy(pre).handleRequest(info);
		} else {
			new HttpStreamProxy(pre).handleRequest(info);
		}
	}
}
