/*
 * Runs a local HTTP server as one shared instance and routes each request to a callback chosen by
 * its Action query parameter. init stores the context, creates the callback map and opens the
 * server, trying lower ports in turn until one works. unInit stops the server. Handlers are added
 * with regiestAction, and httpRequestRecieved posts the handler's response, or a 404 when none
 * applies. The callback map and context are static, so every caller shares them.
 */
package com.belravex.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.belravex.http.HTTPRequest;
import com.belravex.http.HTTPRequestListener;
import com.belravex.http.HTTPResponse;
import com.belravex.http.HTTPServer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class Mid_Server implements HTTPRequestListener
{
	private static Mid_Server instance = null;
	private HTTPServer httpServer_ = null;

	private static final String TAG = "Mid_Server";
	private static Context mContext;
	
	/**
	 * First port tried. Start counts down from here, so with 20 retries the server can end up on
	 * any port from 12580 down to 12561.
	 */
	private static int defaultBindPort = 12580; // 默认绑定的端口，实际监听端口不一定是这个
	/**
	 * Set only after open and start both succeed. GetMyAddr puts it into the base URL.
	 */
	public  static int bindPort_ = 0;			// 服务实际监听的端口号
	private String bindIp_ = "";
	private static int retryOpenCount_ = 20;
	private boolean isStart = false;
	
	private static final String BODY_404 = "<h1>Warnning : 404 File Not Found</h1>";
	
	public static final int HTPPMSG_PLAY_SID = 1;
	public static final int HTPPMSG_PLAY_URL = 2;
	public static final int HTPPMSG_KEYDOWN = 3;

	private static final String INDEX_ACTION = "index";
	
	/**
	 * Keyed by the Action parameter value. The "index" key serves requests with no parameters.
	 * init or regiestAction creates the map when it is first needed.
	 */
	private static Map<String,HttpRequestCallback> mRequests;

	private Mid_Server()
	{
		httpServer_ = new HTTPServer("Mid_Server");
		httpServer_.addRequestListener(this);
	}
	
	public static synchronized Mid_Server getInstance()
	{
		if (instance == null)
		{
			instance = new Mid_Server();
		}
		return instance;
	}
	
	
	public void init(Context a_context) {
		
		mContext = a_context;
		if (null == mRequests) {
			mRequests = new HashMap<String, HttpRequestCallback>();
		}
        // Skips opening when an earlier init already started the server, so a repeated init only
        // refreshes the context.
        if (!IsOpen()) {
            Log.i(TAG, "Server start ...");
            Start(defaultBindPort);
        }
	}
	private boolean Start(int aPort)
	{
		boolean openSuc = false;
		Log.i(TAG, "Start At =======>" + aPort);
		// i runs 0, -1, ... -19, so each attempt uses aPort + i, one port lower each time. The
		// loop breaks at the first port that both opens and starts.
		for (int i=0; i > -retryOpenCount_; i--) {
			if (isStart) {
				Log.i(TAG, "already Start At =======> Ip[" + bindIp_ + "]: port[" + bindPort_ + "]");
				openSuc = true;
				break;
			}
			
			openSuc = httpServer_.open(aPort + i);
			if (openSuc)
				openSuc = httpServer_.start();
			if (openSuc) {
				bindPort_ = httpServer_.getBindPort();
				bindIp_ = "127.0.0.1";
				Log.i(TAG, "Start At =======> Ip[" + bindIp_ + "]: port[" + bindPort_ + "]... :Success");
				break;
			}
			Log.i(TAG, "Start At =======> Ip[" + bindIp_ + "]: port[" + bindPort_ + "]... :Fail then will retry next port");
		}
		
		// Stays false when every attempt fails, so IsOpen reports the failure and a later init
		// tries again.
		isStart = openSuc;
		return openSuc;
	}
	
	private void Stop()
	{
		if (isStart)
		{
			Log.i(TAG, "Server Stop");
			httpServer_.stop();
			isStart = false;
		}
	}
	
	public boolean IsOpen()
	{
		return isStart;
	}
	
	public void unInit() {
		if (IsOpen()) {
			Stop();
		}
	}
	
	public String GetMyAddr()
	{
		String m_string = "http" + "://" + bindIp_ + ":" + bindPort_ + "/";
		
		return m_string;
	}

	
	@Override
	public void httpRequestRecieved(HTTPRequest httpReq) {
		
		LogDug.d(TAG, "httpRequestRecieved start ======================= ");
		HTTPResponse res = GetResponse(httpReq);
		
		if (res != null)
		{
			// post response
			httpReq.post(res);
			
			// close stream
			InputStream respInput = res.getContentInputStream();
			// Closes the handler's content stream once the reply has been posted. A response
			// without a stream skips this step.
			if (respInput != null) {
				try {
					respInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		else
		{
			// Reached when GetResponse returns null: a request with no parameters and no "index"
			// handler, or a handler that returned null.
			HTTPResponse resp404 = new HTTPResponse();
			resp404.setStatusCode(404);
			resp404.setContent(BODY_404);
			httpReq.post(resp404);
		}
		LogDug.d(TAG, "httpRequestRecieved end ======================= ");
	}
	
	private static HTTPResponse GetResponse(HTTPRequest httpReq)
	{
		HTTPResponse ret = null;
		
		// 检查Action是否存在
		final String PAR_ACTION_NAME = "Action";
		
		// A request with no query parameters is treated as the index page. Otherwise ?Action=play
		// calls the callback registered as "play", a missing or empty Action gives 400, and an
		// unknown one gives 403 with the 404 page text.
		if (httpReq.getParameterList().size() == 0) {
			if (mRequests.containsKey(INDEX_ACTION)) {
				ret = mRequests.get(INDEX_ACTION).getResponse(httpReq);
			}
		} else {
			String action = httpReq.getParameterValue(PAR_ACTION_NAME);
			LogDug.d(TAG, "GetResponse && get action is " + action);
			if (null == action || action.length() == 0) {
				ret = new HTTPResponse();
				ret.setStatusCode(400);
				ret.setContent("No Action Received");
			} else if (mRequests.containsKey(action)) {
				ret = mRequests.get(action).getResponse(httpReq);
			} else {
				ret = new HTTPResponse();
				ret.setStatusCode(403);
				ret.setContent(BODY_404);
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns -1 for a null or empty name, 1 when the name is already registered (the existing
	 * callback is kept), and 0 after storing the new one.
	 */
	public int regiestAction(String strAction, HttpRequestCallback cb){
		int ret = 0;
		if (null == mRequests) {
			mRequests = new HashMap<String, HttpRequestCallback>();
		}
		
		if (null == strAction || strAction.equals("")) {
			ret = -1;
		} else if (mRequests.containsKey(strAction)) {
			ret = 1;
		} else {
			mRequests.put(strAction, cb);
			Log.d(TAG, "regiest result is success");
		}
		return ret;
	}
	
	public void unRegiestAction(String strAction) {
		if (null != strAction && mRequests.containsKey(strAction)) {
			mRequests.remove(strAction);
		}
	}
	
	public static boolean isOnLineNet() {
		boolean bnetOn = false;
		// Uses mContext, which only init sets, so init must run before this is called.
		ConnectivityManager conManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if ((null != networkInfo) && (networkInfo.isAvailable())) {
			bnetOn = true;
		}
		return bnetOn;
	}
	
	/**
	 * Each registered handler implements this. Returning null makes the server answer 404.
	 */
	public interface HttpRequestCallback {
		public HTTPResponse getResponse(HTTPRequest httpReq);
	}
}
