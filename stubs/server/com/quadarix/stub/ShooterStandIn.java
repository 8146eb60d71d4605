/*
 * Stand-in for the subtitle search service (www.shooter.cn): a query for a video finds the subtitle files
 * of stubs/data/subtitles named like the video (same name, any extension) and links to them; the links
 * download those files.
 */
package com.quadarix.stub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ShooterStandIn implements StandInServer.Handler {

    private static final String HOST = "https://www.shooter.cn";

    private final File folder;

    public ShooterStandIn(File folder) {
        this.folder = folder;
    }

    @Override
    public StandInServer.Response handle(StandInServer.Request request) throws IOException {
        if (request.path.startsWith("/download/")) {
            File file = new File(folder, new File(request.path).getName());
            return file.isFile() ? new StandInServer.Response(200, "text/plain; charset=utf-8", Files.readAllBytes(file.toPath()))
                    : StandInServer.Response.notFound();
        }
        if (!request.path.equals("/api/subapi.php")) {
            return StandInServer.Response.notFound();
        }
        String hash = request.param("filehash");
        String video = request.param("pathinfo");
        StringBuilder json = new StringBuilder("[");
        File[] files = folder.listFiles();
        if (hash != null && hash.split(";").length == 4 && video != null && files != null) {
            String name = new File(video).getName();
            String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            java.util.Arrays.sort(files);
            for (File f : files) {
                String sub = f.getName();
                if (sub.startsWith(base + ".")) {
                    String ext = sub.substring(sub.lastIndexOf('.') + 1);
                    json.append(json.length() > 1 ? "," : "").append("{\"Desc\":\"").append(sub)
                            .append("\",\"Delay\":0,\"Files\":[{\"Ext\":\"").append(ext).append("\",\"Link\":\"")
                            .append(HOST).append("/download/").append(java.net.URLEncoder.encode(sub, "UTF-8")).append("\"}]}");
                }
            }
        }
        return StandInServer.Response.json(json.append("]").toString());
    }
}
