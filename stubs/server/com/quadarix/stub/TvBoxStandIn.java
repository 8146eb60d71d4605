/*
 * Stand-in for the TV box on the LAN (a device). It speaks the protocol the app speaks, on loopback only:
 * - discovery: joins 239.255.255.250 on the loopback interface (TTL 0) at the port of HostSetting's value and
 *   answers a JSON M-SEARCH with its JSON alive message (deviceName, deviceAccessUrl, deviceIp), twice;
 * - HTTP at 127.0.0.2 (or the address given):<same port>: `/?Action=ping` -> {"result":"ok"}; an empty or missing Action -> 404 (the
 *   liveness answer DeviceItem expects); any other Action is kept in `received` and answered {"result":"ok"};
 * - pushing an app: `installapp&url=` starts an install, each `installstate` then answers its state: downloading with
 *   progress +50 per ask, then installed (failed when the link is no .apk).
 * Tests read `received` to see which commands reached the box.
 */
package com.quadarix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TvBoxStandIn {

    public static final String IP = "127.0.0.2";
    private static final String GROUP = "239.255.255.250";

    public final String name;
    public final String ip;
    /** Every request with a non-empty Action other than ping, as its query parameters. */
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private MulticastSocket socket;
    private int port;
    private String installing;
    private int progress;

    public TvBoxStandIn(String name) {
        this(name, IP);
    }

    /** A second box on the same loopback subnet takes another address, e.g. 127.0.0.3. */
    public TvBoxStandIn(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }

    /** Listens on 127.0.0.2:port (HTTP) and on the loopback multicast group at the same port (UDP). */
    public TvBoxStandIn start(int port) throws IOException {
        this.port = port;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ip), port), 0);
        http.createContext("/", this::serve);
        http.start();
        socket = new MulticastSocket(port);
        socket.setNetworkInterface(NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
        socket.setTimeToLive(0);
        socket.joinGroup(InetAddress.getByName(GROUP));
        Thread listen = new Thread(this::listen, "TvBoxStandIn-" + port);
        listen.setDaemon(true);
        listen.start();
        return this;
    }

    public String accessUrl() {
        return "http://" + ip + ":" + port + "/?Action=";
    }

    public void stop() {
        if (socket != null) {
            socket.close();
        }
        if (http != null) {
            http.stop(0);
        }
    }

    /** The received commands whose Action is the given one. */
    public List<Map<String, String>> received(String action) {
        List<Map<String, String>> found = new CopyOnWriteArrayList<>();
        for (Map<String, String> one : received) {
            if (action.equals(one.get("Action"))) {
                found.add(one);
            }
        }
        return found;
    }

    private void listen() {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                String text = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                if (text.contains("\"M-SEARCH")) {
                    String alive = "{\"Do\":\"NOTIFY * HTTP/1.1\",\"deviceName\":\"" + name + "\",\"deviceAccessUrl\":\""
                            + accessUrl() + "\",\"deviceIp\":\"" + ip + "\"}";
                    byte[] out = alive.getBytes(StandardCharsets.UTF_8);
                    for (int i = 0; i < 2; i++) {
                        socket.send(new DatagramPacket(out, out.length, InetAddress.getByName(GROUP), port));
                    }
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = new TreeMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String action = query.get("Action");
        int status = 200;
        String body = "{\"result\":\"ok\"}";
        if (action == null || action.isEmpty()) {
            status = 404;
            body = "<h1>404 File Not Found</h1>";
        } else if (!action.equals("ping")) {
            received.add(query);
        }
        if ("installapp".equals(action)) {
            installing = query.get("url");
            progress = 0;
        } else if ("installstate".equals(action)) {
            progress = Math.min(100, progress + 50);
            String state = installing == null || !installing.endsWith(".apk") ? "failed" : progress < 100 ? "downloading" : "installed";
            body = "{\"result\":\"ok\",\"state\":\"" + state + "\",\"progress\":" + progress + "}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws Exception {
        TvBoxStandIn box = new TvBoxStandIn("客厅的电视盒子").start(Integer.parseInt(args[0]));
        System.out.println("TV box stand-in at " + box.accessUrl());
    }
}
