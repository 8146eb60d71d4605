/*
 * Stand-in for the old generation's detail host (detail.videoportal.example, com.quadarix.manager.DataManager.HOST):
 * program detail, collect/uncollect (kept while it runs), the push path, similar and actor titles, Douban comments,
 * Weibo posts and their comments, a subject's short videos, and play addresses. Data: stubs/data/old_detail.json.
 */
package com.quadarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DetailHandler implements StandInServer.Handler {
    public static final String HOST = "detail.videoportal.example";
    static final int PAGE_SIZE = 12;

    private final JsonObject data;
    public final Set<String> collected = Collections.synchronizedSet(new HashSet<String>());
    public final List<String> pushPaths = Collections.synchronizedList(new ArrayList<String>());

    public DetailHandler() {
        try {
            data = new JsonParser().parse(StandInServer.data("old_detail.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public StandInServer.Response handle(StandInServer.Request r) {
        String op = r.path.substring(r.path.lastIndexOf('/') + 1);
        switch (op) {
            case "detail":
                return detail(r.param("sid"));
            case "collect":
                if ("add".equals(r.param("op"))) collected.add(r.param("sid")); else collected.remove(r.param("sid"));
                return detail(r.param("sid"));
            case "pushPath":
                pushPaths.add(r.param("path"));
                return StandInServer.Response.json("{\"status\":\"200\"}");
            case "similar":
                return page(related(r.param("sid"), null), r.param("page"));
            case "actor":
                return page(related(null, r.param("name")), r.param("page"));
            case "douban":
                return list(data.getAsJsonObject("douban").get(String.valueOf(r.param("id"))));
            case "weibo": {
                JsonArray posts = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("weibo")) {
                    String title = r.param("title");
                    if (title != null && e.getAsJsonObject().get("title").getAsString().contains(title)) posts.add(e);
                }
                return StandInServer.Response.json(posts.toString());
            }
            case "weiboComments":
                return list(data.getAsJsonObject("weiboComments").get(String.valueOf(r.param("id"))));
            case "shortVideos":
                return list(data.getAsJsonObject("shortVideos").get(String.valueOf(r.param("sid"))));
            case "playUrl":
                return StandInServer.Response.json("{\"url\":\"http://" + HOST + "/media/" + r.param("sid") + ".mp4\"}");
            default:
                return StandInServer.Response.notFound();
        }
    }

    private JsonObject program(String sid) {
        for (JsonElement e : data.getAsJsonArray("programs")) {
            if (e.getAsJsonObject().get("sid").getAsString().equals(sid)) return e.getAsJsonObject();
        }
        return null;
    }

    private StandInServer.Response detail(String sid) {
        JsonObject p = program(sid);
        if (p == null) return StandInServer.Response.notFound();
        p = new JsonParser().parse(p.toString()).getAsJsonObject();
        p.addProperty("collected", collected.contains(sid));
        return StandInServer.Response.json(p.toString());
    }

    /** Titles sharing a type with program sid (not itself), or with the given actor or director. */
    private List<JsonObject> related(String sid, String person) {
        JsonObject base = sid == null ? null : program(sid);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("programs")) {
            JsonObject p = e.getAsJsonObject();
            boolean match = false;
            if (base != null && !p.get("sid").getAsString().equals(sid)) {
                for (JsonElement t : p.getAsJsonArray("types")) match |= base.getAsJsonArray("types").contains(t);
            }
            if (person != null) {
                for (String key : new String[]{"actors", "directors"})
                    for (JsonElement a : p.getAsJsonArray(key))
                        for (String n : a.getAsString().split("/")) match |= n.trim().equals(person);
            }
            if (match) out.add(p);
        }
        return out;
    }

    private StandInServer.Response page(List<JsonObject> all, String page) {
        int from = (page == null ? 0 : Integer.parseInt(page)) * PAGE_SIZE;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            JsonObject p = all.get(i), item = new JsonObject();
            item.add("sid", p.get("sid"));
            item.add("title", p.get("title"));
            item.add("imageUrl", p.get("imageUrl"));
            items.add(item);
        }
        return StandInServer.Response.json(items.toString());
    }

    private static StandInServer.Response list(JsonElement list) {
        return StandInServer.Response.json(list == null ? "[]" : list.toString());
    }
}
