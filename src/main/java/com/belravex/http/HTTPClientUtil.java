/*
 * Performs one HTTP request per doConnection call through HttpURLConnection and caches the
 * response status code, message and header map in fields read back by the getters. doConnection
 * sets timeout, request headers, method and redirect rule in that order before connect, because request
 * properties cannot be changed once connected, sends the body if any, then reads the response and
 * its content (UTF-8) and returns the status code, or -1 when the request failed. Errors are logged and
 * swallowed, so after a failed call the getters still return values left by an earlier call, or 0
 * and null on a new instance.
 */
package com.belravex.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HTTPClientUtil {
    private static final String TAG = "HTTPCLIENTUTIL";
    
    private static final int DEFAULE_TIME_OUT = 5000;
    private static final String DEFAULT_METHOD = "GET";
    
    private Map<String,String> mHeaders;
    private String mContent;
    private String mResponseMsg;
    /**
     * Persists across calls: a later call with a non-positive timeout reuses the last positive
     * value, starting from 5000 ms.
     */
    private int mTimeOut = DEFAULE_TIME_OUT;
    private int mResponseCode;
    private String mMethod = DEFAULT_METHOD;
    private HttpURLConnection mConn;
    
    public int getResponseCode() {
        return mResponseCode;
    }

    private void setResponseCode() throws IOException {
        this.mResponseCode = mConn.getResponseCode();
    }

    public String getResponseMsg() {
        return mResponseMsg;
    }

    private void setResponseMsg() throws IOException {
        this.mResponseMsg = mConn.getResponseMessage();
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    private void setHeaders() throws IOException {
        this.mHeaders = new HashMap<String, String>();
        // Indexes are read until one has neither key nor value; the status line, reported with a null key, and empty keys
        // or values are skipped, and a repeated key keeps its last value.
        int count = mConn.getHeaderFields().size();
        if(count <= 0){
            MLog.e(TAG, "get map count eoor : count = " + count);
            return;
        }
        for(int i=0; mConn.getHeaderFieldKey(i) != null || mConn.getHeaderField(i) != null; i++){
            String key,value;
            key = mConn.getHeaderFieldKey(i);
            value = mConn.getHeaderField(i);
            if (key==null || key.equals("") || value==null || value.equals("")){
                continue;
            } 
            mHeaders.put(key, value);
        }
    }

    public String getContent() {
        return mContent;
    }

    private void setContent(String mContent) {
        this.mContent = mContent;
    }
    
    private void setTimeout(int timeOut){
       if(timeOut > 0){
           mTimeOut = timeOut;
       }
       
       mConn.setConnectTimeout(mTimeOut);
       mConn.setReadTimeout(mTimeOut);
    }

    private void setHeaders(HashMap<String,String> headers){
       if(headers != null){
           Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator();
           while (iter.hasNext()) {
               Map.Entry<String, String> entry = iter.next();
               String key = entry.getKey();
               String val = entry.getValue();
               // Only entries with a non-empty key become request properties; each key is logged
               // but not its value.
               if ((key != null) && !key.equals("")) {
                   mConn.setRequestProperty(key, val);
                   MLog.i(TAG, "setRequestProperty:key="+key);
               }
           }
       }else{
           MLog.i(TAG, "headers is null" );
       }
    }
    
    private void setMethod(String method){
        String previous = mMethod;
        if(method != null && !method.equals(""))
        {
            // A null or empty method keeps the previous one, which is GET on a fresh instance.
            mMethod = method;
        }
        try {
            mConn.setRequestMethod(mMethod);
        } catch (ProtocolException e) {
            e.printStackTrace();
            mMethod = previous;
        }
    }
    
    public int doConnection(String Url, int timeOut, String method, HashMap<String,String> headers ,String body, boolean autoRexxx)
    {
        try {
             URL url = new URL(Url); 
             mConn = (HttpURLConnection) url.openConnection();
             
             setTimeout(timeOut);
             setHeaders(headers);
             setMethod(method);
             if (method != null && !method.equals("") && !method.equals(mConn.getRequestMethod())) {
                 throw new ProtocolException("Unsupported method: " + method);
             }
             mConn.setInstanceFollowRedirects(autoRexxx);
             if (body != null) {
                 mConn.setDoOutput(true);
                 OutputStream out = mConn.getOutputStream();
                 out.write(body.getBytes("UTF-8"));
                 out.close();
             }
             
             mConn.connect();
             
             setResponseCode();
             setResponseMsg();
             setHeaders();
             
             InputStream in = mResponseCode < 400 ? mConn.getInputStream() : mConn.getErrorStream();
             ByteArrayOutputStream content = new ByteArrayOutputStream();
             byte[] buf = new byte[4096];
             for (int n; in != null && (n = in.read(buf)) != -1; ) {
                 content.write(buf, 0, n);
             }
             if (in != null) {
                 in.close();
             }
             setContent(content.toString("UTF-8"));
             return mResponseCode;
        } catch (MalformedURLException e) {
            MLog.e(TAG, "URL ERROR");
            e.printStackTrace();
        } catch (IOException e) {
            MLog.e(TAG, "IO ERROR");
            e.printStackTrace();
        } finally {
            if (mConn != null) {
                mConn.disconnect();
            }
        }
        return -1;
    }
}
