/*
 * Stand-in for the upgrade server (host upgrade-api.example): answers the update check by comparing the
 * app's version with the newest release in stubs/data/upgrade.json, and serves that release's package file
 * (stubs/data/<file>) whose MD5 it reports as fileHash.
 */
package com.quadarix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class UpgradeHandler implements StandInServer.Handler {

    public static final String HOST = "upgrade-api.example";

    @Override
    public StandInServer.Response handle(StandInServer.Request request) throws IOException {
        JsonObject release = new Gson().fromJson(StandInServer.data("upgrade.json"), JsonObject.class);
        String file = release.get("file").getAsString();
        if (request.path.equals("/apk/" + file)) {
            return new StandInServer.Response(200, "application/vnd.android.package-archive", apk(file));
        }
        if (!request.path.equals("/upgrade/Service/V2/upgrade")) {
            return StandInServer.Response.notFound();
        }
        String version = request.param("version");
        JsonObject answer = new JsonObject();
        answer.add("apkVersion", release.get("apkVersion"));
        answer.addProperty("isUpdate", version != null && newer(release.get("apkVersion").getAsString(), version) ? "1" : "0");
        answer.add("description", release.get("description"));
        answer.addProperty("filePath", "http://" + HOST + "/apk/" + file);
        answer.addProperty("fileHash", AccountHandler.md5(apk(file)));
        return AccountHandler.ok(answer);
    }

    private static byte[] apk(String file) throws IOException {
        return Files.readAllBytes(new File("stubs/data", file).toPath());
    }

    /** Whether dotted version a is above b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
