/*
 * Stand-in for the favourites server (host favorites.example): each user's favourite videos and articles,
 * kept while it runs, starting from stubs/data/favorites.json; titles and images come from the programmes of
 * stubs/data/programs.json (as SearchHandler lists them) and the articles of stubs/data/articles.json. Deleting takes
 * comma-separated ids.
 */
package com.quadarix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FavoritesHandler implements StandInServer.Handler {

    public static final String HOST = "favorites.example";

    private final Map<String, List<String>> videos = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> articles = new HashMap<>();
    private JsonArray catalogue;

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request request) throws IOException {
        String uid = request.param("uid");
        if (uid == null || uid.isEmpty()) {
            return AccountHandler.fail("-404", "no user");
        }
        load(uid);
        List<String> userVideos = videos.get(uid);
        Map<String, JsonObject> userArticles = articles.get(uid);
        switch (request.path) {
            case "/Service/getCollectsAll": {
                JsonArray list = new JsonArray();
                JsonArray all = SearchHandler.videos();
                for (String sid : userVideos) {
                    JsonObject v = find(all, "video_sid", sid);
                    JsonObject f = new JsonObject();
                    f.addProperty("sid", sid);
                    f.addProperty("title", v == null ? sid : v.get("title").getAsString());
                    f.addProperty("icon1", v == null ? "" : v.get("poster").getAsString());
                    list.add(f);
                }
                return AccountHandler.ok(list);
            }
            case "/Service/addCollect":
                if (!userVideos.contains(request.param("sid"))) {
                    userVideos.add(0, request.param("sid"));
                }
                return AccountHandler.ok(new JsonPrimitive("ok"));
            case "/Service/delVideo":
                userVideos.removeAll(Arrays.asList(request.param("sid").split(",")));
                return AccountHandler.ok(new JsonPrimitive("ok"));
            case "/Service/getArticles":
                JsonArray list = new JsonArray();
                userArticles.values().forEach(list::add);
                return AccountHandler.ok(list);
            case "/Service/addArticle": {
                JsonObject a = new JsonObject();
                for (String k : new String[]{"article_sid", "title", "img_url", "tag", "tag_color"}) {
                    a.addProperty(k, request.param(k));
                }
                userArticles.put(request.param("article_sid"), a);
                return AccountHandler.ok(new JsonPrimitive("ok"));
            }
            case "/Service/delArticle":
                userArticles.keySet().removeAll(Arrays.asList(request.param("article_sid").split(",")));
                return AccountHandler.ok(new JsonPrimitive("ok"));
            default:
                return StandInServer.Response.notFound();
        }
    }

    /** The user's favourite video ids, as kept now. */
    public synchronized List<String> videosOf(String uid) throws IOException {
        load(uid);
        return new ArrayList<>(videos.get(uid));
    }

    /** The user's favourite article ids, as kept now. */
    public synchronized List<String> articlesOf(String uid) throws IOException {
        load(uid);
        return new ArrayList<>(articles.get(uid).keySet());
    }

    private void load(String uid) throws IOException {
        if (catalogue == null) {
            catalogue = ArticlesHandler.posts();
        }
        if (videos.containsKey(uid)) {
            return;
        }
        JsonObject start = new Gson().fromJson(StandInServer.data("favorites.json"), JsonObject.class).getAsJsonObject(uid);
        List<String> v = new ArrayList<>();
        Map<String, JsonObject> a = new LinkedHashMap<>();
        if (start != null) {
            start.getAsJsonArray("videos").forEach(e -> v.add(e.getAsString()));
            for (JsonElement e : start.getAsJsonArray("articles")) {
                JsonObject article = find(catalogue, "article_sid", e.getAsString());
                if (article != null) {
                    a.put(e.getAsString(), article);
                }
            }
        }
        videos.put(uid, v);
        articles.put(uid, a);
    }

    private static JsonObject find(JsonArray list, String key, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
