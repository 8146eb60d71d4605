/*
 * Stand-in for the Baidu PCS SDK client: lists a folder, the videos and the images of the app's area and
 * uploads a file, over the PCS REST calls to pcs.baidu.com (through HostSetting, the PCS stand-in in
 * stubs/server answers them from a folder it serves).
 */
package com.baidu.b;

import com.quadarix.config.HostSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class l {

    private static final String HOST = "https://pcs.baidu.com/rest/2.0/pcs/";

    private String token;

    /** setAccessToken */
    public void c(String token) {
        this.token = token;
    }

    /** list(path, by, order) */
    public h a(String path, String by, String order) {
        return call("file?method=list&path=" + enc(path) + "&by=" + enc(by) + "&order=" + enc(order), null);
    }

    /** videoStream */
    public h b() {
        return call("stream?method=list&type=video", null);
    }

    /** imageStream */
    public h a() {
        return call("stream?method=list&type=image", null);
    }

    /** uploadFile: stores the local file under targetPath; the answer lists the stored file. */
    public h uploadFile(String localPath, String targetPath) {
        return call("file?method=upload&path=" + enc(targetPath), new File(localPath));
    }

    private h call(String query, File upload) {
        h result = new h();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(HostSetting.map(HOST + query + "&access_token=" + enc(token)));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (upload != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                InputStream in = new FileInputStream(upload);
                copy(in, out);
                in.close();
                out.close();
            }
            boolean ok = conn.getResponseCode() == 200;
            InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(in, body);
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            result.a = json.optInt("error_code", ok ? 0 : conn.getResponseCode());
            JSONArray list = json.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                f file = new f();
                file.a = o.optString("path");
                file.b = o.optLong("mtime");
                file.c = o.optLong("ctime");
                file.e = o.optLong("size");
                file.f = o.optInt("isdir") == 1;
                result.b.add(file);
            }
        } catch (Exception e) {
            result.a = -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
