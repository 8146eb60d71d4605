/*
 * Stand-in for the app maker's servers (the BuildConfig hosts and the hosts the old data layer calls).
 * The app reaches it through com.quadarix.config.HostSetting: a request for http(s)://HOST/PATH arrives
 * here as /HOST/PATH. Each host's answers come from a Handler registered below, which computes them
 * from the request and the data files in stubs/data.
 */
package com.quadarix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    /** One request as a handler sees it. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, List<String>> headers;
        public byte[] body;

        public String param(String name) {
            return query.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** An answer: status, content type and body. */
    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response notFound() {
            return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answers of one outside host. */
    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private HttpServer server;

    public StandInServer() {
        // each outside host's handler is registered here
        PcsStandIn pcs = new PcsStandIn(new File("stubs/data/pcs"));
        register("pcs.baidu.com", pcs);
        register("d.pcs.baidu.com", pcs);
        register("www.shooter.cn", new ShooterStandIn(new File("stubs/data/subtitles")));
        register(AccountHandler.HOST, new AccountHandler());
        register(UpgradeHandler.HOST, new UpgradeHandler());
        register(FavoritesHandler.HOST, new FavoritesHandler());
        register(SearchHandler.HOST, new SearchHandler());
        new OldBrowseHosts().register(this);
        PlayerHosts.register(this);
        for (String host : ArticlesHandler.HOSTS) register(host, new ArticlesHandler());
        register("programs.example", new ProgramsHandler());
        OldContentHosts content = new OldContentHosts();
        register(DetailHandler.HOST, new DetailHandler(content));
        content.register(this);
        new FeedbackShareHosts().register(this);
        new OldSearchHosts().register(this);
    }

    public void register(String host, Handler handler) {
        handlers.put(host, handler);
    }

    /** Starts on loopback; port 0 takes a free one. Returns "127.0.0.1:port", the value for HostSetting. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            String raw = exchange.getRequestURI().getRawPath();
            int slash = raw.indexOf('/', 1);
            request.host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
            request.path = slash < 0 ? "/" : URLDecoder.decode(raw.substring(slash), "UTF-8");
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    request.query.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            request.headers = exchange.getRequestHeaders();
            request.body = readAll(exchange.getRequestBody());
            Handler handler = handlers.get(request.host);
            response = handler == null ? Response.notFound() : handler.handle(request);
            if (response == null) {
                response = Response.notFound();
            }
        } catch (Exception e) {
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A data file of stubs/data, as text. */
    public static String data(String name) throws IOException {
        File file = new File("stubs/data", name);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        String where = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on " + where);
    }
}
