package com.belravex.player.tools;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDetectorTest {
    /** The answering URL is reported; a closed port and a 404 are not, and with no 200 the answer is null. */
    @Test
    public void reportsTheUrlThatAnswersOrNull() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
        server.start();
        ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        String closed = "http://127.0.0.1:" + s.getLocalPort() + "/ok";
        s.close();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final BlockingQueue<String> got = new LinkedBlockingQueue<>();
        ConnectionDetector d = new ConnectionDetector(url -> got.add(url == null ? "null" : url));
        try {
            d.checkUrlList(new ArrayList<>(Arrays.asList(closed, base + "/missing", base + "/ok")));
            assertEquals(base + "/ok", got.poll(10, TimeUnit.SECONDS));

            d.checkUrlList(new ArrayList<>(Arrays.asList(closed, base + "/missing")));
            assertEquals("null", got.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
