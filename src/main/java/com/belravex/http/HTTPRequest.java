/*
 * An HTTP request read from a client connection: method, URI, query parameters and headers; post() answers it.
 */
package com.belravex.http;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HTTPRequest {
    private final Socket socket;
    private String method = "";
    private String uri = "";
    private final LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
    private final ArrayList<HTTPHeader> headers = new ArrayList<HTTPHeader>();
    private boolean posted = false;

    HTTPRequest(Socket socket) throws IOException {
        this.socket = socket;
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String[] first = readLine(in).split(" ");
        if (first.length < 2) {
            throw new IOException("bad request line");
        }
        method = first[0];
        uri = first[1];
        int q = uri.indexOf('?');
        if (q >= 0) {
            for (String pair : uri.substring(q + 1).split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                // values stay encoded, as the callers decode them
                parameters.put(eq < 0 ? pair : URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        for (String line; (line = readLine(in)).length() > 0; ) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.add(new HTTPHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    public String getMethod() {
        return method;
    }

    public LinkedHashMap<String, String> getParameterList() {
        return parameters;
    }

    /** The raw (still encoded) value, "" when the parameter is absent. */
    public String getParameterValue(String name) {
        String v = parameters.get(name);
        return v == null ? "" : v;
    }

    public int getNHeaders() {
        return headers.size();
    }

    public HTTPHeader getHeader(int n) {
        return headers.get(n);
    }

    public String getHeaderValue(String name) {
        for (HTTPHeader h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                return h.getValue();
            }
        }
        return null;
    }

    public boolean hasHeader(String name) {
        return getHeaderValue(name) != null;
    }

    /** First byte of "Range: bytes=N-", 0 when absent. */
    public long getContentRangeFirstPosition() {
        String range = getHeaderValue("Range");
        if (range == null) {
            return 0;
        }
        String v = range.replaceAll("[^0-9-]", "");
        try {
            return Long.parseLong(v.substring(0, v.indexOf('-')));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Answers the request; a stream content starts at the requested Range. */
    public boolean post(HTTPResponse res) {
        return post(res, false);
    }

    /**
     * Answers the request, streaming the content before it returns.
     * @param postRange the content already is the requested range (a proxied ranged answer): sent as it is
     */
    public boolean post(HTTPResponse res, boolean postRange) {
        if (posted) {
            throw new IllegalStateException("request already answered");
        }
        posted = true;
        try {
            InputStream body = res.getContentInputStream();
            int status = res.statusCode;
            if (body != null && !postRange && status == 200 && hasHeader("Range")) {
                long start = getContentRangeFirstPosition();
                String len = res.getHeaderValue("Content-Length");
                for (long skipped = 0; skipped < start; ) {
                    long n = body.skip(start - skipped);
                    if (n <= 0) {
                        break;
                    }
                    skipped += n;
                }
                if (len != null) {
                    long total = Long.parseLong(len);
                    res.setHeader("Content-Range", "bytes " + start + "-" + (total - 1) + "/" + total);
                    res.setHeader("Content-Length", String.valueOf(total - start));
                }
                status = 206;
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 " + status + " " + reason(status) + "\r\n");
            boolean chunked = false;
            for (HTTPHeader h : res.headers) {
                if (h.getName().equalsIgnoreCase("Transfer-Encoding")) {
                    chunked = h.getValue().equalsIgnoreCase("chunked");
                }
                head.append(h.getName()).append(": ").append(h.getValue()).append("\r\n");
            }
            if (body == null && res.getHeaderValue("Content-Length") == null) {
                head.append("Content-Length: ").append(res.content.length).append("\r\n");
            }
            head.append("\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(head.toString().getBytes("UTF-8"));
            if (!"HEAD".equals(method)) {
                if (body == null) {
                    out.write(res.content);
                } else {
                    byte[] buf = new byte[64 * 1024];
                    for (int n; (n = body.read(buf)) > 0; ) {
                        if (chunked) {
                            out.write((Integer.toHexString(n) + "\r\n").getBytes("UTF-8"));
                        }
                        out.write(buf, 0, n);
                        if (chunked) {
                            out.write("\r\n".getBytes("UTF-8"));
                        }
                    }
                    if (chunked) {
                        out.write("0\r\n\r\n".getBytes("UTF-8"));
                    }
                }
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 206: return "Partial Content";
            case 302: return "Found";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            default: return "Status";
        }
    }
}
