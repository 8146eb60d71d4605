/*
 * Stand-in for the old generation's browse host (categories, poster pages, filtered posters, live channels,
 * programme guides, special topics: DanmuManager.BROWSE_HOST) and the danmaku H5 host (list and commit pages,
 * comments kept while it runs). Data: stubs/data/oldbrowse.json. JSON answers are {"status":"200","data":...}.
 */
package com.quadarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class OldBrowseHosts implements StandInServer.Handler {
    public static final String BROWSE = "apps-browse.media.example";
    public static final String DANMU = "danmu.media.example";
    private static final int FILTER_PAGE = 12;

    private final JsonObject data;
    private final Map<String, JsonObject> titles = new LinkedHashMap<>();
    /** danmaku comments by sid, kept while the stand-in runs */
    public final Map<String, List<String>> comments = new LinkedHashMap<>();

    public OldBrowseHosts() {
        try {
            data = new JsonParser().parse(StandInServer.data("oldbrowse.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : data.getAsJsonArray("titles")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("imageUrl", "http://" + BROWSE + "/img/" + o.get("sid").getAsString() + ".png");
            o.addProperty("imgUrl", o.get("imageUrl").getAsString());
            titles.put(o.get("sid").getAsString(), o);
        }
    }

    public void register(StandInServer server) {
        server.register(BROWSE, this);
        server.register(DANMU, this);
    }

    private static StandInServer.Response ok(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "200");
        o.add("data", d);
        return StandInServer.Response.json(o.toString());
    }

    private static String p(StandInServer.Request r, String name, String def) {
        String v = r.param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    private List<JsonObject> select(String key, String value, List<JsonObject> from) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : from) {
            if (value.equals("all") || (o.has(key) && o.get(key).getAsString().equals(value))) out.add(o);
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> list, int size, int page) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < list.size() && i < page * size; i++) a.add(list.get(i));
        return a;
    }

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request r) throws IOException {
        if (r.host.equals(DANMU)) return danmu(r);
        String path = r.path;
        if (path.startsWith("/img/")) return image(path.substring(5).replace(".png", ""));
        List<JsonObject> all = new ArrayList<>(titles.values());
        switch (path) {
            case "/Service/getCategories": {
                JsonObject cats = new JsonParser().parse(data.get("categories").toString()).getAsJsonObject();
                for (Map.Entry<String, JsonElement> c : cats.entrySet())
                    for (JsonElement e : c.getValue().getAsJsonArray())
                        e.getAsJsonObject().addProperty("count", select("tag", e.getAsJsonObject().get("code").getAsString(), all).size());
                return ok(cats);
            }
            case "/Service/getPosterList": {
                List<JsonObject> list = select("tag", p(r, "code", "-"), select("contentType", p(r, "contentType", "-"), all));
                return ok(page(list, Integer.parseInt(p(r, "pageSize", "12")), Integer.parseInt(p(r, "page", "1"))));
            }
            case "/Service/getFilterPosters": {
                List<JsonObject> list = select("contentType", p(r, "contentType", "movie"), all);
                for (String key : new String[] {"type", "area", "year", "producer"}) list = select(key, p(r, key, "all"), list);
                list.sort(Comparator.comparing((JsonObject o) -> "new".equals(r.param("sort"))
                        ? -Integer.parseInt(o.get("year").getAsString()) : -o.get("hot").getAsInt()));
                JsonObject d = new JsonObject();
                d.addProperty("pageLimit", Math.max(1, (list.size() + FILTER_PAGE - 1) / FILTER_PAGE));
                d.add("items", page(list, FILTER_PAGE, Integer.parseInt(p(r, "page", "1"))));
                return ok(d);
            }
            case "/Service/getChannels":
                return ok(data.get("channels"));
            case "/Service/getNowPlaying": {
                JsonArray a = new JsonArray();
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int i = 0;
                for (JsonObject c : channels()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("stationCode", c.get("stationCode").getAsString());
                    o.addProperty("title", schedule(i++ + hour / 3));
                    a.add(o);
                }
                return ok(a);
            }
            case "/Service/getPrograms":
                return programs(p(r, "sid", ""), p(r, "date", new SimpleDateFormat("MM-dd").format(new java.util.Date())));
            case "/Service/getSpecialList":
                return ok(data.get("specials"));
            case "/Service/getSpecialDetail": {
                JsonArray a = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("specials")) {
                    JsonObject s = e.getAsJsonObject();
                    if (s.get("linkValue").getAsString().equals(p(r, "linkValue", "-")))
                        for (JsonElement sid : s.getAsJsonArray("sids")) a.add(titles.get(sid.getAsString()));
                }
                return ok(a);
            }
            default:
                return StandInServer.Response.notFound();
        }
    }

    private List<JsonObject> channels() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : data.getAsJsonArray("channels"))
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("channels")) list.add(c.getAsJsonObject());
        return list;
    }

    private String schedule(int i) {
        JsonArray s = data.getAsJsonArray("schedule");
        return s.get(Math.floorMod(i, s.size())).getAsString();
    }

    /** three days around date (MM-dd) of one channel: a programme every two hours, titles shifted per day */
    private StandInServer.Response programs(String stationCode, String date) {
        JsonObject channel = null;
        for (JsonObject c : channels()) if (c.get("stationCode").getAsString().equals(stationCode)) channel = c;
        if (channel == null) return StandInServer.Response.json("{\"status\":\"404\",\"msg\":\"no such channel\"}");
        Calendar day = Calendar.getInstance();
        day.set(Calendar.MONTH, Integer.parseInt(date.substring(0, 2)) - 1);
        day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.substring(3)));
        day.add(Calendar.DAY_OF_MONTH, -1);
        JsonArray dates = new JsonArray(), days = new JsonArray();
        for (int d = 0; d < 3; d++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            JsonObject o = new JsonObject();
            o.addProperty("date", new SimpleDateFormat("MM-dd").format(day.getTime()));
            dates.add(o);
            JsonArray list = new JsonArray();
            for (int h = 0; h < 24; h += 2) {
                JsonObject prog = new JsonObject();
                prog.addProperty("channelId", channel.get("channelId").getAsString());
                prog.addProperty("time", String.format("%02d:00", h));
                prog.addProperty("title", schedule(h / 2 + day.get(Calendar.DAY_OF_YEAR)));
                list.add(prog);
            }
            days.add(list);
        }
        JsonObject o = new JsonObject();
        o.add("dates", dates);
        o.add("days", days);
        return ok(o);
    }

    /** the danmaku pages (list, commit) and the comments they send and read */
    private StandInServer.Response danmu(StandInServer.Request r) {
        String sid = p(r, "sid", "");
        List<String> list = comments.computeIfAbsent(sid, k -> new ArrayList<>());
        switch (r.path) {
            case "/danmu/send":
                if (p(r, "text", "").isEmpty()) return StandInServer.Response.json("{\"status\":\"400\",\"msg\":\"empty comment\"}");
                list.add(r.param("text"));
                // fall through: answers with the comments so far
            case "/danmu/comments": {
                JsonArray a = new JsonArray();
                list.forEach(a::add);
                return ok(a);
            }
            case "/danmu/list.html":
            case "/danmu/commit.html": {
                StringBuilder html = new StringBuilder("<html><head><title>")
                        .append(p(r, "title", "弹幕")).append("</title></head><body>");
                for (String c : list) html.append("<p>").append(c).append("</p>");
                html.append("<form action=\"send\"><input type=\"hidden\" name=\"sid\" value=\"").append(sid)
                        .append("\"><input name=\"text\"><button>发送</button></form></body></html>");
                return new StandInServer.Response(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
            }
            default:
                return StandInServer.Response.notFound();
        }
    }

    /** a plain poster: one colour per title */
    private StandInServer.Response image(String sid) throws IOException {
        if (!titles.containsKey(sid)) return StandInServer.Response.notFound();
        BufferedImage img = new BufferedImage(120, 170, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((sid.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 120, 170);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StandInServer.Response(200, "image/png", out.toByteArray());
    }
}
