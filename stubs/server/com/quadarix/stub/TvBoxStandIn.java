/*
 * Stand-in for the TV box on the LAN (a device). It speaks the protocol the app speaks, on loopback only:
 * - discovery: joins 239.255.255.250 on the loopback interface (TTL 0) at the port of HostSetting's value and
 *   answers a JSON M-SEARCH with its JSON alive message (deviceName, deviceAccessUrl, deviceIp), twice;
 * - HTTP at 127.0.0.2 (or the address given):<same port>, requests read as TvToolProtocol.LoopbackBox reads them (the
 *   newer remote's unencoded params={"keyName":..} included): `/?Action=ping` -> {"result":"ok"}; an empty or missing
 *   Action -> 404 (the liveness answer DeviceItem expects); any other Action is kept in `received` and answered
 *   {"result":"ok"};
 * - pushing an app: `installapp&url=` starts an install, each `installstate` then answers its state: downloading with
 *   progress +50 per ask, then installed (failed when the link is no .apk).
 * Tests read `received` to see which commands reached the box.
 */
package com.quadarix.stub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TvBoxStandIn extends TvToolProtocol.LoopbackBox {

    public static final String IP = "127.0.0.2";
    private static final String GROUP = "239.255.255.250";

    private MulticastSocket socket;
    private int port;
    private String installing;
    private int progress;

    public TvBoxStandIn(String name) {
        this(name, IP);
    }

    /** A second box on the same loopback subnet takes another address, e.g. 127.0.0.3. */
    public TvBoxStandIn(String name, String ip) {
        super(name, ip);
    }

    /** Listens on 127.0.0.2:port (HTTP) and on the loopback multicast group at the same port (UDP). */
    public TvBoxStandIn start(int port) throws IOException {
        this.port = port;
        super.start(port);
        socket = new MulticastSocket(port);
        socket.setNetworkInterface(NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
        socket.setTimeToLive(0);
        socket.joinGroup(InetAddress.getByName(GROUP));
        Thread listen = new Thread(this::listen, "TvBoxStandIn-" + port);
        listen.setDaemon(true);
        listen.start();
        return this;
    }

    @Override
    public void stop() {
        if (socket != null) {
            socket.close();
        }
        try {
            super.stop();
        } catch (IOException e) {
            // already closed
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
                    byte[] out = discoveryReply().getBytes(StandardCharsets.UTF_8);
                    for (int i = 0; i < 2; i++) {
                        socket.send(new DatagramPacket(out, out.length, InetAddress.getByName(GROUP), port));
                    }
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** LoopbackBox keeps each answered command other than ping in `received`. */
    @Override
    protected String answer(Map<String, String> query) {
        String action = query.get("Action");
        String body = action == null || action.isEmpty() ? null : TvToolProtocol.OK;
        if ("installapp".equals(action)) {
            installing = query.get("url");
            progress = 0;
        } else if ("installstate".equals(action)) {
            progress = Math.min(100, progress + 50);
            String state = installing == null || !installing.endsWith(".apk") ? "failed" : progress < 100 ? "downloading" : "installed";
            body = "{\"result\":\"ok\",\"state\":\"" + state + "\",\"progress\":" + progress + "}";
        }
        return body;
    }

    public static void main(String[] args) throws Exception {
        TvBoxStandIn box = new TvBoxStandIn("客厅的电视盒子").start(Integer.parseInt(args[0]));
        System.out.println("TV box stand-in at " + box.accessUrl());
    }
}
