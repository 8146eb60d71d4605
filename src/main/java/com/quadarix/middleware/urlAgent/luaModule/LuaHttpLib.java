/*
 * Small HTTP client over Apache HttpClient with a cookie jar kept for one host at a time. Callers
 * configure it through setters (method, headers, body, user agent, timeout, byte limit,
 * redirects), call getResponse, and then read the result with getStatus, getContent and
 * getSerializedHeader. getResponse clears the stored cookies whenever the target host changes. It
 * sends the stored cookies as one cookie header and records each Set-Cookie reply, a new cookie
 * replacing any with the same name. It also offers a Hessian album lookup that returns the
 * result's text or "err#hessian call failed".
 */
package com.quadarix.middleware.urlAgent.luaModule;

import android.net.Uri;

import com.caucho.hessian.client.HessianProxyFactory;
import com.quadarix.config.HostSetting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaHttpLib
{
	/**
	 * Remote interface for the Hessian proxy; only the String overload is called.
	 */
	public interface AlbumInterface 
	{
		public Object getAlbum(int aid, int sid, int eid, int st);
		public Object getAlbum(String aid, String sid, String eid, String st);
	};
	
	/**
	 * One parsed Set-Cookie header; only name and value are sent back by getCookie.
	 */
	public class Cookie
	{
		public String domain;
		public String expires;
		public String path;
		public String name;
		public String value;
		public String version;
	};
	
    private static final String TAG = "luaModule.LuaHttpLib";

    private final String defaultUa = new String("AppleCoreMedia/1.0.0.9A405 (iPad; U; CPU OS 5_0_1 like Mac OS X; zh_cn)");
    private String url = "";
    private String method = "get";
    private String body = "";
    private String user_agent = "";
    private String domain = "";
    /**
     * Milliseconds, used for both the connect and the socket timeout; setTimeOut takes seconds,
     * e.g. 20 becomes 20000.
     */
    private int time_out = 15000;

    /**
     * -1 means no limit; a value of 0 or more adds a "Range: bytes=0-N" header to requests and
     * caps how much getContent reads.
     */
    private int received_bytes = -1;

    /**
     * Passed to HttpClient as HANDLE_REDIRECTS; autoRedirect only sets it to true.
     */
    private boolean auto_redirect = false;

    private boolean post_file = false;
    /**
     * When true, the POST body is sent with chunked transfer encoding.
     */
    private boolean post_trunked = false;

    /**
     * Extra request headers added to every GET and POST; they persist between requests until
     * clearHeader.
     */
    private Map headers = new HashMap();
    private List cookies = new ArrayList();

    public void autoRedirect()
    {
        this.auto_redirect = true;
    }

    public void setUserAgent(String ua)
    {
        this.user_agent = ua;
    }

    public void setPostFile(boolean post)
    {
        this.post_file = post;
    }
    
    public void setPostTrunked(boolean post_trunked)
    {
    	this.post_trunked = post_trunked;
    }

    public void setTimeOut(int second)
    {
        this.time_out = second * 1000;
    }

    public void addHeader(String key, String value)
    {
        this.headers.put(key, value);
    }
    
    /**
     * Also resets both POST flags, so the next request starts from a plain body.
     */
    public void clearHeader()
    {
    	this.headers.clear();
    	this.post_file = false;
    	this.post_trunked = false;
    }

    public void setBody(String text)
    {
        this.body = text;
    }
    
    public void close()
    { 
    }

    public void setRecvBytes(int nBytes)
    {
        this.received_bytes = nBytes;
    }

    /**
     * Decodes the body through gzip when Content-Encoding is "gzip", otherwise as UTF-8; the gzip
     * path uses the platform default charset. Lines are joined without line breaks. Any exception
     * returns "Error".
     */
    public String getContent(HttpResponse hr)
    {
        String content = "";
        try
        {
            if (hr.toString() != null && hr.toString() != "")
            {
                StringBuilder sb = new StringBuilder();
                InputStreamReader isr = null;
                Header contentEncoding = hr.getEntity().getContentEncoding();
                String encoding = "";
                if (contentEncoding != null)
                {
                    encoding = contentEncoding.getValue();
                }
                
                if (encoding != null && encoding.equals("gzip"))
                {
                	InputStream is = hr.getEntity().getContent();
            		GZIPInputStream gzin = new GZIPInputStream(is);
            		isr = new InputStreamReader(gzin);
                }
                else
                {
                	isr = new InputStreamReader(hr.getEntity().getContent(),"utf-8");
                }
                
                BufferedReader br = new BufferedReader(isr);
                try
                {
                int readed = 0;
                for(String line = br.readLine();line != null;line = br.readLine())
                {
                	sb.append(line);
                	readed += line.length();
                	// The limit is checked after appending and counts characters, so the result
                	// may exceed it; e.g. a limit of 100 with two 60-character lines returns 120
                	// characters.
                	if (received_bytes >= 0 && readed > received_bytes)
                		break;
                }
                content = sb.toString();
                }
                finally
                {
                // Closing the reader also closes the underlying entity stream.
                isr.close();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            content = "Error";
        }
        return content;
    }

    private void AddCookies(HttpGet hg)
    {
    	String cookie = getCookie();
    	if (!cookie.equals(""))
    		hg.addHeader("cookie", cookie);
    }
    
    private void AddCookies(HttpPost hp)
    {
    	String cookie = getCookie();
    	if (!cookie.equals(""))
    		hp.addHeader("cookie", cookie);
    }

    /**
     * For each Set-Cookie header, the first name=value pair becomes the cookie's name and value,
     * and expires, path, domain and version are recorded; other attributes are ignored. E.g.
     * "sid=abc; Path=/; HttpOnly" gives name "sid", value "abc", path "/".
     */
    private void SaveCookies(HttpResponse hr)
    {
        Header[] hs = hr.getHeaders("Set-Cookie");
        if (hs != null)
        {
			for (int i = 0; i < hs.length; i++)
			{
				Cookie ck = new Cookie();
				String[] values = hs[i].getValue().split(";");	
				for (int j = 0; j < values.length; j++)
				{
					// A limit of 2 keeps any '=' inside the value, e.g. "t=a=b" gives value "a=b".
					String[] kv = values[j].split("=", 2);
					String key = kv[0].trim();
					String value = "";
					if (kv.length > 1)
						value = kv[1].trim();
					
					if (j == 0)
					{
						ck.name = key;
						ck.value = value;
					}
					
					if (key.equalsIgnoreCase("expires"))
					{
						
						ck.expires = value;
					}
					else if (key.equalsIgnoreCase("path"))
					{
						ck.path = value;
					}
					else if (key.equalsIgnoreCase("domain"))
					{
						ck.domain = value;
					}
					else if (key.equalsIgnoreCase("version"))
					{
						ck.version = value;
					}	
				}
				
				// Removes every stored cookie with the same name before appending, so the newest
				// value wins and moves to the end.
				for (int k = this.cookies.size() - 1; k >= 0; k--)
				{
					if (((Cookie)this.cookies.get(k)).name.equals(ck.name))
						this.cookies.remove(k);
				}
				this.cookies.add(ck);
			}
        }
    }

    /**
     * e.g. cookies a=1 and b=2 give "a=1;b=2;", with a trailing semicolon; with no cookies it
     * returns "".
     */
    public String getCookie()
    {
    	String cookie = "";
        if(cookies.size() > 0)
        {
    		StringBuilder sb = new StringBuilder();
			for (int i = 0; i < cookies.size(); i++)
			{
		        Cookie ck = (Cookie)cookies.get(i);
		        sb.append(ck.name);
	            sb.append("=");
	            sb.append(ck.value);
	            sb.append(";");
			}
			cookie = sb.toString();
        }
        return cookie;
    }

    public void clearCookie()
    {
        this.cookies.clear();
    }

    /**
     * Serialises every response header into one JSON object; for repeated names such as Set-Cookie
     * only the last value survives. A null response gives "".
     */
    public String getSerializedHeader(HttpResponse hr)
    {
    	String json_string = "";
    	
    	if (hr != null)
    	{
	        Header[] hs = hr.getAllHeaders();  	
        	
        	JSONObject jo = new JSONObject();
        	for (int i = 0; i < hs.length; i++)
        	{
        		Header h = hs[i];
        		try
				{
					jo.put(h.getName(), (Object) h.getValue());
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
        	}
        	
        	json_string = jo.toString();
    	}
        
        return json_string;
    }

    /**
     * Returns null when the URL is empty, when the method is neither GET nor POST (any case), or
     * when the request throws an IOException.
     */
    public HttpResponse getResponse(String url)
    {
        HttpResponse hr = null;
        
        if (url == "")
        	return hr;
        
        // cookies are kept per host only
        String _url = Uri.parse(url).getHost();
        // A URL without a host maps to domain "", so host-less URLs share one cookie jar.
        if (_url == null)
        	_url = "";
		if (!this.domain.equalsIgnoreCase(_url))
		{
			this.domain = _url;
			this.cookies.clear();
		}
        
        // A new client per request, so no connections are reused; cookies persist only through
        // this class's list.
        HttpClient httpclient = new DefaultHttpClient();
        HttpParams hp = httpclient.getParams();
        hp.setParameter(ClientPNames.HANDLE_REDIRECTS, auto_redirect);

        HttpConnectionParams.setConnectionTimeout(hp, this.time_out);
        HttpConnectionParams.setSoTimeout(hp, this.time_out);
        if (this.user_agent != null && this.user_agent.length() > 0)
        	HttpProtocolParams.setUserAgent(hp, this.user_agent);

        if (method.toUpperCase().equals("GET"))
        {
            // The request URL is passed through HostSetting.map; the host used for cookie tracking
            // comes from the unmapped URL.
            HttpGet hg = new HttpGet(HostSetting.map(url));
            
            if (received_bytes >= 0)
            	hg.addHeader("Range", String.format("bytes=0-%d", received_bytes));
            
            if (this.headers.size() > 0)
            {
                Set set = this.headers.entrySet();
                Iterator iterator = set.iterator();
                while(iterator.hasNext())
                {  
                    Map.Entry mEntry = (Map.Entry)iterator.next();
                    hg.addHeader((String)mEntry.getKey(), (String) mEntry.getValue());
                }
            }
            
            AddCookies(hg);
            
            try
            { 
            	hr = httpclient.execute(hg);
            	if (hr != null)
            		SaveCookies(hr);
            }
            catch (ClientProtocolException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else if (method.toUpperCase().equals("POST"))
        {
            try
            {
                    HttpPost hp1 = new HttpPost(HostSetting.map(url));
                    if (received_bytes >= 0)
                    	hp1.addHeader("Range", String.format("bytes=0-%d", received_bytes));
                    
                    if (this.headers.size() > 0)
                    {
                        Set set = this.headers.entrySet();
                        Iterator iterator = set.iterator();
                        while(iterator.hasNext())
                        {  
                            Map.Entry mEntry = (Map.Entry)iterator.next();
                            hp1.addHeader((String) mEntry.getKey(), (String) mEntry.getValue());
                        }
                    }
                    
                    // The body is always sent, UTF-8 encoded, even when it is empty.
                    StringEntity se = new StringEntity(this.body, "UTF-8");
                    if (this.post_trunked)
                    	se.setChunked(true);
                    
                    hp1.setEntity(se);
                    AddCookies(hp1);
                    
                    hr = httpclient.execute(hp1);
                    if(hr != null)
                    	SaveCookies(hr);
            }
            catch (ClientProtocolException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        
        return hr;
    }
    
    /**
     * Callers can tell the 600 value apart from real HTTP codes, which stay below 600.
     */
    public int getStatus(HttpResponse hr)
    {
    	int status = 600; // no response
    	if (hr != null)
    	{
    		status = hr.getStatusLine().getStatusCode();
    	}
    	
    	return status;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }
    
    /**
     * Converts the episode number to its decimal string and delegates.
     */
    public String getHessianContent(String url, String aid, String tid, int epi)
    {
    	return getHessianContent(url, aid, tid, String.valueOf(epi));
    }
    
	/**
	 * Same lookup as in the engine, but the failure text has no errno field; it still starts with
	 * "err".
	 */
	public String getHessianContent(String url, String aid, String tid, String epi)
	{
		HessianProxyFactory factory = new HessianProxyFactory();
		Object albumInter = null;
		Object album = null;
		try
		{
			factory.setOverloadEnabled(false);
			albumInter = factory.create(AlbumInterface.class, HostSetting.map(url));
			album = ((AlbumInterface) albumInter).getAlbum(aid, tid, epi, "0");
			
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
			album = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			album = null;
		}
		
		return album == null ? "err#hessian call failed" : album.toString();
		
	}
}
