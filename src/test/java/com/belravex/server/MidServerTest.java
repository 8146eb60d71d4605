package com.belravex.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belravex.http.HTTPResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The box-side ?Action= server answers each registered action on loopback, and refuses the rest. */
@RunWith(RobolectricTestRunner.class)
public class MidServerTest {

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        return code + " " + (in == null ? "" : new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }

    @Test
    public void answersPingAndRefusesUnknownActions() throws Exception {
        Mid_Server server = Mid_Server.getInstance();
        server.init(RuntimeEnvironment.getApplication());
        assertTrue(server.IsOpen());
        assertEquals(0, server.regiestAction("ping", req -> {
            HTTPResponse res = new HTTPResponse();
            res.setStatusCode(200);
            res.setContent("pong " + req.getParameterValue("from"));
            return res;
        }));
        assertEquals(1, server.regiestAction("ping", req -> null));
        String addr = server.GetMyAddr();
        try {
            assertEquals("200 pong phone", get(addr + "?Action=ping&from=phone"));
            assertTrue(get(addr + "?Action=play").startsWith("403 "));
            assertEquals("400 No Action Received", get(addr + "?from=phone"));
            assertTrue(get(addr).startsWith("404 "));
        } finally {
            server.unRegiestAction("ping");
            server.unInit();
        }
        assertFalse(server.IsOpen());
    }
}
