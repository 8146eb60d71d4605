/*
 * An HTTP answer: status code, headers and a content given as text or as a stream.
 */
package com.belravex.http;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class HTTPResponse {
    int statusCode = 200;
    final ArrayList<HTTPHeader> headers = new ArrayList<HTTPHeader>();
    byte[] content = new byte[0];
    private InputStream contentInputStream = null;

    public void setStatusCode(int code) {
        statusCode = code;
    }

    public void setContent(String data) {
        setContent(data, true);
    }

    public void setContent(String data, boolean updateWithContentLength) {
        try {
            content = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            content = data.getBytes();
        }
        if (updateWithContentLength) {
            setHeader("Content-Length", String.valueOf(content.length));
        }
    }

    public InputStream getContentInputStream() {
        return contentInputStream;
    }

    public void setContentInputStream(InputStream in) {
        contentInputStream = in;
    }

    public void clearHeaders() {
        headers.clear();
    }

    public void setServer(String name) {
        setHeader("Server", name);
    }

    public void setContentType(String type) {
        setHeader("Content-Type", type);
    }

    public void setConnection(String value) {
        setHeader("Connection", value);
    }

    public void addHeader(String name, String value) {
        headers.add(new HTTPHeader(name, value));
    }

    public void setHeader(String name, String value) {
        removeHeader(name);
        addHeader(name, value);
    }

    void removeHeader(String name) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).getName().equalsIgnoreCase(name)) {
                headers.remove(i);
            }
        }
    }

    String getHeaderValue(String name) {
        for (HTTPHeader h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                return h.getValue();
            }
        }
        return null;
    }
}
