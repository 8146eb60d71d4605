/*
 * Serves a media player's playlist and segment requests by fetching them from the remote server.
 * handleRequest sends playlist requests to a path that downloads the whole text and rewrites each
 * variant or segment URI so it routes back through urlPrefix. It then posts the rewritten text as
 * the response. Segment requests are streamed straight through with the upstream headers. Segment
 * URLs are kept in M3u8UrlConfig under their MD5, so the rewritten playlist carries only that key,
 * and the map is cleared on every rewrite. A non-2xx status or an IOException becomes a 404 posted
 * to the request.
 */
package com.belravex.agent.core;

import com.belravex.agent.SecurityInfo;
import com.belravex.agent.utils.AgentLog;
import com.belravex.agent.utils.HttpUtil;
import com.belravex.agent.utils.M3u8UrlConfig;
import com.belravex.agent.utils.StringUtils;
import com.belravex.http.HTTPResponse;
import com.belravex.player.utils.MD5Util;
import com.belravex.security.Security;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpStreamProxy {
	public static final String	DEFAULT_CONNECTION			= "close";
	/**
	 * Connect timeout of 15 000 ms and read timeout of 30 000 ms, applied to every connection by
	 * setConnectionProperty.
	 */
	public static final int		DEFAULT_CONTIMEOUT			= 15 * 1000;									
	public static final int		DEFAULT_READTIMEOUT			= 30 * 1000;									
	public static final String	DEFAULT_USERAGENT			= "Mozilla/5.0 (Windows NT 5.1) "
																	+ "AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31";

	private static final String	TAG = "HttpStreamProxy";
	/**
	 * Rewritten lines append "&url=..." directly to this prefix, so it is expected to end inside a
	 * query string.
	 */
	private String				urlPrefix					= null;
	
	

	public HttpStreamProxy(String request)
	{
		urlPrefix = request;
	}

	/**
	 * Only TYPE_M3U8 takes the playlist path; every other resource type is streamed as a segment.
	 */
	public void handleRequest(RequestInformation header) {
		if (header.getResouceType() == RequestInformation.ResouceType.TYPE_M3U8) {
			handleM3u8Request(header);
		} else {
			handleTsRequest(header);
		}
	}
	
	/**
	 * The defaults are set first so that caller headers with the same name replace them; entries
	 * with a null or empty key are skipped.
	 */
	private void setConnectionProperty(final HttpURLConnection urlConnection, Map<String, String> httpHeader)
	{
		urlConnection.setConnectTimeout(DEFAULT_CONTIMEOUT);
		urlConnection.setReadTimeout(DEFAULT_READTIMEOUT);
		urlConnection.setRequestProperty("User-Agent", DEFAULT_USERAGENT);
		urlConnection.setRequestProperty("Connection", DEFAULT_CONNECTION);

		Iterator<Map.Entry<String, String>> iter = httpHeader.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry<String, String> entry= iter.next();
			String key = entry.getKey();
			String val = entry.getValue();
			if(key!=null && !key.equals(""))
				urlConnection.setRequestProperty(key, val);
		}
		
		AgentLog.d(TAG, "setConnectionProperty printConnectMap");
		printConnectMap(urlConnection.getRequestProperties());
	}

	private void handleM3u8Request(RequestInformation header) {
		InputStream inputStream = null;
		String urlString = header.getUrl();
		HTTPResponse ret = null;
		
		// Installs the default HTTPS socket factory before the connection is opened, so this
		// connection and all later ones use it.
		if(header.getUrl().startsWith("https"))
		{
			setupHttpsTrust();
		}

		try {
			URL url = new URL(urlString);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setInstanceFollowRedirects(true);
			setConnectionProperty(urlConnection, header.getHttpHeader());

			// Keeps following as long as the response is 302, because HttpURLConnection does not
			// follow redirects between http and https on its own. Each hop opens a fresh
			// connection and reapplies the headers.
			while (urlConnection.getResponseCode() == 302) {
				String location = urlConnection.getHeaderField("Location");
				AgentLog.i(TAG, "redirect to " + location);
				// The final location, not the requested URL, is later used to resolve relative
				// URIs in the playlist.
				urlString = location;
				url = new URL(urlString);
				urlConnection.disconnect();
				urlConnection = (HttpURLConnection) url.openConnection();
				setConnectionProperty(urlConnection, header.getHttpHeader());
			}
			
			final int code = urlConnection.getResponseCode();
			AgentLog.d(TAG, "urlConnection.getHeaderFields() printConnectMap");
			printConnectMap(urlConnection.getHeaderFields());

			// Any status outside 200–299 is reported to the player as 404.
			if (code >= 200 && code < 300) {

			} else {
				ret = HttpUtil.EasyResponse(404, "Get M3u8 Error : IOException!");
				header.post(ret);
				return;
			}

			inputStream = urlConnection.getInputStream();
			ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;

			// Buffers the whole body in 1024-byte reads, because rewriting needs the complete
			// text.
			while ((len = inputStream.read(buffer)) > 0) {
				outSteam.write(buffer, 0, len);
			}
			String m3u8String = outSteam.toString("UTF-8");
			outSteam.close();

			// Base directory of the final URL, used by toAbsUrl to resolve relative entries.
			String domain = GetDomainFromUrl(urlString);
			String m3u8Ret = modifyRemoteM3u8String(m3u8String, urlPrefix, domain);
			AgentLog.d(TAG, "handleM3u8Request---> m3u8Ret:\r\n" + m3u8Ret);
			// Passes on the upstream Content-Type with the rewritten body.
			ret = HttpUtil.EasyResponse(200, m3u8Ret, urlConnection.getContentType());
			header.post(ret);
		} catch (IOException e) {
			e.printStackTrace();
			ret = HttpUtil.EasyResponse(404, "Get M3u8 Error : IOException!");
			header.post(ret);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
					AgentLog.d(TAG, "handleM3u8Request inputStream.close()");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Unlike the playlist path, the body is not read here; the upstream stream itself becomes the
	 * response content.
	 */
	private void handleTsRequest(RequestInformation header) {
		InputStream inputStream = null;
		String urlString = header.getUrl();
		
		
		if(header.getUrl().startsWith("https"))
		{
			setupHttpsTrust();
		}

		try {
			URL url = new URL(urlString);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setInstanceFollowRedirects(true);
			setConnectionProperty(urlConnection, header.getHttpHeader());
			
			while (urlConnection.getResponseCode() == 302) {
				String location = urlConnection.getHeaderField("Location");
				AgentLog.i(TAG, "redirect to " + location);
				urlString = location;
				url = new URL(urlString);
				urlConnection.disconnect();
				urlConnection = (HttpURLConnection) url.openConnection();
				setConnectionProperty(urlConnection, header.getHttpHeader());
			}
			

			final int code = urlConnection.getResponseCode();
			AgentLog.d(TAG, "urlConnection.getHeaderFields() printConnectMap 1");
			printConnectMap(urlConnection.getHeaderFields());
			AgentLog.d(TAG, "urlConnection.getHeaderFields() printConnectMap 2");
			
			if (code >= 200 && code < 300) {
			} else {
				HTTPResponse ret = HttpUtil.EasyResponse(404, "Get M3u8 Error : IOException!");
				header.post(ret);
				return;
			}
			
			inputStream = urlConnection.getInputStream();

			// The upstream headers are copied into an empty header set, and the upstream status
			// code is kept.
			final HTTPResponse response = new HTTPResponse();
			response.clearHeaders();
			HttpUtil.fillResponse(response, urlConnection);
			response.setStatusCode(code);
			response.setContentInputStream(inputStream);

			header.post(response, true);
		} catch (IOException e) {
			e.printStackTrace();
			HTTPResponse ret = HttpUtil.EasyResponse(404, "Get M3u8 Error : IOException!");
			header.post(ret);
		} finally {
			// The stream is closed as soon as post returns, so the body has to be fully sent
			// within that call.
			if (inputStream != null) {
				try {
					inputStream.close();
					AgentLog.d(TAG, "handleTsRequest inputStream.close()");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	* Installs a default HTTPS socket factory whose trust manager logs each check
	* and delegates certificate validation to the system trust store.
	*/
	private void setupHttpsTrust()
	{
	    try {
	    	// Initialising with a null KeyStore selects the platform's default trust store.
	    	TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	    	tmf.init((KeyStore) null);
	    	X509TrustManager systemTrustManager = null;
	    	for (TrustManager tm : tmf.getTrustManagers()) {
	    		if (tm instanceof X509TrustManager) {
	    			systemTrustManager = (X509TrustManager) tm;
	    			break;
	    		}
	    	}
	    	// With no X509 manager available, the current default socket factory is left in place.
	    	if (systemTrustManager == null) {
	    		return;
	    	}
	    	final X509TrustManager defaultTrustManager = systemTrustManager;

	    	TrustManager[] trustManagers = new TrustManager[] { new X509TrustManager(){
				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return defaultTrustManager.getAcceptedIssuers();
				}
				
				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType)
						throws CertificateException {
					AgentLog.d(TAG, "checkServerTrusted");
					defaultTrustManager.checkServerTrusted(chain, authType);
				}
				
				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType)
						throws CertificateException {
					AgentLog.d(TAG, "checkClientTrusted");
					defaultTrustManager.checkClientTrusted(chain, authType);
				}
	       }
	    	};

	    	SSLContext sc = SSLContext.getInstance("TLS");
	        sc.init(null, trustManagers, new java.security.SecureRandom());
	        // Changes the default for every later HttpsURLConnection in the process, not only the
	        // one being opened.
	        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	    } catch (Exception e) {
			e.printStackTrace();
	    } 
	}
	

	/**
	* Print headers
	* <p/>
	* Dump the map headers to log cat
	*/
	private void printConnectMap(Map<String, List<String>> map)
	{ 
		if (map != null){
			Iterator<Map.Entry<String, List<String>>> iter = map.entrySet().iterator(); 
			// Steps the iterator exactly map.size() times. A null key, such as the status-line
			// entry in a response header map, prints values only.
			for (int i = 0; i< map.size(); i ++ ) 
			{ 
				String prtTmp = "";
				Map.Entry<String, List<String>> entry = iter.next(); 
				String key = entry.getKey();
				if(key != null){
					prtTmp +=  key+":";
				}
				List<String> values = entry.getValue();
				
				Iterator<String> iterValue = values.iterator();
				while(iterValue.hasNext())
				{
					String val = iterValue.next();
					prtTmp += val + ", ";
				}
				AgentLog.d(TAG, prtTmp);
			} 
		} 
	}

	/**
	 * Copies the playlist line by line into an M3u8File. The URI line after "#EXT-X-STREAM-INF"
	 * becomes urlPrefix&url=<encoded absolute URL>&curExt=m3u8. The URI line after "#EXTINF:"
	 * becomes urlPrefix&url=<MD5 key>&curExt=ts. The line after either tag is consumed by the
	 * inner read, so it is dropped if it is empty or starts with "#".
	 */
	private String modifyRemoteM3u8String(String path, String urlPrefix, String urlDomainPrex)
			throws IOException {
		// Checked on the whole text up front, so every segment line gets preDur and duration even
		// before the end tag is reached.
		boolean is_vod = path.contains("#EXT-X-ENDLIST");
		BufferedReader br = new BufferedReader(new StringReader(path));
		String line;
		M3u8File retfile = new M3u8File();
		double allDuration = 0;
		// Removes the previous playlist's keys, so only this playlist's segments can be resolved
		// afterwards.
		M3u8UrlConfig.clearExpMap();

		while ((line = br.readLine()) != null) {
			if (line.startsWith("#EXT-X-STREAM-INF")) {
				retfile.setType(M3u8File.M3u8Type.Index);
				retfile.addLine(line);
				if ((line = br.readLine()) != null) {
					if (line != null && !line.equals("") && !line.startsWith("#")) {
						if (SecurityInfo.getToken().length() > 0) {
							// The token is joined with "&" only when "?" appears after the first
							// character; otherwise it starts a new query with "?".
							if (line.indexOf("?") > 0) {
								line += "&" + SecurityInfo.getToken();
							} else {
								line += "?" + SecurityInfo.getToken();
							}
						}
						line = urlPrefix + "&url=" + URLEncoder.encode(toAbsUrl(line, urlDomainPrex), "UTF-8")
								+ "&curExt=m3u8";
						retfile.addLine(line);
					}
				}
			} else if (line.startsWith("#EXTINF:")) {
				retfile.setType(M3u8File.M3u8Type.Url);
				retfile.addLine(line);
				// The duration is the text after the first colon, converted by
				// StringUtils.StringToDouble.
				double t = StringUtils.StringToDouble(line.split(":")[1]);
				if ((line = br.readLine()) != null) {
					if (line != null && !line.equals("") && !line.startsWith("#")) {

						String url = toAbsUrl(line, urlDomainPrex);
						if (SecurityInfo.getToken().length() > 0) {
							if (url.indexOf("?") > 0) {
								url += "&" + SecurityInfo.getToken();
							} else {
								url += "?" + SecurityInfo.getToken();
							}
						}
						// The absolute, tokened URL is passed through Security.GetUrl before it is
						// hashed, so the stored value is the transformed URL.
						url = Security.GetInstance().GetUrl(url, Security.ALG_MOGUV_CDN);
						AgentLog.d(TAG, "modifyRemoteM3u8String: absUrl= "+url);

						String url_key=MD5Util.getMD5String(url);
						// When the key is null or empty, no URI line is written, and the "#EXTINF"
						// line stays without one.
						if(null != url_key && !"".equals(url_key)){
							M3u8UrlConfig.setExpMap(url_key,url);
							AgentLog.d(TAG, "modifyRemoteM3u8String: url_key= "+url_key);
							AgentLog.d(TAG, "modifyRemoteM3u8String: url_value= "+url);
							// preDur is the sum of the earlier segment durations. For example,
							// segments parsed as 10, 10 and 8 get preDur 0, 10 and 20.
							if (is_vod) {
								line = urlPrefix + "&url=" + url_key + "&preDur=" + allDuration + "&duration=" + t
										+ "&curExt=ts";
							} else {
								line = urlPrefix + "&url=" + url_key + "&curExt=ts";
							}
							AgentLog.d(TAG, "modifyRemoteM3u8String: line = "+line);
							allDuration += t;
	
							retfile.addLine(line);
						}
					}
				}
			} else if (line.indexOf("#EXT-X-ENDLIST") != -1) {
				retfile.setIsLive(false);
				retfile.addLine(line);
				break;
			} else {
				retfile.addLine(line);
			}
		}
		AgentLog.i(TAG, "ParserString end =======>");
		return retfile.toString();
	}

	/**
	 * Returns "" for null or empty input, and the input unchanged when it starts with "http".
	 * Otherwise it resolves the input against prefix.
	 */
	private static String toAbsUrl(String orig, String prefix) {
		String res = "";
		if (orig != null && !orig.equals("")) {
			res = orig;
			if (!res.startsWith("http")) {
				if (res.startsWith("/")) {
					String prev = prefix.substring(0, prefix.indexOf("/", 8));
					res = prev + res;
				} else {
					res = prefix + res;
				}
				AgentLog.i(TAG, "toAbsUrl url " + orig + " location " + prefix + " ret " + res);
			}
		}
		return res;
	}
	
	/**
	 * Returns the directory part of a URL, always ending in "/".
	 */
	private String GetDomainFromUrl(String url) {
		String ret = "";
		if (url != null && !url.equals("")) {
			int endPos;
			if(url.startsWith("http")){
				endPos = url.indexOf("?");
			}else{
				// For other strings the cut happens at the last "/" and then again below, so
				// "a/b/c.m3u8" goes to "a/b" and then "a/".
				endPos = url.lastIndexOf("/");
			}
        
	        if(endPos == -1)
	        {
	            ret = url;
				int last = ret.lastIndexOf("/");
				ret = ret.substring(0, last);
	        }
	        else
	        {
	        	ret = url.substring(0,endPos);
	        	int last = ret.lastIndexOf("/");
				ret = ret.substring(0, last);
	        }
	        if(!ret.endsWith("/"))
	        	ret+="/";
		}
        return ret;
	}
}
