/*
 * Stand-in answers for the player: the Lua parser bundle on the maker's update host (upgrade.belravex.cn) and a
 * video site (v.videosite.example) whose play pages name HLS streams, whose playlists, segments and subtitles it serves.
 * Everything is computed from the request and stubs/data/player.json (scripts in stubs/data/lua); a page that is a
 * source of a programme of stubs/data/programs.json (ProgramsHandler) bears that programme's (episode's) title.
 */
package com.quadarix.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PlayerHosts implements StandInServer.Handler {
    static final String UPDATE_HOST = "upgrade.belravex.cn";
    static final String SITE_HOST = "v.videosite.example";

    private final JSONObject data;
    private final JSONArray programs;

    PlayerHosts() throws IOException {
        try {
            data = new JSONObject(StandInServer.data("player.json"));
            programs = new JSONObject(StandInServer.data("programs.json")).getJSONArray("programs");
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    static void register(StandInServer server) {
        try {
            PlayerHosts hosts = new PlayerHosts();
            server.register(UPDATE_HOST, hosts);
            server.register(SITE_HOST, hosts);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static StandInServer.Response text(String type, String body) {
        return new StandInServer.Response(200, type, body.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public StandInServer.Response handle(StandInServer.Request r) throws IOException {
        try {
            return UPDATE_HOST.equals(r.host) ? update(r) : site(r);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    // /upgrade/lua/version?current=N  and  /upgrade/lua/<device>/<version>/<file>
    private StandInServer.Response update(StandInServer.Request r) throws IOException, org.json.JSONException {
        JSONObject lua = data.getJSONObject("lua");
        if (r.path.equals("/upgrade/lua/version")) {
            return StandInServer.Response.json(lua.toString());
        }
        String[] p = r.path.split("/");
        if (p.length == 6 && p[4].equals(String.valueOf(lua.getInt("version")))) {
            JSONArray files = lua.getJSONArray("files");
            for (int i = 0; i < files.length(); i++) {
                if (files.getString(i).equals(p[5])) {
                    return text("text/plain; charset=utf-8", StandInServer.data("lua/" + p[5]));
                }
            }
        }
        return StandInServer.Response.notFound();
    }

    /** A video by id: its own entry, else the default one; none for removed ids. */
    private JSONObject video(String id) throws org.json.JSONException {
        if (data.getJSONArray("removed").toString().contains("\"" + id + "\"")) {
            return null;
        }
        JSONObject videos = data.getJSONObject("videos");
        return videos.has(id) ? videos.getJSONObject(id) : data.getJSONObject("defaultVideo");
    }

    /** The title of the programme whose source (or trailer, then with its name) is the page of this id, else null. */
    private String programTitle(String id) throws org.json.JSONException {
        for (int i = 0; i < programs.length(); i++) {
            for (String key : new String[]{"mediaFiles", "trailerFiles"}) {
                JSONArray files = programs.getJSONObject(i).optJSONArray(key);
                for (int j = 0; files != null && j < files.length(); j++) {
                    if (files.getJSONObject(j).getString("url").contains("/play/" + id + ".html")) {
                        return programs.getJSONObject(i).getJSONObject("metadata").getString("title")
                                + (key.equals("trailerFiles") ? " " + files.getJSONObject(j).getString("title") : "");
                    }
                }
            }
        }
        return null;
    }

    // /play/<id>.html, /sub/<id>.srt, /hls/<id>/<bittype>/index.m3u8, /hls/<id>/<bittype>/seg<i>.ts
    private StandInServer.Response site(StandInServer.Request r) throws org.json.JSONException {
        String[] p = r.path.split("/");
        if (p.length == 3 && p[1].equals("play") && p[2].endsWith(".html")) {
            String id = p[2].substring(0, p[2].length() - 5);
            JSONObject v = video(id);
            if (v == null) {
                return StandInServer.Response.notFound();
            }
            String title = programTitle(id);
            StringBuilder html = new StringBuilder("<html><head><title>" + (title == null ? v.getString("title") : title) + "</title></head><body>");
            html.append("<div id=\"player\" data-duration=\"").append(v.getInt("segments") * v.getInt("segmentSeconds")).append('"');
            if (v.has("titleEnd")) {
                html.append(" data-title-end=\"").append(v.getInt("titleEnd")).append("\" data-tail-start=\"")
                        .append(v.getInt("tailStart")).append('"');
            }
            html.append(">");
            JSONArray q = v.getJSONArray("qualities");
            for (int i = 0; i < q.length(); i++) {
                String bittype = q.getJSONObject(i).getString("bittype");
                html.append("<source data-bittype=\"").append(bittype).append("\" data-bitrate=\"")
                        .append(q.getJSONObject(i).getInt("bitrate")).append("\" src=\"http://").append(SITE_HOST)
                        .append("/hls/").append(id).append('/').append(bittype).append("/index.m3u8\">");
            }
            return text("text/html; charset=utf-8", html.append("</div></body></html>").toString());
        }
        if (p.length == 3 && p[1].equals("sub") && p[2].endsWith(".srt") && video(p[2].replace(".srt", "")) != null) {
            JSONObject v = video(p[2].replace(".srt", ""));
            StringBuilder srt = new StringBuilder();      // one cue a segment, a second in from each end
            for (int i = 0, sec = v.getInt("segmentSeconds"); i < v.getInt("segments"); i++) {
                srt.append(i + 1).append('\n').append(String.format("00:%02d:%02d,000 --> 00:%02d:%02d,000\n",
                        (i * sec + 1) / 60, (i * sec + 1) % 60, ((i + 1) * sec - 1) / 60, ((i + 1) * sec - 1) % 60))
                        .append("第").append(i + 1).append("段\n\n");
            }
            return text("text/plain; charset=utf-8", "\uFEFF" + srt);  // with a BOM, as UTF-8 subtitle files carry
        }
        if (p.length == 5 && p[1].equals("hls") && video(p[2]) != null) {
            JSONObject v = video(p[2]);
            int n = v.getInt("segments");
            int sec = v.getInt("segmentSeconds");
            if (p[4].equals("index.m3u8")) {
                StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + sec + "\n");
                for (int i = 0; i < n; i++) {
                    m.append("#EXTINF:").append(sec).append(".0,\nseg").append(i).append(".ts\n");
                }
                return text("application/vnd.apple.mpegurl", m.append("#EXT-X-ENDLIST\n").toString());
            }
            if (p[4].matches("seg\\d+\\.ts") && Integer.parseInt(p[4].replaceAll("\\D", "")) < n) {
                byte[] ts = new byte[188 * 8];          // MPEG-TS packets: sync byte, then the segment's name
                byte[] name = r.path.getBytes(StandardCharsets.UTF_8);
                for (int i = 0; i < ts.length; i += 188) {
                    ts[i] = 0x47;
                    System.arraycopy(name, 0, ts, i + 4, Math.min(name.length, 184));
                }
                return new StandInServer.Response(200, "video/mp2t", ts);
            }
        }
        return StandInServer.Response.notFound();
    }
}
