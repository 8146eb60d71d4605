/*
 * Stand-in for the programs host (http://programs.example/) that api.Video.VideoClient calls:
 * GET /Service/V5/Program?sid=X answers {status:"200", data:{metadata, mediaFiles, episodes, trailerFiles}} for the
 * program or episode X of stubs/data/programs.json, status "404" for an unknown sid and "400" without one.
 * GET /img/NAME answers a small solid PNG (the stills, posters and icons the data names).
 */
package com.quadarix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ProgramsHandler implements StandInServer.Handler {

    private JsonObject data;

    @Override
    public StandInServer.Response handle(StandInServer.Request request) throws IOException {
        if (request.path.startsWith("/img/")) {
            return image(request.path);
        }
        if (!request.path.equals("/Service/V5/Program")) {
            return null;
        }
        if (data == null) {
            data = new JsonParser().parse(StandInServer.data("programs.json")).getAsJsonObject();
        }
        String sid = request.param("sid");
        JsonObject answer = new JsonObject();
        if (sid == null || sid.isEmpty()) {
            answer.addProperty("status", "400");
            answer.addProperty("msg", "sid is required");
            return StandInServer.Response.json(answer.toString());
        }
        for (JsonElement program : data.getAsJsonArray("programs")) {
            JsonObject metadata = program.getAsJsonObject().getAsJsonObject("metadata");
            if (sid.equals(metadata.get("sid").getAsString())) {
                answer.addProperty("status", "200");
                answer.addProperty("msg", "ok");
                answer.add("data", program);
                return StandInServer.Response.json(new Gson().toJson(answer));
            }
        }
        answer.addProperty("status", "404");
        answer.addProperty("msg", "no program " + sid);
        return StandInServer.Response.json(answer.toString());
    }

    private static StandInServer.Response image(String path) throws IOException {
        BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(0x404040 | (path.hashCode() & 0xBFBFBF));
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StandInServer.Response(200, "image/png", out.toByteArray());
    }
}
