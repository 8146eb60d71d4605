package com.belravex.agent.core;

import com.belravex.agent.utils.AgentLog;
import com.belravex.agent.utils.M3u8UrlConfig;
import com.belravex.http.HTTPHeader;
import com.belravex.http.HTTPRequest;
import com.belravex.http.HTTPResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class RequestInformation {
    public enum ResouceType {
        TYPE_UNKNOWN,
        TYPE_SINGLEFILE,
        TYPE_M3U8
    }

    private static final String TAG = "RequestInformation";

    private String realUrl = "";
    private Map<String, String> httpHeaders = new HashMap<String, String>();
    /**
     * 这个区间的起始位置，如果是从头开始就是0
     */
    private long startPos;
    /**
     * 对应m3u8文件的索引
     */
    private String id = "";

    /*
     * m3u8总的播放时长
     */
    private int m3u8Duration;

    /**
     * 从开头到当前片的ts片段总时长，秒为单位
     */
    private int tsPreDuration;

    private HTTPRequest mHTTPRequest;
    private ResouceType resouceType = ResouceType.TYPE_UNKNOWN;

    static private int getDuration(HTTPRequest req) {
        int allDuration = 0;
        String s = req.getParameterValue("duration");
        if (s.length() > 0) {
            try {
                allDuration = (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
            }
        }

        return allDuration;
    }

    static private int getPreDuration(HTTPRequest req) {
        int preDur = 0;
        String s = req.getParameterValue("preDur");
        if (s.length() > 0) {
            try {
                preDur = (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
            }
        }

        return preDur;
    }

    public RequestInformation(HTTPRequest req, Map<String, String> httpHeader){
        startPos = 0;
        if(req!=null) {
            try {
                realUrl = req.getParameterValue("url").replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                realUrl = URLDecoder.decode(realUrl, "UTF-8");

                setId(URLDecoder.decode(req.getParameterValue("id").replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                realUrl = "";
                e.printStackTrace();
            }

            if (!realUrl.startsWith("http") && !realUrl.startsWith("/")) {
                AgentLog.d(TAG, "url_key = " + realUrl);
                realUrl = (String) M3u8UrlConfig.getExpMap(realUrl);
            }
            AgentLog.d(TAG, "realUrl = " + realUrl);

            mHTTPRequest = req;
            int nHeaders = req.getNHeaders();
            for (int n = 0; n < nHeaders; n++){
                HTTPHeader header = req.getHeader(n);
                String headerName = header.getName();
                String headerValue = header.getValue();
                if(!headerName.equalsIgnoreCase("Host")){
                    httpHeaders.put(headerName,headerValue);
                }
            }
            if(httpHeader != null){
                httpHeaders.putAll(httpHeader);
            }
            if(req.hasHeader("Range")){
                startPos = req.getContentRangeFirstPosition();
            }
            else{
                startPos = -1;
            }

            m3u8Duration = getDuration(req);
            tsPreDuration = getPreDuration(req);
            String ext = req.getParameterValue("curExt");
            if(ext.equalsIgnoreCase("")){
                if(realUrl.startsWith("/")){
                    //本地地址，文件的判断就有多种，最多的明显是m3u8索引文件
                    if(realUrl.endsWith(".m3u8")){
                        setResouceType(ResouceType.TYPE_M3U8);
                    }
                    else{
                        setResouceType(ResouceType.TYPE_SINGLEFILE);
                    }
                }
                else if(realUrl.startsWith("http")){
                    //HTTP资源文件
                    if(realUrl.endsWith(".m3u8")){
                        setResouceType(ResouceType.TYPE_M3U8);
                    }
                    else{
                        setResouceType(ResouceType.TYPE_SINGLEFILE);
                    }
                }
            }
            else{
                if(ext.equalsIgnoreCase("m3u8")){
                    setResouceType(ResouceType.TYPE_M3U8);
                }
                else{
                    setResouceType(ResouceType.TYPE_SINGLEFILE);
                }
            }
        }
    }

    public String getUrl(){
        return realUrl;
    }

    public Map<String, String> getHttpHeader(){
        return httpHeaders;
    }

    public void addHttpHeader(String key, String value){
        httpHeaders.put(key, value);
    }

    public long getStartPos(){
        return startPos;
    }

    public int getDuration(){
        return m3u8Duration;
    }

    public int getPreduration(){
        return tsPreDuration;
    }

    /**
     * 发送结果,只能发送一次，否则就会异常
     * @param res
     */
    public void post(HTTPResponse res){
        try{
            mHTTPRequest.post(res);
        }
        catch (Exception e){
            //req can not be post twice
            e.printStackTrace();
        }
    }

    /**
     * 发送结果,只能发送一次，否则就会异常
     * @param res
     * @param postRange  是否分段传送
     */
    public void post(HTTPResponse res, boolean postRange){
        try{
            mHTTPRequest.post(res, postRange);
        }
        catch (Exception e){
            //req can not be post twice
            e.printStackTrace();
        }
    }

    public ResouceType getResouceType() {
        return resouceType;
    }

    public void setResouceType(ResouceType resouceType) {
        this.resouceType = resouceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
