package com.belravex.agent.core;

import com.belravex.agent.utils.AgentLog;
import com.belravex.agent.utils.HttpUtil;
import com.belravex.agent.utils.StringUtils;
import com.belravex.http.HTTPResponse;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class NativeStreamProxy {
    private static final String TAG = "NativeFileProxy";
    private String urlPrefix = null;

    public NativeStreamProxy(String prefix) {
        urlPrefix = prefix;
    }

    //获取修改后的M3u8文本串
    private String modifyLocalM3u8String(String m3u8String, String prefix, String folder) throws IOException {
        AgentLog.d(TAG, "prefix: " + prefix);
        AgentLog.d(TAG, "folder: " + folder);
        BufferedReader br = new BufferedReader(new StringReader(m3u8String));

        String line;
        M3u8File retfile = new M3u8File();
        double allDuration = 0;
        while ((line = br.readLine()) != null) {
            if (line.startsWith("#EXTINF:")) {// lineInfo
                retfile.addLine(line);
                double t = StringUtils.StringToDouble(line.split(":")[1]);
                line = br.readLine();
                if ((line == null) || line.equals("") || (line.startsWith("#"))) {
                    continue;
                }
                //=====准备修改url===
                String ts_url = folder + line;
                String encodeUrl = URLEncoder.encode(ts_url, "UTF-8");
                line = prefix + "&url=" + encodeUrl + "&preDur=" + allDuration + "&duration=" + t + "&curExt=ts";
                allDuration += t;
                retfile.addLine(line);
            } else {
                retfile.addLine(line);
            }
        }
        return retfile.toString();
    }

    private void handleM3u8Request(RequestInformation requestInfo) {
        FileInputStream fileStream = null;
        try {
            String url = requestInfo.getUrl();
            //1.read from local file
            fileStream = new FileInputStream(new File(url));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int len = 1024;
            byte[] tmpBuffer = new byte[len];
            while ((len = fileStream.read(tmpBuffer)) > 0) {
                outputStream.write(tmpBuffer, 0, len);
            }
            String m3u8String = outputStream.toString("UTF-8");
            outputStream.close();
            //2.modify
            String folder = url.substring(0, url.lastIndexOf('/') + 1);
            String m3u8Ret = modifyLocalM3u8String(m3u8String, urlPrefix, folder);
            //3.send out result
            HTTPResponse ret = HttpUtil.EasyResponse(200, m3u8Ret);
            requestInfo.post(ret);
        } catch (IOException e) {
            HTTPResponse ret = HttpUtil.EasyResponse(404, "Get M3u8 Error : IOException!");
            requestInfo.post(ret);
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleTsRequest(RequestInformation requestInfo) {
        FileInputStream fileStream = null;
        String url = requestInfo.getUrl();
        try {
            //1.read from local file
            File file = new File(url);
            fileStream = new FileInputStream(file);
            //2.modify
            long fileLen = file.length();
            //3.send out result
            HTTPResponse ret = new HTTPResponse();
            ret.clearHeaders();
            Map<String, String> map = new HashMap<String, String>();
            map.put("Content-Length", fileLen + "");
            map.put("Server", "Tengine");
            map.put("Connection", "close");
            map.put("Content-Type", "application/octet-stream");
            map.put("Accept-Ranges", "bytes");
            HttpUtil.fillResponse(ret, map);
            ret.setStatusCode(200);
            ret.setContentInputStream(fileStream);
            requestInfo.post(ret);
        } catch (IOException e) {
            HTTPResponse ret = HttpUtil.EasyResponse(404, "Get M3u8 Error : IOException!");
            requestInfo.post(ret);
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void handleRequest(RequestInformation requestInfo) {
        if (requestInfo.getResouceType() == RequestInformation.ResouceType.TYPE_M3U8) {
            AgentLog.i(TAG, "handleM3u8Request " + requestInfo.getUrl());
            handleM3u8Request(requestInfo);
        } else {
            AgentLog.i(TAG, "handleTsRequest " + requestInfo.getUrl());
            handleTsRequest(requestInfo);
        }
    }

}
