package com.belravex.agent.utils;

import com.belravex.http.HTTPResponse;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;

public class HttpUtil {
    public static final String RESPONSE_200="<h1>Tip : Your Request is OK!</h1>";
    public static final String RESPONSE_404="<h1>Warnning : 404 File Not Found</h1>";

    public static HTTPResponse EasyResponse(int retNO, String contentString) {
        HTTPResponse ret = new HTTPResponse();
        ret.clearHeaders();
        ret.setServer("Linux/2.6.34-g4150423-dirty HTTP/1.0");
        ret.setContentType("text/html");
        ret.setContent(contentString, true);
        ret.setConnection("close");
        ret.setStatusCode(retNO);
        return ret;
    }

    public static HTTPResponse EasyResponse(int retNO, String contentString,String contenType) {
        HTTPResponse ret = new HTTPResponse();
        ret.clearHeaders();
        ret.setServer("Linux/2.6.34-g4150423-dirty HTTP/1.1");
        ret.setContentType(contenType);
        ret.setContent(contentString, true);
        ret.setConnection("close");
        ret.setStatusCode(retNO);
        return ret;
    }
    
    public static HTTPResponse EasyLocation(String location) {
        HTTPResponse ret = new HTTPResponse();
        ret.clearHeaders();
        ret.setServer("Linux/2.6.34-g4150423-dirty HTTP/1.1");
        ret.addHeader("Location", location);
        ret.setConnection("close");
        ret.setStatusCode(302);
        return ret;
    }

    public static HTTPResponse EasyResponse(int retNO, InputStream in,String contenType) {
        HTTPResponse ret = new HTTPResponse();
        ret.clearHeaders();
        ret.setServer("Linux/2.6.34-g4150423-dirty HTTP/1.0");
        ret.setContentType(contenType);
        ret.setContentInputStream(in);
        ret.setConnection("close");
        ret.setStatusCode(retNO);
        return ret;
    }

    public static HTTPResponse EasyResponse(int retNO,boolean bChunk,InputStream in) {
        HTTPResponse ret = new HTTPResponse();
        ret.clearHeaders();
        ret.setServer("Linux/2.6.34-g4150423-dirty");
        if(bChunk){
            ret.setHeader("Transfer-Encoding", "Chunked");
        }
        ret.setContentInputStream(in);
        ret.setConnection("close");
        ret.setStatusCode(retNO);
        return ret;
    }

    public static void fillResponse(HTTPResponse ret,HttpURLConnection connect){
        int i=0;
        while (true){
            String key=connect.getHeaderFieldKey(i);
            if(key==null){
                break;
            }
            String value=connect.getHeaderField(i);
            ret.setHeader(key, value);
            i++;
        }
    }

    public static void fillResponse(HTTPResponse ret,Map<String,String> map){
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String,String> entry = iter.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if(key.equals("")){
                continue;
            }
            ret.setHeader(key, value);
        }
    }

}
