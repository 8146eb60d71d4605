/*
 * Stand-in for the old generation's detail host (detail.videoportal.example, com.quadarix.manager.DataManager.HOST):
 * program detail, collect/uncollect, the push path, similar and actor titles, Douban comments, Weibo posts and their
 * comments, a subject's short videos, play addresses (the video site's HLS stream of the sid, PlayerHosts) and the
 * detail's images. The programs are the titles of the old catalogue (OldContentHosts: oldcontent.json and
 * oldbrowse.json) with what that data says of each (type and area named as the filters name their codes, year, the
 * subtitle's year and type or episode count) and the extra detail of stubs/data/old_detail.json; the collect state is
 * OldContentHosts' favourites. Only known sids (programs, episodes, clips, live channels) and the images the data
 * names are served.
 */
package com.quadarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailHandler implements StandInServer.Handler {
    public static final String HOST = "detail.videoportal.example";
    static final int PAGE_SIZE = 12;
    /** a catalogue subtitle gives a year and a type ("1983 剧情") or an episode count ("全40集", "更新至8集") */
    private static final Pattern YEAR_TYPE = Pattern.compile("(\\d{4}) (.+)"), COUNT = Pattern.compile("(\\d+)集");

    private final JsonObject data;
    private final Map<String, JsonObject> programs = new LinkedHashMap<>();
    /** sids with a play address, and the image addresses of the data */
    private final Set<String> known = new HashSet<>(), images = new HashSet<>();
    public final Set<String> collected;
    public final List<String> pushPaths = Collections.synchronizedList(new ArrayList<String>());

    public DetailHandler(OldContentHosts content) {
        collected = content.favorites;
        try {
            data = new JsonParser().parse(StandInServer.data("old_detail.json")).getAsJsonObject();
            walk(new JsonParser().parse(StandInServer.data("oldbrowse.json")).getAsJsonObject().get("channels"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // the browse titles' type and area codes are the codes of the filters, named there
        JsonObject filters = content.data.getAsJsonObject("filters");
        Map<String, String> names = new HashMap<>();
        for (String f : new String[]{"movieType", "movieArea"}) {
            JsonArray codes = filters.getAsJsonArray(f + "Codes");
            for (int i = 0; i < codes.size(); i++) names.put(codes.get(i).getAsString(), filters.getAsJsonArray(f + "Names").get(i).getAsString());
        }
        for (JsonObject t : content.catalogue.values()) {
            String sid = t.get("sid").getAsString(), subtitle = t.has("subtitle") ? t.get("subtitle").getAsString() : "";
            boolean movie = "movie".equals(t.get("contentType").getAsString());
            Matcher yearType = YEAR_TYPE.matcher(subtitle), count = COUNT.matcher(subtitle);
            boolean dated = yearType.matches();
            JsonObject p = new JsonObject();
            p.add("sid", t.get("sid"));
            p.add("title", t.get("title"));
            p.add("mediaType", t.get("contentType"));
            p.addProperty("score", t.has("score") ? t.get("score").getAsString() : "0.0");
            // "0" is the detail screen's year of a series that has none
            p.addProperty("year", t.has("year") ? t.get("year").getAsString() : dated ? yearType.group(1) : "0");
            p.addProperty("area", t.has("area") ? names.get(t.get("area").getAsString()) : "");
            p.addProperty("duration", movie ? 90 : 45);
            p.addProperty("groupType", 0);
            p.addProperty("introduce", "");
            p.addProperty("doubanId", "");
            p.addProperty("imageUrl", "http://" + HOST + "/img/" + sid + ".png");
            for (String key : new String[]{"types", "directors", "actors", "playUrls", "posters", "episodes", "episodeGroups"}) p.add(key, new JsonArray());
            if (t.has("type")) p.getAsJsonArray("types").add(names.get(t.get("type").getAsString()));
            else if (dated) p.getAsJsonArray("types").add(yearType.group(2));
            // a series without a count in the data has one episode
            int episodes = movie ? 0 : count.find() ? Integer.parseInt(count.group(1)) : 1;
            for (int i = 1; i <= episodes; i++) {
                JsonObject e = new JsonObject();
                e.addProperty("sid", sid + "e" + i);
                e.addProperty("title", "第" + i + "集");
                p.getAsJsonArray("episodes").add(e);
            }
            p.addProperty("nextEpisodeFlag", "");
            p.addProperty("episodeCount", movie ? "" : String.valueOf(episodes));
            p.addProperty("updateEpisode", movie ? "" : String.valueOf(episodes));
            programs.put(sid, p);
        }
        for (JsonElement e : data.getAsJsonArray("programs")) {
            JsonObject p = programs.get(e.getAsJsonObject().get("sid").getAsString());
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) p.add(field.getKey(), field.getValue());
        }
        walk(data);
        for (JsonObject p : programs.values()) walk(p);
    }

    /** Notes the sids and live station codes (each has a play address) and the image addresses of this host. */
    private void walk(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) walk(c);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                if (c.getKey().equals("sid") || c.getKey().equals("stationCode")) known.add(c.getValue().getAsString());
                walk(c.getValue());
            }
        } else if (e.getAsString().startsWith("http://" + HOST + "/img/")) {
            images.add(e.getAsString());
        }
    }

    @Override
    public StandInServer.Response handle(StandInServer.Request r) throws IOException {
        if (r.path.startsWith("/img/")) {
            return images.contains("http://" + HOST + r.path) ? OldContentHosts.poster(r.path) : StandInServer.Response.notFound();
        }
        String op = r.path.substring(r.path.lastIndexOf('/') + 1);
        switch (op) {
            case "detail":
                return detail(r.param("sid"));
            case "collect":
                if (!programs.containsKey(r.param("sid"))) return StandInServer.Response.notFound();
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
                if (!known.contains(r.param("sid"))) return StandInServer.Response.notFound();
                return StandInServer.Response.json("{\"url\":\"http://" + PlayerHosts.SITE_HOST + "/hls/" + r.param("sid") + "/SD/index.m3u8\"}");
            default:
                return StandInServer.Response.notFound();
        }
    }

    private StandInServer.Response detail(String sid) {
        JsonObject p = programs.get(sid);
        if (p == null) return StandInServer.Response.notFound();
        p = new JsonParser().parse(p.toString()).getAsJsonObject();
        p.addProperty("collected", collected.contains(sid));
        return StandInServer.Response.json(p.toString());
    }

    /** Titles sharing a type with program sid (not itself), or with the given actor or director. */
    private List<JsonObject> related(String sid, String person) {
        JsonObject base = sid == null ? null : programs.get(sid);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : programs.values()) {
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
