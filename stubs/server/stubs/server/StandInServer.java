package stubs.server;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the servers the app talks to: the app server (app version, firmware, watch-face
 * types/lists/downloads, help centre, feedback and log upload), the game library's server (the
 * game list, a bare array; each game is a page under data/files/game/), OpenWeatherMap (city
 * search, one-call weather) and the AI chat services (OpenAI- and Baidu-shaped). A JDK HttpServer
 * on 127.0.0.1 at a free port; every answer is built from the files in stubs/server/data/, files
 * for download are served from data/files/, and what is posted is stored in a posted/ directory
 * (a temp dir unless one is given). App-server answers are {"code":200,"msg":"ok","data":...};
 * a leading /test/ in the path (the debug screen's test server) is served the same.
 * Run by hand: java -cp target/test-classes:target/classes:(gson jar) stubs.server.StandInServer [port]
 */
public class StandInServer {

    private final HttpServer server;
    private final File dataDir;
    private final File postedDir;
    private final AtomicInteger postCount = new AtomicInteger();

    public StandInServer(File dataDir, File postedDir, int port) throws IOException {
        this.dataDir = dataDir;
        this.postedDir = postedDir;
        postedDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port with data from stubs/server/data and posts kept in a temp dir. */
    public static StandInServer start() throws IOException {
        return new StandInServer(new File("stubs/server/data"),
                Files.createTempDirectory("standin-posted").toFile(), 0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(new File("stubs/server/data"),
                Files.createTempDirectory("standin-posted").toFile(), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + s.getBaseUrl() + ", posts kept in " + s.postedDir);
    }

    /** The app's base URL (AppDiffCfg.setDomainUrl) for this server, ending in '/'. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public File getPostedDir() {
        return postedDir;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/test/", "/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            // links point back at the server (or test server) that was asked
            String base = "http://" + ex.getRequestHeaders().getFirst("Host")
                    + (ex.getRequestURI().getPath().startsWith("/test/") ? "/test/" : "/");
            if (path.startsWith("/files/")) {
                File f = new File(dataDir, path.substring(1));
                if (!f.isFile() || path.contains("..")) {
                    send(ex, 404, "not found");
                } else {
                    send(ex, 200, Files.readAllBytes(f.toPath()), path.endsWith(".html") ? "text/html; charset=utf-8"
                            : path.endsWith(".png") ? "image/png" : "application/octet-stream");
                }
                return;
            }
            switch (path) {
                case "/app/version":
                    ok(ex, read("app.json").getAsJsonObject().get(q.getOrDefault("pack", "")));
                    break;
                case "/firmware": {
                    JsonObject fw = read("firmware.json").getAsJsonObject();
                    // the watch's own record, else the one for any watch
                    JsonObject rec = fw.has(q.getOrDefault("device", "")) ? fw.getAsJsonObject(q.get("device")) : fw.getAsJsonObject("default");
                    if (rec != null) rec.addProperty("updatePackageUrl", base + rec.get("updatePackageUrl").getAsString());
                    ok(ex, rec);
                    break;
                }
                case "/dial/types":
                    ok(ex, read("dial_types.json"));
                    break;
                case "/dial/list": {
                    JsonArray list = new JsonArray();
                    String typeId = q.getOrDefault("typeId", "");
                    for (JsonElement e : read("dials.json").getAsJsonArray()) {
                        JsonObject d = e.getAsJsonObject();
                        if (typeId.isEmpty() || typeId.equals(d.get("typeId").getAsString())) {
                            d.addProperty("cover", base + d.get("cover").getAsString());
                            list.add(d);
                        }
                    }
                    JsonObject page = new JsonObject();
                    page.add("data", list);
                    ok(ex, page);
                    break;
                }
                case "/dial/download": {
                    for (JsonElement e : read("dials.json").getAsJsonArray()) {
                        if (e.getAsJsonObject().get("id").getAsString().equals(q.get("id"))) {
                            ok(ex, new JsonPrimitive(base + e.getAsJsonObject().get("file").getAsString()));
                            return;
                        }
                    }
                    envelope(ex, 404, "no such dial", null);
                    break;
                }
                case "/help/types":
                    ok(ex, read("help.json").getAsJsonObject().get("types"));
                    break;
                case "/help/list":
                    ok(ex, read("help.json").getAsJsonObject().getAsJsonObject("items").get(q.getOrDefault("id", "")));
                    break;
                case "/feedback":
                    storePost(ex, "feedback");
                    ok(ex, null);
                    break;
                case "/game/list": {
                    // the game library's list is a bare array
                    JsonArray games = read("games.json").getAsJsonObject().getAsJsonArray(q.getOrDefault("lang", "en"));
                    for (JsonElement e : games) {
                        for (String k : new String[]{"background", "url"}) e.getAsJsonObject().addProperty(k, base + e.getAsJsonObject().get(k).getAsString());
                    }
                    send(ex, 200, games.toString());
                    break;
                }
                case "/geo/1.0/direct":
                    if (noKey(ex, q)) return;
                    searchCity(ex, q);
                    break;
                case "/data/2.5/onecall":
                    if (noKey(ex, q)) return;
                    weather(ex, q);
                    break;
                case "/v1/chat/completions":
                case "/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions":
                    chat(ex, path.startsWith("/v1"));
                    break;
                default:
                    send(ex, 404, "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e));
        }
    }

    /** OpenWeatherMap refuses calls without an API key. */
    private boolean noKey(HttpExchange ex, Map<String, String> q) throws IOException {
        // Any non-empty appid passes here; OpenWeatherMap also answers this 401 for a key it does
        // not recognise.
        if (!q.getOrDefault("appid", "").isEmpty()) return false;
        send(ex, 401, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
        return true;
    }

    /** OpenWeatherMap geocoding: cities whose name contains q, at most limit. */
    private void searchCity(HttpExchange ex, Map<String, String> q) throws IOException {
        // The whole q, commas included, is matched as a case-insensitive substring of each stored
        // name, and limit has no cap; OpenWeatherMap reads q as city, state and country codes and
        // returns at most 5 places.
        String name = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        int limit = Integer.parseInt(q.getOrDefault("limit", "5"));
        JsonArray out = new JsonArray();
        for (JsonElement e : read("cities.json").getAsJsonArray()) {
            if (out.size() < limit && e.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(name)) {
                out.add(e);
            }
        }
        send(ex, 200, out.toString());
    }

    /** OpenWeatherMap one call: the weather of the known city nearest to lat/lon, in the asked units. */
    private void weather(HttpExchange ex, Map<String, String> q) throws IOException {
        // A missing lat or lon makes parseDouble throw, which handle turns into a 500;
        // OpenWeatherMap answers with a 400 error instead.
        double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        // Any lat/lon gets the stored weather of the stored city with the smallest squared
        // coordinate difference, with the asked lat and lon written over it; OpenWeatherMap
        // computes the forecast for the exact point.
        for (JsonElement e : read("cities.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            double d = Math.pow(c.get("lat").getAsDouble() - lat, 2) + Math.pow(c.get("lon").getAsDouble() - lon, 2);
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        JsonObject w = read("weather.json").getAsJsonObject().getAsJsonObject(nearest.get("name").getAsString());
        String units = q.getOrDefault("units", "standard");
        // Only each day's temp.min and temp.max and current.temp are converted from the stored
        // Celsius; OpenWeatherMap gives every temperature field in the asked units, and wind speed
        // in miles per hour for imperial.
        for (JsonElement day : w.getAsJsonArray("daily")) {
            JsonObject t = day.getAsJsonObject().getAsJsonObject("temp");
            for (String k : new String[]{"min", "max"}) t.addProperty(k, fromCelsius(t.get(k).getAsDouble(), units));
        }
        JsonObject cur = w.getAsJsonObject("current");
        cur.addProperty("temp", fromCelsius(cur.get("temp").getAsDouble(), units));
        w.addProperty("lat", lat);
        w.addProperty("lon", lon);
        send(ex, 200, w.toString());
    }

    private static double fromCelsius(double c, String units) {
        return units.equals("metric") ? c : units.equals("imperial") ? c * 9 / 5 + 32 : c + 273.15;
    }

    /** Answers the last user message with the first reply in chat.json whose keyword it holds. */
    private void chat(HttpExchange ex, boolean openAi) throws IOException {
        // No key or Authorization header is checked, and fields such as model and stream are
        // ignored, so one JSON body always comes back; OpenAI answers a call without a key with a
        // 401 and streams events when stream is true.
        JsonArray messages = JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("messages");
        String asked = messages.get(messages.size() - 1).getAsJsonObject().get("content").getAsString();
        JsonObject chat = read("chat.json").getAsJsonObject();
        String reply = chat.get("default").getAsString();
        for (Map.Entry<String, JsonElement> e : chat.getAsJsonObject("replies").entrySet()) {
            if (asked.toLowerCase(Locale.ROOT).contains(e.getKey())) {
                reply = e.getValue().getAsString();
                break;
            }
        }
        // The OpenAI-shaped answer carries only choices[0].message, without the id, model,
        // finish_reason and usage fields of a real chat completion.
        JsonObject out = new JsonObject();
        if (openAi) {
            JsonObject message = new JsonObject();
            message.addProperty("role", "assistant");
            message.addProperty("content", reply);
            JsonObject choice = new JsonObject();
            choice.add("message", message);
            JsonArray choices = new JsonArray();
            choices.add(choice);
            out.add("choices", choices);
        } else {
            out.addProperty("result", reply);
        }
        send(ex, 200, out.toString());
    }

    /** Keeps each part of a multipart post as posted/<name>-<n>-<part name or file name>. */
    private void storePost(HttpExchange ex, String name) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = body(ex);
        int n = postCount.incrementAndGet();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String fileName = field(head, "filename");
            String partName = fileName != null ? fileName : field(head, "name");
            String content = part.substring(headEnd + 4, part.length() - 2);
            Files.write(new File(postedDir, name + "-" + n + "-" + partName).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private static String field(String head, String key) {
        int i = head.indexOf(key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 2, head.indexOf('"', i + key.length() + 2));
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void ok(HttpExchange ex, JsonElement data) throws IOException {
        envelope(ex, 200, "ok", data);
    }

    private static void envelope(HttpExchange ex, int code, String msg, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        send(ex, 200, o.toString());
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
