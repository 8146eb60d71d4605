/*
 * Stand-in for the search server (host search.example): hot keywords, combined results (videos and articles
 * whose title or tag holds the keyword), and the full video (paged by page_index/page_size) and article lists;
 * the hot keywords are those of stubs/data/search.json, the videos the programmes of stubs/data/programs.json
 * (ProgramsHandler), their episodes left out, the articles those of stubs/data/articles.json (ArticlesHandler).
 * The keyword arrives Base64 of its URL encoding.
 */
package com.quadarix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SearchHandler implements StandInServer.Handler {

    public static final String HOST = "search.example";
    private static final int GATHER_SIZE = 6;

    @Override
    public StandInServer.Response handle(StandInServer.Request request) throws IOException {
        JsonObject data = new Gson().fromJson(StandInServer.data("search.json"), JsonObject.class);
        if (request.path.equals("/fullsearch/hotkeyword")) {
            JsonArray keys = new JsonArray();
            for (JsonElement k : data.getAsJsonArray("hotkeys")) {
                JsonObject key = new JsonObject();
                key.add("key", k);
                keys.add(key);
            }
            return AccountHandler.ok(keys);
        }
        String keyword = request.param("keyword") == null ? "" : URLDecoder.decode(
                new String(Base64.getDecoder().decode(request.param("keyword")), StandardCharsets.UTF_8), "UTF-8");
        JsonArray videos = match(videos(), keyword);
        JsonArray articles = match(ArticlesHandler.posts(), keyword);
        JsonObject answer = new JsonObject();
        switch (request.path) {
            case "/fullsearch/gather":
                if (videos.size() + articles.size() == 0) {
                    return AccountHandler.fail("404", "nothing found");
                }
                answer.addProperty("videoCount", videos.size());
                answer.addProperty("articleCount", articles.size());
                answer.add("videos", page(videos, 0, GATHER_SIZE));
                answer.add("articles", page(articles, 0, GATHER_SIZE));
                return AccountHandler.ok(answer);
            case "/fullsearch/video":
                answer.addProperty("totalCount", videos.size());
                answer.add("videos", page(videos, Integer.parseInt(request.param("page_index")), Integer.parseInt(request.param("page_size"))));
                return AccountHandler.ok(answer);
            case "/fullsearch/article":
                answer.addProperty("totalCount", articles.size());
                answer.add("articles", articles);
                return AccountHandler.ok(answer);
            default:
                return StandInServer.Response.notFound();
        }
    }

    /** The programmes of programs.json as search results. */
    static JsonArray videos() throws IOException {
        JsonArray videos = new JsonArray();
        for (JsonElement p : new Gson().fromJson(StandInServer.data("programs.json"), JsonObject.class).getAsJsonArray("programs")) {
            JsonObject m = p.getAsJsonObject().getAsJsonObject("metadata");
            if (!m.has("episode")) {
                JsonObject video = new JsonObject();
                video.add("video_sid", m.get("sid"));
                for (String key : new String[] {"title", "score", "contentType"}) {
                    video.add(key, m.get(key));
                }
                video.addProperty("poster", m.has("icon1") ? m.get("icon1").getAsString() : "");
                videos.add(video);
            }
        }
        return videos;
    }

    private static JsonArray match(JsonArray items, String keyword) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            String text = o.get("title").getAsString() + (o.has("tag") ? " " + o.get("tag").getAsString() : "");
            if (!keyword.isEmpty() && text.contains(keyword)) {
                found.add(o);
            }
        }
        return found;
    }

    /** Page index (from 0) of the given size. */
    private static JsonArray page(JsonArray items, int index, int size) {
        JsonArray page = new JsonArray();
        for (int i = index * size; i < Math.min(items.size(), (index + 1) * size); i++) {
            page.add(items.get(i));
        }
        return page;
    }
}
