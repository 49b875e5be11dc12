package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own servers (not the real backend): one local HTTP server on 127.0.0.1 that
 * answers the endpoints the app calls, from stubs/server/data.json and in-memory state. Every base
 * URL keeps its path prefix (/enc/, /payserver/enc/, /annserver/, /auth2/, /appmisc/, /valid-web/,
 * /uapp/, /pic/, /api/misc/) on this one host:port. Plain JSON answers, {code, msg, data}.
 *
 * <p>Run: {@code java -cp gson.jar:classes standin.StandInServer [port] [data.json]} (port 8765 by
 * default, 0 for any free port). Tests: {@code StandInServer s = StandInServer.start(0, null);
 * s.baseUrl(); ... s.stop();}. Test hooks under /standin/ (and as methods): the last SMS code of a
 * phone, a captcha's code; marking an order paid is a method only (a test's own call).
 */
public final class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String DEFAULT_DATA = "stubs/server/data.json";

    /** A 1x1 grey PNG for every image URL the data hands out. */
    private static final byte[] PNG = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPo6OgAAAM0AZnBrMCxAAAAAElFTkSuQmCC");

    private final HttpServer http;
    final Store store;
    private final Api api;
    private final boolean log;
    /** HTML pages served under /page/ (stubs/server/pages beside the data file). */
    private final Path pages;

    private StandInServer(int port, Path data, boolean log) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
        store = new Store(data, "http://127.0.0.1:" + http.getAddress().getPort());
        api = new Api(store);
        this.log = log;
        pages = data.toAbsolutePath().getParent().resolve("pages");
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the given data file (null = default). */
    public static StandInServer start(int port, String dataFile) throws IOException {
        Path data = Paths.get(dataFile != null ? dataFile : System.getProperty("standin.data", DEFAULT_DATA));
        StandInServer s = new StandInServer(port, data, Boolean.getBoolean("standin.log"));
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        System.setProperty("standin.log", "true");
        StandInServer s = start(port, args.length > 1 ? args[1] : null);
        System.out.println("stand-in server on " + s.baseUrl());
    }

    public String baseUrl() {
        return store.base;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: the last SMS code sent to a phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Test hook: the code drawn in the graphic captcha of an action id, or null. */
    public String captchaCode(String actionId) {
        synchronized (store) {
            return api.captcha(actionId);
        }
    }

    /** Test hook: signs an account in (as its login would) and gives its new access token, or null. */
    public String signIn(String username) {
        synchronized (store) {
            Store.Account a = store.byName(username);
            if (a == null) {
                return null;
            }
            store.signIn(a);
            return a.token;
        }
    }

    /** Test hook: marks an order paid (only a test may do this; the app's own calls never do). */
    public boolean markPaid(String orderId) {
        synchronized (store) {
            return api.markPaid(orderId);
        }
    }

    /** Test hook: sets a number of the data file's config (as if the file said so). */
    public void config(String key, int value) {
        synchronized (store) {
            store.config().addProperty(key, value);
        }
    }

    /** Test hook: the reports and events the app sent (route, form fields, time), oldest first. */
    public java.util.List<java.util.Map<String, Object>> events() {
        synchronized (store) {
            return new java.util.ArrayList<>(store.events);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Req r = new Req(ex);
            String p = ex.getRequestURI().getPath();
            if (p.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            if (p.startsWith("/download/")) {
                sendFile(ex, "application/vnd.android.package-archive", api.download(p.substring(10)));
                return;
            }
            if (p.startsWith("/upload/")) {
                byte[] b;
                synchronized (store) {
                    b = store.uploads.get(p.substring(8));
                }
                send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
                return;
            }
            if (p.startsWith("/page/")) {
                // a page of stubs/server/pages when there is one (${base} = this server), else a page titled by its name
                Path file = pages.resolve(p.substring(6)).normalize();
                String title = p.substring(6).replace(".html", "");
                String html = file.startsWith(pages) && Files.isRegularFile(file)
                    ? Files.readString(file, StandardCharsets.UTF_8).replace("${base}", store.base)
                    : "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            synchronized (store) {
                out = p.startsWith("/standin/") ? control(p.substring(9), r) : api.answer(r);
            }
            if (out instanceof Api.Page) {
                send(ex, 200, "text/html; charset=utf-8", ((Api.Page) out).html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            int status = out == null ? 404 : 200;
            if (out == null) {
                out = Api.fail(404, "unknown path: " + r.route);
            }
            String json = GSON.toJson(out);
            if (log) {
                System.out.println(r.method + " " + r.route + " " + r.params + (r.signOk() == Boolean.FALSE ? " (sign mismatch)" : "")
                    + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            }
            send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                GSON.toJson(Api.fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object control(String what, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        switch (what) {
            case "sms":
                m.put("phone", r.param("phone"));
                m.put("code", store.smsCodes.get(r.param("phone")));
                return Api.ok(m);
            case "captcha":
                m.put("actionId", r.param("actionId"));
                m.put("code", api.captcha(r.param("actionId")));
                return Api.ok(m);
            default:
                return null;
        }
    }

    /** A file as a file server answers it: HEAD with its length, a "bytes=from-[to]" Range with 206 and that part. */
    private static void sendFile(HttpExchange ex, String type, byte[] file) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Content-Length", String.valueOf(file.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, type, file);
            return;
        }
        String[] fromTo = range.substring(6).split("-", 2);
        int from = Integer.parseInt(fromTo[0].trim());
        int to = fromTo.length > 1 && !fromTo[1].isBlank() ? Math.min(Integer.parseInt(fromTo[1].trim()), file.length - 1) : file.length - 1;
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        send(ex, 206, type, Arrays.copyOfRange(file, from, to + 1));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
