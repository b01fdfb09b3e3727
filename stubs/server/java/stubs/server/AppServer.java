// Stands in for the app's servers (config, mob.php, user centre, ...): one loopback HTTP server on port 80
// that routes on the Host header and the path, keeps its state in memory and loads its starting content
// from stubs/server/data.json.
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.Executors;

public class AppServer {

    /** One endpoint: gets the request, returns a JsonElement, a String (html/text) or byte[] (image). */
    public interface Handler { Object handle(Req r) throws Exception; }

    /** Handlers by "host path" or, for the mob.php family, "host /mob.php c/a". */
    static final Map<String, Handler> ROUTES = new HashMap<>();
    public static JsonObject data;
    static String ks = "", ksFun = "";
    static HttpServer server;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static void route(String host, String path, Handler h) { ROUTES.put(host + " " + path, h); }

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AppServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
    }

    /** Back to the starting content (for tests that need a fresh state). */
    public static synchronized void reset() throws IOException { load(); }

    public static synchronized void stop() {
        if (server != null) { server.stop(0); server = null; }
    }

    /** Loads the starting content and registers each family; state starts afresh on every load. */
    static void load() throws IOException {
        File f = new File("stubs/server/data.json");
        if (!f.exists()) f = new File(System.getProperty("stubs.data", "data.json"));
        data = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        ks = data.getAsJsonObject("keys").get("ks").getAsString();
        ksFun = data.getAsJsonObject("keys").get("ksFun").getAsString();
        ROUTES.clear();
        SysApi.register();
        MobApi.register();
        UserApi.register();
        PaiApi.register();
        FunApi.register(); OrderApi.register();
    }

    static void serve(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        Object out;
        try {
            Handler h = find(r);
            if (h == null) { reply(ex, 404, "text/plain", ("no such address: " + r.host + r.uri).getBytes(StandardCharsets.UTF_8)); return; }
            String bad = r.checkSign();
            out = bad != null ? err(10001, bad) : h.handle(r);
        } catch (Exception e) {
            e.printStackTrace();
            out = err(500, "服务器错误:" + e);
        }
        if (out instanceof byte[]) reply(ex, 200, "image/png", (byte[]) out);
        else if (out instanceof String) reply(ex, 200, "text/html;charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
        else reply(ex, 200, "application/json;charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
    }

    static Handler find(Req r) {
        Handler h = null;
        if (r.path.endsWith("/mob.php")) h = ROUTES.get(r.host + " /mob.php " + r.q("c") + "/" + r.q("a"));
        if (h == null) h = ROUTES.get(r.host + " " + r.path);
        if (h == null && r.path.length() > 1 && r.path.endsWith("/")) h = ROUTES.get(r.host + " " + r.path.substring(0, r.path.length() - 1));
        if (h == null) h = ROUTES.get(r.host + " *");
        return h;
    }

    static void reply(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    // ---------- replies ----------

    /** Success envelope: code 0 (RequestDataTask, SingleResult), result "1" (the older tasks), status "0". */
    public static JsonObject ok(JsonElement d, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("result", "1");
        o.addProperty("status", "0");
        o.addProperty("message", msg);
        if (d != null) o.add("data", d);
        return o;
    }

    public static JsonObject ok(JsonElement d) { return ok(d, "操作成功"); }

    /** Error envelope; the message is also inside data, where the older tasks read it. */
    public static JsonObject err(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("result", "0");
        o.addProperty("status", String.valueOf(code));
        o.addProperty("message", msg);
        JsonObject d = new JsonObject();
        d.addProperty("message", msg);
        o.add("data", d);
        return o;
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** The page [page, page+size) of a list, 1-based page. */
    public static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray a = new JsonArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) a.add(all.get(i));
        return a;
    }

    public static List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement e = data.get(key);
        if (e != null) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsJsonObject());
        return l;
    }

    public static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    public static long now() { return System.currentTimeMillis() / 1000; }

    // ---------- request ----------

    public static class Req {
        public final String host, path, uri, method;
        public final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public JsonObject json = new JsonObject();
        public byte[] body;

        Req(HttpExchange ex) throws IOException {
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
            uri = ex.getRequestURI().toString();
            int qi = uri.indexOf('?');
            path = URLDecoder.decode(qi < 0 ? uri : uri.substring(0, qi), StandardCharsets.UTF_8).replaceAll("/{2,}", "/");
            method = ex.getRequestMethod();
            parse(qi < 0 ? null : uri.substring(qi + 1), query);
            body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) multipart(type);
            else if (text.startsWith("{")) {
                try { json = JsonParser.parseString(text).getAsJsonObject(); } catch (Exception ignore) { }
            } else if (!type.startsWith("application/octet-stream")) parse(text, form);
            for (Map.Entry<String, String> e : form.entrySet()) if (!json.has(e.getKey())) json.addProperty(e.getKey(), e.getValue());
        }

        static void parse(String q, Map<String, String> into) {
            if (q == null || q.isEmpty()) return;
            if (q.chars().allMatch(c -> c < 0x100)) q = new String(q.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            for (String p : q.split("&")) {
                if (p.isEmpty()) continue;
                int i = p.indexOf('=');
                String k = i < 0 ? p : p.substring(0, i), v = i < 0 ? "" : p.substring(i + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        void multipart(String type) {
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int hEnd = part.indexOf("\r\n\r\n");
                if (hEnd < 0) continue;
                String head = part.substring(0, hEnd);
                String content = part.substring(hEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=\"")) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                    fileNames.put(name, head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        public String q(String k) { return query.getOrDefault(k, ""); }

        /** First non-empty value among the given body keys (then the query). */
        public String p(String... keys) {
            for (String k : keys) { String v = s(json, k); if (!v.isEmpty()) return v; }
            for (String k : keys) { String v = q(k); if (!v.isEmpty()) return v; }
            return "";
        }

        public int i(String key, int def) {
            try { String v = p(key); return v.isEmpty() ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
        }

        public boolean bool(String... keys) {
            String v = p(keys);
            return v.equals("true") || v.equals("1") || v.equals("yes");
        }

        /**
         * Checks what ServerPath signs: a body with t carries v = md5(t + KS) (wrapperJson); the query's
         * "__" is md5(the body's values by sorted key + 16 chars of the fun key) (wrapperJsonFunKey),
         * checked when data.json names that key.
         */
        String checkSign() {
            if (json.has("t") && json.has("v") && !md5(s(json, "t") + ks).equalsIgnoreCase(s(json, "v"))) return "签名错误";
            String sig = query.get("__");
            if (sig != null && ksFun.length() >= 16) {
                StringBuilder sb = new StringBuilder();
                for (String k : new TreeSet<>(json.keySet())) sb.append(s(json, k));
                if (!md5(sb + ksFun.substring(0, 16)).equalsIgnoreCase(sig)) return "签名错误";
            }
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("AppServer listening on 127.0.0.1:" + (args.length > 0 ? args[0] : "80"));
    }
}
