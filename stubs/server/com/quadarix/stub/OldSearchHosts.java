/*
 * Stand-in for the old generation's search host (BuildConfig.HOST_APP_SEARCH: hot words, keyword list, keyword
 * search over the titles of stubs/data/oldcontent.json) and the H5 portal host of util.UrlBuilder
 * (/mportal/NAME.html pages built from stubs/data/oldsearch.json "pages", ${param} taken from the request, with
 * links that call the "webviewevent" JS bridge: ${detail} opens the sid's detail, ${titles} lists the titles of the
 * requested type, each opening its detail; every page goes back). JSON answers are {"status":"200","data":...}.
 */
package com.quadarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class OldSearchHosts implements StandInServer.Handler {
    public static final String SEARCH = "apps-search.media.example";
    public static final String PORTAL = "portal.provider.example";

    private final JsonObject data;
    private final JsonArray catalogue;

    public OldSearchHosts() {
        try {
            data = new JsonParser().parse(StandInServer.data("oldsearch.json")).getAsJsonObject();
            catalogue = new JsonParser().parse(StandInServer.data("oldcontent.json")).getAsJsonObject().getAsJsonArray("catalogue");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : catalogue) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("imageUrl", "http://" + OldContentHosts.VOD + "/img/" + o.get("sid").getAsString() + ".png");
        }
    }

    public void register(StandInServer server) {
        server.register(SEARCH, this);
        server.register(PORTAL, this);
    }

    private static StandInServer.Response ok(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "200");
        o.add("data", payload);
        return StandInServer.Response.json(o.toString());
    }

    @Override
    public StandInServer.Response handle(StandInServer.Request r) {
        if (PORTAL.equals(r.host)) {
            return page(r);
        }
        switch (r.path) {
            case "/Service/hotWords":
                return ok(data.get("hotWords"));
            case "/Service/keywords": {
                JsonArray a = new JsonArray();
                for (JsonElement e : catalogue) a.add(e.getAsJsonObject().get("title"));
                return ok(a);
            }
            case "/Service/search": {
                String key = r.param("keyword") == null ? "" : r.param("keyword").trim();
                JsonArray a = new JsonArray();
                for (JsonElement e : catalogue) {
                    JsonObject o = e.getAsJsonObject();
                    if (!key.isEmpty() && (o.get("title").getAsString().contains(key) || o.get("subtitle").getAsString().contains(key))) {
                        a.add(o);
                    }
                }
                return ok(a);
            }
            default:
                return StandInServer.Response.notFound();
        }
    }

    /** /mportal/NAME.html: the page's text with the request's parameters, its detail link or the titles of the requested type, and a back link */
    private StandInServer.Response page(StandInServer.Request r) {
        String name = r.path.replaceFirst("^/mportal/", "").replaceFirst("\\.html$", "");
        JsonObject pages = data.getAsJsonObject("pages");
        if (!pages.has(name)) {
            return StandInServer.Response.notFound();
        }
        String sid = r.param("sid") != null ? r.param("sid") : catalogue.get(0).getAsJsonObject().get("sid").getAsString();
        StringBuilder titles = new StringBuilder();
        for (JsonElement e : catalogue) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("contentType").getAsString().equals(r.param("type"))) {
                titles.append("<p><a href=\"javascript:webviewevent.openDetail('").append(o.get("sid").getAsString()).append("','")
                        .append(o.get("imageUrl").getAsString()).append("')\">").append(o.get("title").getAsString()).append("</a></p>");
            }
        }
        String body = pages.get(name).getAsString().replace("${hot}", data.get("hotWords").getAsJsonArray().get(0).getAsString())
                .replace("${titles}", titles).replace("${detail}", "<a href=\"javascript:webviewevent.openDetail('" + sid + "','')\">详情</a>");
        for (Map.Entry<String, String> p : r.query.entrySet()) {
            body = body.replace("${" + p.getKey() + "}", p.getValue().replace("<", "&lt;"));
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>" + body.replaceAll("\\$\\{\\w+}", "")
                + "<p><a href=\"javascript:webviewevent.back()\">返回</a></p></body></html>";
        return new StandInServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
