package com.belravex.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HTTPClientUtilTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", this::echo);
        server.createContext("/moved", ex -> {
            ex.getResponseHeaders().add("Location", base + "/echo");
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    // answers "METHOD token body", or 404 with a message when no token is sent
    private void echo(HttpExchange ex) throws java.io.IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) body.write(b);
        String token = ex.getRequestHeaders().getFirst("X-Token");
        byte[] out = (token == null ? "没有 token" : ex.getRequestMethod() + " " + token + " " + body.toString("UTF-8"))
                .getBytes("UTF-8");
        ex.getResponseHeaders().add("Served", "yes");
        ex.sendResponseHeaders(token == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    @Test
    public void postsBodyAndHeadersAndReadsTheAnswer() {
        HTTPClientUtil client = new HTTPClientUtil();
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", "t1");
        headers.put("", "dropped");
        assertEquals(200, client.doConnection(base + "/echo", 2000, "POST", headers, "节目=1", false));
        assertEquals("POST t1 节目=1", client.getContent());
        assertEquals("yes", client.getHeaders().get("Served"));
        assertEquals("OK", client.getResponseMsg());
    }

    @Test
    public void errorStatusKeepsItsContentAndRedirectsFollowOnlyWhenAsked() {
        HTTPClientUtil client = new HTTPClientUtil();
        assertEquals(404, client.doConnection(base + "/echo", 0, null, null, null, true));
        assertEquals("没有 token", client.getContent());
        assertEquals(302, client.doConnection(base + "/moved", 0, "GET", null, null, false));
        assertEquals(404, client.doConnection(base + "/moved", 0, "GET", null, null, true));
        server.stop(0);
        assertEquals(-1, client.doConnection(base + "/echo", 500, "GET", null, null, true));
    }
}
