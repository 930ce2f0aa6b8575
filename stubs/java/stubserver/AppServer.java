/*
 * Stand-in for the app's server (content updates, offline maps, reseller codes and the photo
 * gallery), run in-process by the tests and the README's start. It listens on a free loopback
 * port and points this JVM's HTTP proxy at itself, so the app's own URLs reach it whatever host
 * they name; it routes by path. Every answer is computed from the request and the plain files in
 * stubs/data (or the folder named by the system property stubs.data); which codes were used is
 * kept in memory.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    private static HttpServer server;
    private static File data;
    private static JsonArray versions, works, paragraphs, level1, level2, indexes, maps, gallery;
    private static JsonObject reseller;

    private AppServer() {
    }

    /** Starts the server once and points http.proxyHost/http.proxyPort at it; returns its port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                data = new File(System.getProperty("stubs.data", "stubs/data"));
                versions = read("version.json").getAsJsonArray();
                works = read("works.json").getAsJsonArray();
                paragraphs = read("paragraphs.json").getAsJsonArray();
                level1 = read("level1places.json").getAsJsonArray();
                level2 = read("level2places.json").getAsJsonArray();
                indexes = read("indexes.json").getAsJsonArray();
                maps = read("maps.json").getAsJsonArray();
                gallery = read("gallery.json").getAsJsonArray();
                reseller = read("reseller.json").getAsJsonObject();
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                s.createContext("/", AppServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-app-server");
                    t.setDaemon(true);
                    return t;
                }));
                // started from a daemon thread, so its dispatcher thread is a daemon too and
                // does not keep the JVM alive
                Thread starter = new Thread(s::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                server = s;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    private static JsonElement read(String name) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(new File(data, name)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().trim();
            JsonObject body = body(ex);
            switch (path) {
                case "/rest/getLatestVersion":
                    sendJson(ex, 200, latestVersion());
                    return;
                case "/rest/getUpdatedWorks":
                    sendJson(ex, 200, rows("updated_works", works));
                    return;
                case "/rest/getUpdatedParagraphs":
                    sendJson(ex, 200, rows("updated_paragraphs", paragraphs));
                    return;
                case "/rest/getUpdatedLevel1Places":
                    sendJson(ex, 200, rows("updated_romanplaces", level1));
                    return;
                case "/rest/getUpdatedLevel2Places":
                    sendJson(ex, 200, rows("updated_tosee_places", level2));
                    return;
                case "/rest/getUpdatedIndexes":
                    sendJson(ex, 200, rows("updated_indexes", indexesWithWorkNames()));
                    return;
                case "/data/mapTiles/mapsData.php":
                    sendJson(ex, 200, mapList());
                    return;
                case "/Api/reseller/check_code":
                    sendJson(ex, 200, checkCode(text(body, "code"), host(ex)));
                    return;
                case "/Api/reseller/code_used":
                    sendJson(ex, 200, codeUsed(text(body, "code")));
                    return;
                case "/Api/reseller/get_extra_content_result":
                    sendJson(ex, 200, extraContent(text(body, "reseller_id"), host(ex)));
                    return;
                case "/Api/Gallery/get_photos_count_of_places":
                    sendJson(ex, 200, photoCount(text(body, "place_dareid")));
                    return;
                case "/Api/Gallery/gallery_data":
                    sendJson(ex, 200, galleryData(text(body, "place_dareid"), host(ex)));
                    return;
                default:
                    serveFile(ex, path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject latestVersion() {
        JsonObject latest = null;
        for (JsonElement v : versions) {
            if (latest == null || number(v, "vNumber") > number(latest, "vNumber")) {
                latest = v.getAsJsonObject();
            }
        }
        JsonObject reply = status(1, "msg", latest == null ? "No version" : "Latest version");
        reply.add("version", latest);
        return reply;
    }

    private static JsonObject rows(String key, JsonArray rows) {
        JsonObject reply = status(1, "msg", rows.size() + " rows");
        reply.add(key, rows.deepCopy());
        return reply;
    }

    private static JsonArray indexesWithWorkNames() {
        JsonArray out = new JsonArray();
        for (JsonElement e : indexes) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            JsonObject work = find(works, "pk", text(row, "workid"));
            row.addProperty("workname", work == null ? "" : text(work, "title"));
            out.add(row);
        }
        return out;
    }

    private static JsonArray mapList() throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : maps) {
            JsonObject map = e.getAsJsonObject().deepCopy();
            File folder = tileFolder(text(map, "filename"));
            if (folder == null) {
                continue;
            }
            TreeSet<Integer> zooms = new TreeSet<>();
            for (File z : folder.listFiles()) {
                if (z.isDirectory() && z.getName().matches("\\d+")) {
                    zooms.add(Integer.valueOf(z.getName()));
                }
            }
            String range = zooms.isEmpty() ? "" : zooms.first() + "-" + zooms.last();
            map.addProperty("zoomlevel", range);
            map.addProperty("zoom_level", range);
            map.addProperty("size", String.format(Locale.ROOT, "%.1f KB", zip(folder).length / 1024.0));
            out.add(map);
        }
        return out;
    }

    /** The tile folder of a map this server lists, or null. */
    private static File tileFolder(String filename) {
        if (filename.isEmpty() || find(maps, "filename", filename) == null) {
            return null;
        }
        File folder = new File(data, "mapTiles/" + filename);
        return folder.isDirectory() ? folder : null;
    }

    /** Zips the folder as <folder>/<z>/<x>/<y>.png, each directory entry before its contents. */
    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, folder, folder.getName() + "/");
        }
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File file, String name) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        if (file.isDirectory()) {
            zip.closeEntry();
            File[] children = file.listFiles();
            Arrays.sort(children);
            for (File child : children) {
                addToZip(zip, child, name + child.getName() + (child.isDirectory() ? "/" : ""));
            }
        } else {
            Files.copy(file.toPath(), zip);
            zip.closeEntry();
        }
    }

    private static JsonObject checkCode(String code, String host) {
        JsonObject row = find(reseller.getAsJsonArray("codes"), "code", code);
        String problem = row == null ? "Invalid code"
                : isUsed(row) ? "This code has already been used"
                : LocalDate.now().isAfter(LocalDate.parse(text(row, "expiration_date"))) ? "This code has expired"
                : null;
        if (problem != null) {
            return status("error", problem);
        }
        JsonObject details = row.deepCopy();
        JsonObject owner = find(reseller.getAsJsonArray("resellers"), "reseller_id", text(row, "reseller_id"));
        if (owner != null) {
            details.addProperty("reseller_name", text(owner, "reseller_name"));
            details.addProperty("reseller_image", url(host, "reseller", text(owner, "reseller_image")));
        }
        JsonObject reply = status("success", "Code accepted");
        reply.add("result", details);
        return reply;
    }

    private static boolean isUsed(JsonObject code) {
        return usedCodes.contains(text(code, "code")) || !"0".equals(text(code, "status"));
    }

    private static JsonObject codeUsed(String code) {
        if (find(reseller.getAsJsonArray("codes"), "code", code) == null) {
            return status("error", "Invalid code");
        }
        usedCodes.add(code);
        return status("success", "Code marked as used");
    }

    private static JsonObject extraContent(String resellerId, String host) {
        JsonObject owner = find(reseller.getAsJsonArray("resellers"), "reseller_id", resellerId);
        if (owner == null) {
            return status("error", "Unknown reseller");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : owner.getAsJsonArray("extra_content")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("reseller_id", resellerId);
            item.addProperty("extra_content_image", url(host, "reseller", text(item, "extra_content_image")));
            items.add(item);
        }
        JsonObject reply = status("success", items.size() + " items");
        reply.addProperty("reseller_id", resellerId);
        reply.addProperty("reseller_image", url(host, "reseller", text(owner, "reseller_image")));
        reply.add("extra_content", items);
        return reply;
    }

    private static JsonObject photoCount(String placeId) {
        int count = 0;
        for (JsonElement e : gallery) {
            if (text(e.getAsJsonObject(), "place_dareid").equals(placeId)) {
                count++;
            }
        }
        JsonObject reply = status(1, "message", count + " photos");
        reply.addProperty("photos_count", count);
        return reply;
    }

    private static JsonObject galleryData(String placeId, String host) {
        JsonArray photos = new JsonArray();
        for (JsonElement e : gallery) {
            JsonObject photo = e.getAsJsonObject().deepCopy();
            if (text(photo, "place_dareid").equals(placeId)) {
                photo.addProperty("filename", url(host, "gallery", text(photo, "filename")));
                photos.add(photo);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", photos.size() > 0 ? "success" : "error");
        reply.add("gallery", photos);
        return reply;
    }

    /** GET /data/mapTiles/<map>.zip, /data/gallery/<file>, /data/reseller/<file>; else 404. */
    private static void serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length == 4 && parts[0].isEmpty() && parts[1].equals("data")) {
            String name = parts[3];
            if (parts[2].equals("mapTiles") && name.endsWith(".zip")) {
                File folder = tileFolder(name.substring(0, name.length() - 4));
                if (folder != null) {
                    send(ex, 200, "application/zip", zip(folder));
                    return;
                }
            } else if ((parts[2].equals("gallery") || parts[2].equals("reseller")) && name.matches("[\\w.-]+")) {
                File file = new File(data, parts[2] + "/" + name);
                if (file.isFile() && !name.startsWith(".")) {
                    send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream",
                            Files.readAllBytes(file.toPath()));
                    return;
                }
            }
        }
        send(ex, 404, "text/plain", ("No route for " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static String url(String host, String folder, String file) {
        return file.isEmpty() ? "" : "http://" + host + "/data/" + folder + "/" + file;
    }

    /** The host the client asked for (a proxy-form request names it in its URI). */
    private static String host(HttpExchange ex) {
        URI uri = ex.getRequestURI();
        if (uri.getHost() != null) {
            return uri.getPort() < 0 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
        }
        String header = ex.getRequestHeaders().getFirst("Host");
        return header != null ? header : "127.0.0.1:" + server.getAddress().getPort();
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static double number(JsonElement o, String key) {
        try {
            return Double.parseDouble(text(o.getAsJsonObject(), key));
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    /** A reply whose status is a number, as the update and photo-count classes parse it. */
    private static JsonObject status(int status, String messageKey, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty(messageKey, message);
        return reply;
    }

    /** A reply whose status is text, as the reseller classes parse it. */
    private static JsonObject status(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        try {
            JsonElement parsed = JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement reply) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
