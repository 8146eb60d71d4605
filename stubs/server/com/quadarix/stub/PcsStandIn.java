/*
 * Stand-in for the Baidu PCS cloud (pcs.baidu.com, and d.pcs.baidu.com for downloads): lists, streams and
 * stores files in a folder it serves.
 * It starts from a copy of stubs/data/pcs, so uploads last while it runs and leave the tree as it was.
 */
package com.quadarix.stub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class PcsStandIn implements StandInServer.Handler {

    private static final String VIDEO = "(?i).*\\.(mp4|mkv|avi|rmvb|flv|mov|3gp|ts)$";
    private static final String IMAGE = "(?i).*\\.(jpg|jpeg|png|gif|bmp)$";

    private final Path root;

    public PcsStandIn(File seed) {
        try {
            root = Files.createTempDirectory("pcs");
            copy(seed);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private void copy(File seed) throws IOException {
        if (seed.isDirectory()) {
            try (Stream<Path> all = Files.walk(seed.toPath())) {
                for (Path p : (Iterable<Path>) all::iterator) {
                    Path to = root.resolve(seed.toPath().relativize(p).toString());
                    if (Files.isDirectory(p)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(p, to);
                    }
                }
            }
        }
    }

    @Override
    public StandInServer.Response handle(StandInServer.Request request) throws IOException {
        String token = request.param("access_token");
        if (token == null || token.isEmpty()) {
            return error(110, "Access token invalid or no longer valid");
        }
        String method = request.param("method");
        if (request.path.endsWith("/stream") && "list".equals(method)) {
            String pattern = "video".equals(request.param("type")) ? VIDEO : IMAGE;
            List<Path> found = new ArrayList<>();
            try (Stream<Path> all = Files.walk(root)) {
                all.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().matches(pattern)).forEach(found::add);
            }
            found.sort(Comparator.comparing(Path::toString));
            return list(found);
        }
        if (!request.path.endsWith("/file")) {
            return StandInServer.Response.notFound();
        }
        Path target = resolve(request.param("path"));
        if (target == null) {
            return error(31066, "file does not exist");
        }
        if ("download".equals(method)) {
            if (!Files.isRegularFile(target)) {
                return error(31066, "file does not exist");
            }
            byte[] all = Files.readAllBytes(target);
            java.util.List<String> range = request.headers.get("Range");
            java.util.regex.Matcher m = range == null ? null
                    : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.get(0));
            if (m == null || !m.matches()) {
                return new StandInServer.Response(200, "application/octet-stream", all);
            }
            int from = (int) Math.min(Long.parseLong(m.group(1)), all.length);
            int to = m.group(2).isEmpty() ? all.length - 1 : (int) Math.min(Long.parseLong(m.group(2)), all.length - 1);
            return new StandInServer.Response(206, "application/octet-stream", java.util.Arrays.copyOfRange(all, from, to + 1));
        }
        if ("list".equals(method)) {
            if (!Files.isDirectory(target)) {
                return error(31066, "file does not exist");
            }
            List<Path> children = new ArrayList<>();
            try (Stream<Path> all = Files.list(target)) {
                all.forEach(children::add);
            }
            Comparator<Path> by = "size".equals(request.param("by")) ? Comparator.comparingLong(PcsStandIn::size)
                    : "time".equals(request.param("by")) ? Comparator.comparingLong(PcsStandIn::time)
                    : Comparator.comparing(p -> p.getFileName().toString());
            children.sort("desc".equals(request.param("order")) ? by.reversed() : by);
            return list(children);
        }
        if ("upload".equals(method) && "POST".equals(request.method)) {
            Files.createDirectories(target.getParent());
            Files.write(target, request.body);
            List<Path> one = new ArrayList<>();
            one.add(target);
            return list(one);
        }
        return error(31023, "param error");
    }

    private Path resolve(String pcsPath) {
        if (pcsPath == null || !pcsPath.startsWith("/")) {
            return null;
        }
        Path p = root.resolve(pcsPath.substring(1)).normalize();
        return p.startsWith(root) ? p : null;
    }

    private static long size(Path p) {
        try {
            return Files.isDirectory(p) ? 0 : Files.size(p);
        } catch (IOException e) {
            return 0;
        }
    }

    private static long time(Path p) {
        try {
            return Files.getLastModifiedTime(p).toMillis() / 1000;
        } catch (IOException e) {
            return 0;
        }
    }

    private StandInServer.Response list(List<Path> files) {
        StringBuilder json = new StringBuilder("{\"list\":[");
        for (int i = 0; i < files.size(); i++) {
            Path p = files.get(i);
            String path = "/" + root.relativize(p).toString().replace(File.separatorChar, '/');
            json.append(i == 0 ? "" : ",").append("{\"path\":\"").append(path.replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"ctime\":").append(time(p)).append(",\"mtime\":").append(time(p))
                    .append(",\"size\":").append(size(p)).append(",\"isdir\":").append(Files.isDirectory(p) ? 1 : 0)
                    .append(",\"fs_id\":").append(Math.abs((long) path.hashCode())).append('}');
        }
        return StandInServer.Response.json(json.append("]}").toString());
    }

    private static StandInServer.Response error(int code, String message) {
        return new StandInServer.Response(400, "application/json; charset=utf-8",
                ("{\"error_code\":" + code + ",\"error_msg\":\"" + message + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
