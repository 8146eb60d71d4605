/*
 * Stand-in for the old settings' hosts: the feedback host (submitted feedback kept while it runs, listed back)
 * and the print-screen host (its page, and the share card of a TV screenshot). Data: stubs/data/printscreen.json
 * and printscreen.html.
 */
package com.quadarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FeedbackShareHosts implements StandInServer.Handler {
    public static final String FEEDBACK = "apps-feedback.media.example";
    public static final String SHARE = "apps-share.media.example";

    private final JsonArray feedbacks = new JsonArray();

    public void register(StandInServer server) {
        server.register(FEEDBACK, this);
        server.register(SHARE, this);
    }

    private static StandInServer.Response status(String status, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("data", data);
        return StandInServer.Response.json(o.toString());
    }

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request r) throws IOException {
        switch (r.host + r.path) {
            case FEEDBACK + "/Service/submitFeedback": {
                Map<String, String> form = new HashMap<>();
                for (String pair : r.bodyText().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
                JsonObject item = new JsonObject();
                for (String key : new String[] {"type", "content", "contact"}) {
                    if (form.get(key) == null || form.get(key).trim().isEmpty()) {
                        return status("400", new JsonObject());
                    }
                    item.addProperty(key, form.get(key));
                }
                item.addProperty("id", feedbacks.size() + 1);
                item.addProperty("pictureBytes", form.getOrDefault("picture", "").isEmpty() ? 0
                        : java.util.Base64.getMimeDecoder().decode(form.get("picture")).length);
                feedbacks.add(item);
                JsonObject id = new JsonObject();
                id.addProperty("id", feedbacks.size());
                return status("200", id);
            }
            case FEEDBACK + "/Service/getFeedbacks":
                return status("200", feedbacks);
            case SHARE + "/printscreen.html":
                return new StandInServer.Response(200, "text/html; charset=utf-8",
                        StandInServer.data("printscreen.html").getBytes(StandardCharsets.UTF_8));
            case SHARE + "/Service/shareInfo": {
                // the shot asked for by id, else the newest one; status 0 is success for the page
                JsonArray shots = new JsonParser().parse(StandInServer.data("printscreen.json")).getAsJsonObject()
                        .getAsJsonArray("shots");
                for (int i = shots.size() - 1; i >= 0; i--) {
                    JsonObject shot = shots.get(i).getAsJsonObject();
                    if (r.param("id") == null || r.param("id").equals(shot.get("id").getAsString())) {
                        shot.addProperty("img", "http://" + SHARE + "/shot/" + shot.get("id").getAsString() + ".png");
                        JsonObject o = new JsonObject();
                        o.addProperty("status", 0);
                        o.add("data", shot);
                        return StandInServer.Response.json(o.toString());
                    }
                }
                return StandInServer.Response.json("{\"status\":1}");
            }
            default:
                return StandInServer.Response.notFound();
        }
    }
}
