/*
 * Stand-in for the articles hosts: the REST host http://articles.example/ (discovery categories, the daily
 * feed paged by date, a category's articles paged by number) and the article page host
 * http://portal.videoapp.example/ (the article template page with its JS bridge calls). Data: stubs/data/articles.json;
 * every picture is stubs/data/article_image.png, addressed through this server.
 */
package com.quadarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ArticlesHandler implements StandInServer.Handler {

    public static final String[] HOSTS = {"articles.example", "portal.videoapp.example"};

    private final JsonObject data;

    public ArticlesHandler() {
        try {
            data = new JsonParser().parse(StandInServer.data("articles.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public StandInServer.Response handle(StandInServer.Request request) throws IOException {
        String self = "http://" + request.headers.get("Host").get(0) + "/articles.example/";
        switch (request.path) {
            case "/metis_interface/category/info":
                JsonArray categories = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    JsonObject item = new JsonObject();
                    for (java.util.Map.Entry<String, JsonElement> e : c.getAsJsonObject().entrySet()) {
                        item.add(e.getKey(), e.getValue());
                    }
                    item.addProperty("img_url", self + "img/" + item.get("tag_id").getAsString() + ".png");
                    categories.add(item);
                }
                return ok(categories);
            case "/metis_interface/article/category":
                return ok(category(request, self));
            case "/metis_interface/article/daily":
                return ok(daily(request, self));
            case "/mportal/metis/server/static/template.html":
                JsonObject article = find(request.param("articleSid"));
                return article == null ? StandInServer.Response.notFound() : page(article, self);
            default:
                if (request.path.startsWith("/img/")) {
                    byte[] png = Files.readAllBytes(new File("stubs/data", "article_image.png").toPath());
                    return new StandInServer.Response(200, "image/png", png);
                }
                return StandInServer.Response.notFound();
        }
    }

    private JsonArray category(StandInServer.Request request, String self) {
        int size = intParam(request, "page_size", 100);
        int page = intParam(request, "page_num", 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement a : data.getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("tag_id").getAsString().equals(request.param("tag_id"))) {
                found.add(a.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
            list.add(post(found.get(i), self));
        }
        return list;
    }

    /** Whole days older than pre_date (0: the newest), until page_size articles; pre_date -1 when none is left. */
    private JsonObject daily(StandInServer.Request request, String self) {
        long before = Long.parseLong(request.param("pre_date") == null ? "0" : request.param("pre_date"));
        int size = intParam(request, "page_size", 30);
        TreeMap<Long, JsonArray> days = new TreeMap<>();
        for (JsonElement a : data.getAsJsonArray("articles")) {
            long day = LocalDate.parse(a.getAsJsonObject().get("date").getAsString()).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
            if (before == 0 || day < before) {
                days.computeIfAbsent(day, k -> new JsonArray()).add(post(a.getAsJsonObject(), self));
            }
        }
        JsonArray list = new JsonArray();
        int count = 0;
        long last = -1;
        for (Long day : days.descendingKeySet()) {
            if (count >= size) {
                break;
            }
            JsonObject d = new JsonObject();
            d.addProperty("article_date", day);
            d.add("articles", days.get(day));
            list.add(d);
            count += days.get(day).size();
            last = day;
        }
        JsonObject answer = new JsonObject();
        answer.add("daily_articles", list);
        answer.addProperty("pre_date", days.isEmpty() || last == days.firstKey() ? -1 : last);
        return answer;
    }

    /** Every article as the lists show it (SearchHandler, FavoritesHandler), pictures at this host's address. */
    static JsonArray posts() throws IOException {
        JsonArray posts = new JsonArray();
        for (JsonElement a : new JsonParser().parse(StandInServer.data("articles.json")).getAsJsonObject().getAsJsonArray("articles")) {
            posts.add(post(a.getAsJsonObject(), "http://" + HOSTS[0] + "/"));
        }
        return posts;
    }

    private static JsonObject post(JsonObject a, String self) {
        JsonObject p = new JsonObject();
        String sid = a.get("sid").getAsString();
        p.addProperty("article_sid", sid);
        p.addProperty("title", a.get("title").getAsString());
        p.addProperty("img_url", self + "img/" + sid + ".png");
        p.addProperty("type", a.get("type").getAsString());
        p.addProperty("tag", a.get("tag").getAsString());
        p.addProperty("tag_color", a.get("color").getAsString());
        if (a.has("gallery")) {
            JsonArray urls = new JsonArray();
            for (int i = 1; i <= a.get("gallery").getAsInt(); i++) {
                urls.add(self + "img/" + sid + "-" + i + ".png");
            }
            p.add("img_urls", urls);
        }
        return p;
    }

    private JsonObject find(String sid) {
        for (JsonElement a : data.getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("sid").getAsString().equals(sid)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** The article page: its pictures open the photo viewer, the linked video its detail, through the app's bridge. */
    private StandInServer.Response page(JsonObject a, String self) {
        String sid = a.get("sid").getAsString();
        String img = self + "img/" + sid + ".png";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(a.get("title").getAsString()).append("</title><script>")
                .append("function call(n,d){MoretvBridge.callHandler(n,JSON.stringify(d),'')}")
                .append("function onBridgeResponse(id,data){}function onPageFinished(){}</script></head><body>")
                .append("<h1>").append(a.get("title").getAsString()).append("</h1>");
        for (JsonElement p : a.getAsJsonArray("body")) {
            html.append("<p>").append(p.getAsString()).append("</p>");
        }
        html.append("<img src=\"").append(img).append("\" onclick=\"call('showImage',{images:['").append(img)
                .append("'],index:0})\">");
        html.append("<p><a href=\"#\" onclick=\"call('gotoVideoDetail',{sid:'").append(a.get("video").getAsString())
                .append("'})\">相关影片</a></p></body></html>");
        return new StandInServer.Response(200, "text/html; charset=utf-8",
                html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static StandInServer.Response ok(JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "200");
        answer.addProperty("msg", "ok");
        answer.add("data", body);
        return StandInServer.Response.json(answer.toString());
    }

    private static int intParam(StandInServer.Request request, String name, int dflt) {
        return request.param(name) == null ? dflt : Integer.parseInt(request.param(name));
    }
}
