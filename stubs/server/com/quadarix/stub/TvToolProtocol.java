/*
 * The TV box's side of the newer generation's commands (Utils.TvToolManager):
 * - discovery: the JSON alive message answering an M-SEARCH (deviceName, deviceAccessUrl, deviceIp);
 * - HTTP GET <base>?Action=ping -> {"result":"ok"} (TvToolManager's PING_STATE_OK is "ok");
 * - Action=event&eventType=100&params={"keyName":K}: a remote key, ok for the keys TvToolManager sends;
 * - Action=pushplay&ssid=S&psid=S&contentType=T: play program S on the TV, ok when S and T are given;
 * anything else {"result":"error"}; no Action at all: null (the box answers 404).
 * LoopbackBox is a minimal box on 127.0.0.1 that answers with these and keeps each command (for tests); the box
 * stand-in (TvBoxStandIn) is a LoopbackBox that answers the old generation's commands too.
 */
package com.quadarix.stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TvToolProtocol {

    public static final String OK = "{\"result\":\"ok\"}";
    public static final String ERROR = "{\"result\":\"error\"}";
    public static final List<String> KEYS = Arrays.asList("Left", "Right", "Up", "Down", "Enter", "Esc", "Menu",
            "Home", "volumeUp", "volumeDown");
    private static final Pattern KEY_NAME = Pattern.compile("\"keyName\"\\s*:\\s*\"(\\w+)\"");

    public static String discoveryReply(String name, String accessUrl, String ip) {
        return "{\"Do\":\"NOTIFY * HTTP/1.1\",\"deviceName\":\"" + name + "\",\"deviceAccessUrl\":\"" + accessUrl
                + "\",\"deviceIp\":\"" + ip + "\"}";
    }

    /** The body answering one command given by its query parameters; null when it has no Action. */
    public static String answer(Map<String, String> query) {
        String action = query.get("Action");
        if (action == null || action.isEmpty()) {
            return null;
        }
        switch (action) {
            case "ping":
                return OK;
            case "event":
                Matcher key = KEY_NAME.matcher(String.valueOf(query.get("params")));
                return "100".equals(query.get("eventType")) && key.find() && KEYS.contains(key.group(1)) ? OK : ERROR;
            case "pushplay":
                return isEmpty(query.get("ssid")) || isEmpty(query.get("contentType")) ? ERROR : OK;
            default:
                return ERROR;
        }
    }

    /** The key a remote event names, or null. */
    public static String keyName(Map<String, String> query) {
        Matcher key = KEY_NAME.matcher(String.valueOf(query.get("params")));
        return key.find() ? key.group(1) : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * A minimal box on 127.0.0.1 (or another loopback address) for tests. It reads the request line itself: the app
     * sends the key event's JSON unencoded in the query ({"keyName":..}), which java.net.URI (and so the JDK's
     * HttpServer) refuses.
     */
    public static class LoopbackBox implements Runnable {
        public final String name;
        public final String ip;
        /** Every command other than ping, as its query parameters. */
        public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
        private ServerSocket socket;

        public LoopbackBox(String name) {
            this(name, "127.0.0.1");
        }

        public LoopbackBox(String name, String ip) {
            this.name = name;
            this.ip = ip;
        }

        public LoopbackBox start() throws IOException {
            return start(0);
        }

        /** Listens at ip:port (0: a free port). */
        public LoopbackBox start(int port) throws IOException {
            socket = new ServerSocket(port, 50, InetAddress.getByName(ip));
            Thread thread = new Thread(this, "LoopbackBox");
            thread.setDaemon(true);
            thread.start();
            return this;
        }

        public void stop() throws IOException {
            socket.close();
        }

        public String accessUrl() {
            return "http://" + ip + ":" + socket.getLocalPort() + "/?Action=";
        }

        public String discoveryReply() {
            return TvToolProtocol.discoveryReply(name, accessUrl(), ip);
        }

        /** The body answering one command; null when the box answers 404. */
        protected String answer(Map<String, String> query) {
            return TvToolProtocol.answer(query);
        }

        @Override
        public void run() {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    String line = in.readLine();
                    for (String header = line; header != null && !header.isEmpty(); header = in.readLine()) {
                        // skip the headers
                    }
                    String target = line == null ? "" : line.split(" ")[1];
                    Map<String, String> query = new TreeMap<>();
                    int q = target.indexOf('?');
                    for (String pair : q < 0 ? new String[0] : target.substring(q + 1).split("&")) {
                        int eq = pair.indexOf('=');
                        query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                    String body = answer(query);
                    if (body != null && !"ping".equals(query.get("Action"))) {
                        received.add(query);
                    }
                    byte[] out = (body == null ? "<h1>404 File Not Found</h1>" : body).getBytes(StandardCharsets.UTF_8);
                    OutputStream os = client.getOutputStream();
                    os.write(("HTTP/1.1 " + (body == null ? "404 Not Found" : "200 OK") + "\r\nContent-Length: " + out.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    os.write(out);
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }
    }
}
