/*
 * Stand-in for the platform's web services: an HTTP server on 127.0.0.1 at the port of
 * src/main/assets/address.properties. Each service's endpoints are in its routes class (listed in ROUTES),
 * its seed data in stubs/data/stub/<name>.json; replies are computed from the data and what was submitted.
 */
package com.solberia.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class WebStub {

    /** Routes classes of this package, one a service. */
    static final String[] ROUTES = {
        "StaticImageRoutes",
        "UserRoutes",
        "CityRoutes",
        "LiveStoreRoutes",
        "LiveServerRoutes",
        "FileRoutes",
        "NewsRoutes",
        "MallRoutes",
        "StoresMapRoutes",
    };

    public interface Routes { void register(WebStub s); }

    /** Reply: a String (text, HTML or JSON), byte[] (PNG), another object as JSON; null: 404. */
    public interface Handler { Object handle(Req r) throws Exception; }

    /** A request: path with single slashes, no query; params of the query and the body. */
    public static final class Req {
        public final String method, path, body;
        public final Map<String, String> query, form;
        Req(String method, String path, Map<String, String> query, String body) {
            this.method = method; this.path = path; this.query = query; this.body = body;
            this.form = parseBody(body);
        }
        /** The body as JSON, or null. */
        public JsonElement json() {
            try { return JsonParser.parseString(body); } catch (RuntimeException e) { return null; }
        }
        /** A parameter from the query, else from the body. */
        public String p(String name) { return query.containsKey(name) ? query.get(name) : form.get(name); }
    }

    public static final Gson GSON = new Gson();
    private static final String KEY = WebStub.class.getName(); // JVM-wide: Robolectric may load this class twice
    private static final Map<String, JsonElement> DATA = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();

    /** Starts the server once per JVM; fails if another process holds the port. */
    public static synchronized void start() {
        if (System.getProperties().get(KEY) != null) return;
        int port = port();
        WebStub s = new WebStub();
        try {
            for (String name : ROUTES)
                ((Routes) Class.forName("com.solberia.stub." + name).getConstructor().newInstance()).register(s);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", s::serve);
            server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "WebStub"); t.setDaemon(true); return t;
            }));
            Thread t = new Thread(server::start); // so its dispatcher is a daemon too
            t.setDaemon(true); t.start(); t.join();
            System.getProperties().put(KEY, server);
        } catch (Exception e) {
            throw new IllegalStateException(e instanceof BindException ? "WebStub: port " + port
                    + " is held by another process (another run?)" : "WebStub: " + e, e);
        }
    }

    /** The port of the first http URL in address.properties. */
    static int port() {
        try {
            for (String line : Files.readAllLines(Paths.get("src/main/assets/address.properties"))) {
                int i = line.indexOf("http://");
                if (i >= 0 && !line.trim().startsWith("#")) return URI.create(line.substring(i).trim()).getPort();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("WebStub: no http URL in address.properties");
    }

    /** Serves path (case ignored); "/a/*" serves every path under /a/. */
    public void on(String path, Handler h) { routes.put(path.toLowerCase(), h); }

    /** A plain HTML page. */
    public static String html(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    /** A w x h PNG of one colour (0xRRGGBB). */
    public static byte[] png(int w, int h, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** stubs/data/stub/&lt;name&gt;.json, loaded once and kept, so changes stay. */
    public static synchronized JsonElement data(String name) {
        return DATA.computeIfAbsent(name, n -> JsonParser.parseReader(new InputStreamReader(
                Objects.requireNonNull(WebStub.class.getResourceAsStream("/stub/" + n + ".json"), n), UTF_8)));
    }

    public static JsonObject obj(String name) { return data(name).getAsJsonObject(); }

    /** {"IsSuccess":ok,"Message":message}; add "Data" etc. */
    public static JsonObject result(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", ok);
        o.addProperty("Message", message);
        return o;
    }

    private Handler find(String path) {
        String p = path.toLowerCase(), best = null;
        if (routes.containsKey(p)) return routes.get(p);
        for (String k : routes.keySet())
            if (k.endsWith("*") && p.startsWith(k.substring(0, k.length() - 1))
                    && (best == null || k.length() > best.length())) best = k;
        return best == null ? null : routes.get(best);
    }

    private void serve(HttpExchange x) throws IOException {
        String uri = x.getRequestURI().toString(); // raw: getPath() reads "//a/b" as host a
        if (Boolean.getBoolean("stub.log")) System.err.println("WebStub: " + x.getRequestMethod() + " " + uri);
        int q = uri.indexOf('?');
        String path = dec(q < 0 ? uri : uri.substring(0, q)).replaceAll("/{2,}", "/");
        String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
        int status = 200;
        Object out;
        try {
            Handler h = find(path);
            out = h == null ? null : h.handle(new Req(x.getRequestMethod(), path, parseForm(q < 0 ? null : uri.substring(q + 1)), body));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500; out = result(false, e.toString());
        }
        if (out == null) { status = 404; out = result(false, "no such endpoint: " + path); }
        String text = out instanceof byte[] ? null : out instanceof String ? (String) out : GSON.toJson(out);
        byte[] bytes = text == null ? (byte[]) out : text.getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", text == null ? "image/png"
                : (text.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = x.getResponseBody()) { os.write(bytes); }
    }

    /** A JSON object's members (nested: JSON text), else form fields. */
    static Map<String, String> parseBody(String body) {
        Map<String, String> m = new HashMap<>();
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                m.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return m;
        } catch (RuntimeException notAnObject) {
            return parseForm(body);
        }
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        return m;
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (RuntimeException e) { return s; }
    }
}
