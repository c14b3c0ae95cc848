/*
 * Backend replacement (a stand-in for the app's server). Runs in-process on a free port of
 * 127.0.0.1 with the JDK's HttpServer: every API path is a POST under /ad-cust-app/, files (the
 * pictures it draws at start, template pages, the update apk, uploads) are GETs under
 * /ad-cust-app/files/. State lives in memory (ServerState), seeded from seed.json; the routes are
 * in AccountRoutes, ShopRoutes and PlanRoutes.
 *
 * Envelopes: models extending BaseModelsData get {"code":0,"msg":"success","data":"",<own fields>};
 * the others {"code":0,"message":"success","data":{...}}. Errors carry another code with a readable
 * msg/message: 20002 for a missing, unknown or expired `token` header, -9999 for a `version` header
 * below state.minVersion (appVersion/checkVersion is exempt, so the forced update can offer the
 * new version, and so are the dashboard's user/home, messages/home and custService/list), 1 for
 * the rest.
 */
package com.fenranex.adscreen.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final String ROOT = "/ad-cust-app/";
    /** Access levels of a route. */
    static final int OPEN = 0, TOKEN = 1, TOKEN_AND_VERSION = 2;

    /** The in-memory state; lock it (synchronized (state)) to read or change it while running. */
    public final ServerState state;
    /** While set, this path answers with a server error: an outage of one request, for the tests. */
    public volatile String failing;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Path filesDir;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new HashMap<>();

    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        filesDir = Files.createTempDirectory("adscreen-server");
        state = loadSeed();
        writeSeedFiles();
        new AccountRoutes(this).register();
        new ShopRoutes(this).register();
        new PlanRoutes(this).register();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext(ROOT, this::handle);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + ROOT;
    }

    /** The last SMS code made for that phone and type, or null. */
    public String smsCode(String phone, String type) {
        synchronized (state) {
            for (int i = state.smsCodes.size() - 1; i >= 0; i--) {
                ServerState.SmsCode c = state.smsCodes.get(i);
                if (c.phone.equals(phone) && c.type.equals(type)) {
                    return c.code;
                }
            }
            return null;
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try (Stream<Path> files = Files.walk(filesDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    // ---- routing

    interface Handler {
        Object handle(Req r) throws IOException;
    }

    private static final class Route {
        final boolean bm;
        final int access;
        final Handler handler;

        Route(boolean bm, int access, Handler handler) {
            this.bm = bm;
            this.access = access;
            this.handler = handler;
        }
    }

    /**
     * bm: the answer model extends BaseModelsData, so the handler's map is spread at the top
     * level; otherwise the handler's object becomes "data" (nothing for null).
     */
    void route(String path, boolean bm, int access, Handler handler) {
        routes.put(path, new Route(bm, access, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            Route route = routes.get(path);
            if (route == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = parse(ex);
            JsonObject out;
            synchronized (state) {
                try {
                    if (path.equals(failing)) {
                        throw new ApiError(1, "服务繁忙，请稍后重试");
                    }
                    if (route.access != OPEN) {
                        checkToken(r);
                    }
                    if (route.access == TOKEN_AND_VERSION && r.version != null
                            && compareVersions(r.version, state.minVersion) < 0) {
                        throw new ApiError(-9999, "当前版本过低，请更新");
                    }
                    out = success(route, route.handler.handle(r));
                } catch (ApiError e) {
                    out = error(route, e.code, e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    out = error(route, 1, "请求出错：" + e);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject success(Route route, Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        if (route.bm) {
            o.addProperty("msg", "success");
            o.addProperty("data", "");
            if (payload != null) {
                for (Map.Entry<String, JsonElement> e : gson.toJsonTree(payload).getAsJsonObject().entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
            }
        } else {
            o.addProperty("message", "success");
            if (payload != null) {
                o.add("data", gson.toJsonTree(payload));
            }
        }
        return o;
    }

    private static JsonObject error(Route route, int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty(route.bm ? "msg" : "message", text);
        return o;
    }

    private void checkToken(Req r) {
        for (ServerState.Session s : state.sessions) {
            if (s.token.equals(r.token)) {
                if (s.expireTime < System.currentTimeMillis()) {
                    state.sessions.remove(s);
                    throw new ApiError(20002, "登录已过期，请重新登录");
                }
                r.session = s;
                return;
            }
        }
        throw new ApiError(20002, "登录已失效，请重新登录");
    }

    /** Compares dotted numeric versions part by part ("1.0.10" > "1.0.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // ---- requests

    /** One request: form, query and top-level JSON values in p; the JSON body; multipart files. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject json;
        final List<Part> parts = new ArrayList<>();
        String token;
        String version;
        ServerState.Session session;

        String s(String key) {
            return p.get(key);
        }

        boolean has(String key) {
            String v = p.get(key);
            return v != null && !v.isEmpty();
        }

        String need(String key, String message) {
            if (!has(key)) {
                throw new ApiError(1, message);
            }
            return p.get(key);
        }

        int i(String key, int def) {
            return has(key) ? (int) Double.parseDouble(p.get(key)) : def;
        }

        double d(String key) {
            return has(key) ? Double.parseDouble(p.get(key)) : 0;
        }

        Part part(String name) {
            for (Part part : parts) {
                if (part.name.equals(name)) {
                    return part;
                }
            }
            return null;
        }
    }

    static final class Part {
        String name;
        String filename;
        byte[] bytes;
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.token = ex.getRequestHeaders().getFirst("token");
        r.version = ex.getRequestHeaders().getFirst("version");
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        } else if (type.startsWith("application/json")) {
            JsonElement e = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
            if (e != null && e.isJsonObject()) {
                r.json = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : r.json.entrySet()) {
                    if (entry.getValue().isJsonPrimitive()) {
                        r.p.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) {
                parseMultipart(body, m.group(1), r);
            }
        }
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, from);
            int headersAt = indexOf(body, headerEnd, from);
            if (next < 0 || headersAt < 0 || headersAt > next) {
                break;
            }
            String headers = new String(body, from, headersAt - from, StandardCharsets.UTF_8);
            int contentFrom = headersAt + headerEnd.length;
            int contentTo = next - 2; // the CRLF before the next delimiter
            Part part = new Part();
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            part.name = name.find() ? name.group(1) : "";
            part.bytes = Arrays.copyOfRange(body, contentFrom, Math.max(contentFrom, contentTo));
            if (file.find()) {
                part.filename = file.group(1);
                r.parts.add(part);
            } else {
                r.p.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- files

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = filesDir.resolve(name).normalize();
        if (!file.startsWith(filesDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".html") ? "text/html; charset=utf-8"
                : lower.endsWith(".apk") ? "application/vnd.android.package-archive"
                : lower.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    /** Absolute URL of a file under files/. */
    String fileUrl(String name) {
        return baseUrl() + "files/" + name;
    }

    /** Keeps an uploaded file under a new name and returns its URL. */
    String store(Part part) throws IOException {
        String name = "u" + (state.nextId++) + "-" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(filesDir.resolve(name), part.bytes);
        return fileUrl(name);
    }

    /** Draws a one-colour PNG under files/ and returns its URL. */
    String writePicture(String name, int width, int height, String color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, "png", filesDir.resolve(name).toFile());
        return fileUrl(name);
    }

    // ---- seed

    /**
     * Reads seed.json after replacing ${files} with the files URL and ${day+N}/${day-N}/${day}
     * with the date N days from today, so seeded plans and packets stay current.
     */
    private ServerState loadSeed() throws IOException {
        String text = resource("/seed.json");
        Matcher m = Pattern.compile("\\$\\{day([+-]\\d+)?\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long offset = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
            m.appendReplacement(sb, LocalDate.now().plusDays(offset).toString());
        }
        m.appendTail(sb);
        return gson.fromJson(sb.toString().replace("${files}", baseUrl() + "files/"), ServerState.class);
    }

    /**
     * Pictures, one editor page per template (in the colour of its thumbnail) and the update
     * package the seed points at.
     */
    private void writeSeedFiles() throws IOException {
        Map<String, String> colors = new HashMap<>();
        for (ServerState.Picture p : state.pictures) {
            colors.put(writePicture(p.name, p.width, p.height, p.color), p.color);
        }
        String page = resource("/creative-template.html");
        for (ServerState.Template t : state.templates) {
            String html = page.replace("{{name}}", t.templateName)
                    .replace("{{width}}", t.screenStyle == 0 ? "960" : "540")
                    .replace("{{height}}", t.screenStyle == 0 ? "540" : "960")
                    .replace("{{color}}", colors.get(t.templateThumbnailUrl));
            Files.write(filesDir.resolve(lastSegment(t.templateUrl)), html.getBytes(StandardCharsets.UTF_8));
        }
        Path apk = filesDir.resolve(lastSegment(state.appVersion.installPackageUrl));
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("update package " + state.appVersion.version).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        state.appVersion.installPackageSize = Math.round(Files.size(apk) / 1024.0 / 1024.0 * 100) / 100.0;
    }

    private static String lastSegment(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing resource " + name);
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }
}
