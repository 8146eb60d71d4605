/*
 * Stateful HTTP helper. The caller sets the method, extra headers, user agent, timeout and
 * post_data, then calls getResponse(url). getContent, getStatus and getSerializedHeader then read
 * the returned response. Each request uses a fresh DefaultHttpClient. Cookies carry over between
 * calls only through this object's own list: AddCookies sends them as one header, SaveCookies
 * replaces entries by name from Set-Cookie, and the list is emptied when the host changes. A
 * failed request, an empty URL or a method other than GET, HEAD or POST yields a null response.
 * getStatus reports that as 600 and getContent as "Error".
 */
package com.quadarix.middleware.urlAgent.luaModule;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import com.quadarix.config.HostSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class EasyHttpSession
{
	private static final String TAG = "luaModule.EasyHttpSession";
	
	/**
	 * Inner (non-static) class; only name and value are sent back to the server, the other
	 * attributes are just recorded.
	 */
	public class Cookie { //cookie 类
		public String name, value, version, path, domain, expires;
	}
	
	private final String defaultUa = "AppleCoreMedia/1.0.0.9A405 (iPad; U; CPU OS 5_0_1 like Mac OS X; zh_cn)";
	
	private String url = ""; //请求URL地址
	private String method = "get"; //方法，包括 get post 等
	private String version = "1.1"; //http协议
	
	String post_data = ""; //post请求内容
	
	/**
	 * Milliseconds; the same value is used for both the connect timeout and the socket read
	 * timeout.
	 */
	private int time_out = 15*1000; //超时
	
	/**
	 * Empty means the default user agent above is sent instead.
	 */
	private String user_agent = ""; //user agent；
	/**
	 * Host of the last request, compared against the next URL to decide whether cookies are
	 * dropped.
	 */
	private String domain = ""; //请求域名
	
	/**
	 * Raw map; keys and values are cast to String when a request is built, so each entry must be a
	 * String pair.
	 */
	private Map headers = new HashMap(); //自定义头部信息
	private List cookies = new ArrayList(); //cookie支持
	
	/**
	 * Package-private, so only code in this package creates sessions.
	 */
	EasyHttpSession() {
	}
	
	/**
	 * 添加cookies到请求头中
	 * @param hg
	 */
	private void AddCookies(HttpGet hg) {
		// Cookies a=1 and b=2 produce the single header "a=1;b=2;"; nothing is added when the list
		// is empty.
		if(cookies.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<cookies.size();i++) {
				Cookie c = (Cookie)cookies.get(i);
				sb.append(c.name + "=" + c.value + ";");
			}
			hg.addHeader("cookie", sb.toString());	
		}
	}
	
	private void AddCookies(HttpPost hp) {
		if(cookies.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<cookies.size();i++) {
				Cookie c = (Cookie)cookies.get(i);
				sb.append(c.name + "=" + c.value + ";");
			}
			hp.addHeader("cookie", sb.toString());	
		}
	}
	
	/**
	 * 添加服务器返回的Set-Cookie到cookie管理里
	 * @param res
	 */
	private void SaveCookies(HttpResponse res) {
		Header[] heads = res.getHeaders("Set-Cookie");
		if(heads != null) {
			for(int i=0; i < heads.length;i++ ) { //遍历返回的Set-cookies
				//name=value; expires=...; path=/; domain=...
				String set_cookie = heads[i].getValue();
				String[] str_cookie = set_cookie.split(";");	
				Cookie c = new Cookie();
				for(int j=0; j < str_cookie.length;j++) {
					// Limit 2 keeps any further "=" in the value, so "t=a=b" gives name "t" and
					// value "a=b"; an attribute without "=", such as HttpOnly, gets an empty
					// value.
					String[] nv = str_cookie[j].split("=", 2);
					String n = nv[0].trim(); //name
					String v = "";
					if(nv.length > 1) {
						v = nv[1].trim(); //value
					}
					if(j==0) {
						c.name = n;
						c.value = v;
					}
					if(n.equalsIgnoreCase("expires")) {
						c.expires = v;
					} else if(n.equalsIgnoreCase("path")) {
						c.path = v;
					} else if(n.equalsIgnoreCase("domain")) {
						c.domain = v;					
					} else if(n.equalsIgnoreCase("version")) {
						c.version = v;
					}
				}
				// Walking backwards keeps indices valid while removing, and the new cookie is
				// appended at the end.
				for(int k = cookies.size() - 1; k >= 0; k--) { //替换同名cookie
					if(((Cookie)cookies.get(k)).name.equals(c.name)) {
						cookies.remove(k);
					}
				}
				cookies.add(c);
			}
		}
	}
	
	public void clearCookie() {
		cookies.clear();
		return;
	}
	
	public void clearHeader() {
		headers.clear();
		return; 
	}
	
	public void close() {
		
	}
	
	/**
	 * Reads the whole body into one string; readLine strips line breaks, so multi-line bodies come
	 * back joined. Only an exact "gzip" encoding is unzipped, and that path decodes with the
	 * platform default charset rather than UTF-8. Any exception, including a null response, yields
	 * "Error".
	 */
	public String getContent(HttpResponse response) {
		String str = "";
		try {
			if(response.toString() !=null && response.toString() != "") {
				StringBuilder builder = new StringBuilder();
				
				InputStreamReader isr = null;
				
				Header encodingHeader = response.getEntity().getContentEncoding();
				String contentEncoding = "";
				if(encodingHeader != null) {
					contentEncoding = encodingHeader.getValue();
				}
				if(contentEncoding != null && contentEncoding.equals("gzip")) { //如果是压缩文件，使用解压缩读取
					InputStream istream= response.getEntity().getContent(); 
					GZIPInputStream gzin = new GZIPInputStream(istream); 
					isr = new InputStreamReader(gzin);
				} else {
					isr = new InputStreamReader(response.getEntity().getContent(),"utf-8");
				}
				
				// For HEAD the stream is still opened, but the body is skipped and "1" is
				// returned; the reader is closed either way.
				if(!method.toUpperCase().equals("HEAD")) { //不是HEAD请求才正常处理
					BufferedReader bufferedReader = new BufferedReader(isr);
				    
					String line = bufferedReader.readLine();
				    while(line != null ){
				    	builder.append(line);
				    	line = bufferedReader.readLine();
				    }
				    str = builder.toString();
				} else {
					str = "1";
				}
				isr.close();
			}
		} catch(Exception e) {
			e.printStackTrace();
			str = "Error";
		}
		return str;
	}
	
	public Map getHeaders() { //返回自定义的头部信息
		return this.headers;
	}
	
	public HttpResponse getResponse(String new_url) {
		HttpResponse response = null;
		
		// An empty URL sends nothing and returns null.
		if(!new_url.equals("")) {
			//检测新的域名和之前的域名是否一致，如果不一致，则清除之前的cookie
			Uri uri = Uri.parse(new_url);
			String host = uri.getHost();
			// The host comes from the URL before HostSetting.map is applied, so cookies follow the
			// requested host rather than the mapped one.
			if(!domain.equalsIgnoreCase(host)) {
				domain = host;
				cookies.clear();
			}
			
			// A new client per call means its own cookie handling starts empty each time; the
			// cookies list is what persists.
			HttpClient httpclient = new DefaultHttpClient();
			HttpParams params = httpclient.getParams();
			params.setParameter(ClientPNames.HANDLE_REDIRECTS, true); //自动重定向
			//设置cookie风格的策略
			HttpClientParams.setCookiePolicy(params, CookiePolicy.RFC_2965);

			//set timeout
			HttpConnectionParams.setConnectionTimeout(params, time_out);
			HttpConnectionParams.setSoTimeout(params, time_out);
			
			if(method.toUpperCase().equals("GET") || method.toUpperCase().equals("HEAD")) {
				HttpGet hg = new HttpGet(HostSetting.map(new_url));
				if("".equals(user_agent)) {
					hg.addHeader("User-Agent", defaultUa);
				} else {
					hg.addHeader("User-Agent", user_agent);
				}
				hg.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
				hg.addHeader("Accept-Charset", "utf-8"); //采用utf-8编码
				hg.addHeader("Accept-Encoding", "gzip"); //允许服务器端使用gzip压缩
				
				// addHeader appends, so a custom header with the same name as a default one is
				// sent twice rather than replacing it.
				if(headers.size() > 0) {
					for(Object o : headers.entrySet()) {
						Map.Entry e = (Map.Entry)o;
						hg.addHeader((String)e.getKey(), (String)e.getValue());	
					}
				}
				
				AddCookies(hg); //cookie支持
				
				try {
					response = httpclient.execute(hg);
					if(response != null) {
						SaveCookies(response); //cookie支持
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if(method.toUpperCase().equals("POST")) {//POST处理
				try {
					HttpPost hp = new HttpPost(HostSetting.map(new_url));
					
					if("".equals(user_agent)) {
						hp.addHeader("User-Agent", defaultUa);
					} else {
						hp.addHeader("User-Agent", user_agent);
					}
					hp.addHeader("Accept", "text/html");
					hp.addHeader("Accept-Charset", "utf-8"); //采用utf-8编码
					hp.addHeader("Accept-Encoding", "gzip"); //允许服务器端使用gzip压缩
					
					if(headers.size() > 0) {
						for(Object o : headers.entrySet()) {
							Map.Entry e = (Map.Entry)o;
							hp.addHeader((String)e.getKey(), (String)e.getValue());	
						}
					}
					
					// post_data is read and written as UTF-8 when the request is sent, not when
					// the entity is built.
					EntityTemplate entity = new EntityTemplate(new ContentProducer() {
					 public void writeTo(final OutputStream outstream) throws IOException {
					   OutputStreamWriter writer = new OutputStreamWriter(outstream, "UTF-8");
					  
					   writer.write(post_data);
					  
					   writer.flush();
					   writer.close(); 
					 }
					});
					hp.setEntity(entity);
					AddCookies(hp); //cookie支持
					
					response = httpclient.execute(hp);
					if(response != null) {
						SaveCookies(response); //cookie支持
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return response;
	}

	/**
	 * Returns a JSON object keyed by header name; when a name repeats, the later value overwrites
	 * the earlier one. A null response gives "".
	 */
	public String getSerializedHeader(HttpResponse response) {
		String jsonData = "";
		if(response != null) {
			Header[] headers = response.getAllHeaders();
			JSONObject json = new JSONObject();
			for(int i = 0; i < headers.length;i++) {
				Header header = headers[i];
				try {
					json.put(header.getName(), header.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			jsonData = json.toString();
		}
		return jsonData;
	}
	
	public int getStatus(HttpResponse response) {
		// 600 lies outside the HTTP status range and marks a null response, so callers can tell
		// "no response" from any real status.
		int status = 600;
		
		if(response == null) {
			status = 600;
		} else {
			status = response.getStatusLine().getStatusCode();
		}
		
		return status;
	}
	
	public void setHeader(String name, String v) { //自定义头部信息
		// Replaces an earlier value for the same name, and stays in effect for every later request
		// until clearHeader.
		headers.put(name, v);
	}

	public void setMethod(String method) {
		// Compared in upper case, so "post" and "POST" behave the same.
		this.method = method;
	}
	
	public void setTimeOut(int timeout) {
		// Milliseconds; takes effect on the next getResponse call.
		time_out = timeout;
	}
	
	public void setUserAgent(String ua) {
		user_agent = ua;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
}
