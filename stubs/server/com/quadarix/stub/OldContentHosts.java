/*
 * Stand-in for the old generation's content hosts (the BuildConfig HOST_VIDEO / HOST_FAV / HOST_APP_MGR hosts
 * and the server date): home posters, specials, the dated selection strip, watch history, favourites kept
 * while it runs, updates of followed titles, scanned-text lookup, filters, client config, log upload and poster images.
 * Data: stubs/data/oldcontent.json; its catalogue with the browse titles of stubs/data/oldbrowse.json is the old
 * generation's one catalogue (DetailHandler details it, and keeps its collect state in these favourites).
 * Answers are {"status":"200","data":...}.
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class OldContentHosts implements StandInServer.Handler {
    public static final String VOD = "apps-vod.media.example";
    public static final String USER = "apps-uc.media.example";
    public static final String APP = "apps-u.media.example";
    public static final String DATE = "vod.videoportal.example";

    final JsonObject data;
    final Map<String, JsonObject> catalogue = new LinkedHashMap<>();
    /** favourites kept while the stand-in runs (also the detail host's collect state) */
    final Set<String> favorites = java.util.Collections.synchronizedSet(new LinkedHashSet<String>());
    private final Map<String, String> uploads = new LinkedHashMap<>();
    /** watch history, entries deleted while it runs */
    private final Set<String> history = new LinkedHashSet<>();

    public OldContentHosts() {
        try {
            data = new JsonParser().parse(StandInServer.data("oldcontent.json")).getAsJsonObject();
            data.getAsJsonArray("catalogue").addAll(new JsonParser().parse(StandInServer.data("oldbrowse.json")).getAsJsonObject().getAsJsonArray("titles"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : data.getAsJsonArray("catalogue")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("imageUrl", "http://" + VOD + "/img/" + o.get("sid").getAsString() + ".png");
            catalogue.put(o.get("sid").getAsString(), o);
        }
        for (JsonElement e : data.getAsJsonArray("history")) {
            history.add(e.getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("favorites")) {
            favorites.add(e.getAsString());
        }
    }

    public void register(StandInServer server) {
        server.register(VOD, this);
        server.register(USER, this);
        server.register(APP, this);
        server.register(DATE, this);
    }

    private static StandInServer.Response ok(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "200");
        o.add("data", payload);
        return StandInServer.Response.json(o.toString());
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private JsonArray titles(Iterable<String> sids) {
        JsonArray a = new JsonArray();
        for (String sid : sids) {
            if (catalogue.containsKey(sid)) {
                a.add(copy(catalogue.get(sid)));
            }
        }
        return a;
    }

    private Iterable<String> list(String name) {
        Set<String> sids = new LinkedHashSet<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            sids.add(e.getAsString());
        }
        return sids;
    }

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request r) throws IOException {
        String path = r.path;
        if (path.startsWith("/img/")) {
            return image(path.substring(5));
        }
        switch (path) {
            case "/Service/getPosters":
                return ok(titles(list("posters")));
            case "/Service/getSpecials":
                return ok(titles(list("specials")));
            case "/Service/getSelected": {
                // dates as "MM.dd", counted from today
                JsonArray a = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("selected")) {
                    JsonObject s = e.getAsJsonObject();
                    Calendar day = Calendar.getInstance();
                    day.add(Calendar.DAY_OF_MONTH, s.get("day").getAsInt());
                    JsonObject o = copy(catalogue.get(s.get("sid").getAsString()));
                    o.addProperty("date", new SimpleDateFormat("MM.dd").format(day.getTime()));
                    a.add(o);
                }
                return ok(a);
            }
            case "/Service/getFilters":
                return ok(data.get("filters"));
            case "/Service/getConfig":
                return ok(data.get("config"));
            case "/Service/getHistory": {
                // the data file's i-th entry was watched i*i days ago ("yyyy-MM-dd")
                JsonArray a = new JsonArray();
                int i = 0;
                for (String sid : list("history")) {
                    if (history.contains(sid)) {
                        Calendar day = Calendar.getInstance();
                        day.add(Calendar.DAY_OF_MONTH, -i * i);
                        JsonObject o = copy(catalogue.get(sid));
                        o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
                        a.add(o);
                    }
                    i++;
                }
                return ok(a);
            }
            case "/Service/delHistory":
                history.remove(r.param("sid"));
                return ok(titles(history));
            case "/Service/getFavorites":
                return ok(titles(favorites));
            case "/Service/addFavorite":
            case "/Service/delFavorite": {
                String sid = r.param("sid");
                if (sid == null || !catalogue.containsKey(sid)) {
                    return StandInServer.Response.json("{\"status\":\"404\",\"msg\":\"no such sid\"}");
                }
                if (path.endsWith("addFavorite")) {
                    favorites.add(sid);
                } else {
                    favorites.remove(sid);
                }
                return ok(titles(favorites));
            }
            case "/Service/getUpdates": {
                JsonArray a = new JsonArray();
                for (String sid : (r.param("sids") == null ? "" : r.param("sids")).split(",")) {
                    JsonObject o = catalogue.get(sid);
                    if (o != null && o.has("update")) {
                        JsonObject u = new JsonObject();
                        u.addProperty("title", o.get("title").getAsString());
                        u.addProperty("content", o.get("title").getAsString() + " " + o.get("update").getAsString());
                        a.add(u);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("data1", a);
                return StandInServer.Response.json(o.toString());
            }
            case "/Service/queryScan": {
                // a scanned text naming a title's sid stands for that title
                JsonObject o = new JsonObject();
                String text = r.param("text") == null ? "" : r.param("text");
                o.addProperty("text", text);
                for (JsonObject t : catalogue.values()) {
                    if (text.contains(t.get("sid").getAsString())) {
                        o.addProperty("sid", t.get("sid").getAsString());
                        o.addProperty("title", t.get("title").getAsString());
                    }
                }
                return ok(o);
            }
            case "/Service/uploadLog":
                uploads.put(r.param("name"), r.bodyText());
                return ok(new JsonObject());
            case "/Service/getDate.jsp":
                return StandInServer.Response.json("{\"datestamp\":\"" + System.currentTimeMillis() / 1000 + "\"}");
            default:
                return StandInServer.Response.notFound();
        }
    }

    /** a plain poster: one colour per title */
    private StandInServer.Response image(String name) throws IOException {
        String sid = name.replace(".png", "");
        return catalogue.containsKey(sid) ? poster(sid) : StandInServer.Response.notFound();
    }

    static StandInServer.Response poster(String sid) throws IOException {
        BufferedImage img = new BufferedImage(120, 170, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((sid.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 120, 170);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StandInServer.Response(200, "image/png", out.toByteArray());
    }
}
