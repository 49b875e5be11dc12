package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request, read the way the app's stacks write it (network.md §1): the form field "data" holds
 * encryptBody("n1=v1&n2=v2&...&"), the header HEAD holds encryptBody(JSON of the common params)
 * (plain JSON from WebViews), and the oauth GET case sends "?data=" + encryptBody(query). Plain
 * forms and queries (privacy, OAID, valid-web, upload parts) are read as they are.
 */
final class Req {

    /** Path prefixes the app's base URLs keep, longest first, and the server each one names. */
    private static final String[][] PREFIXES = {
        {"/payserver/enc/", "pay"}, {"/payserver/", "pay"}, {"/appserver/enc/", "main"}, {"/enc/", "main"},
        {"/annserver/", "msg"}, {"/auth2/", "auth"}, {"/appmisc/", "misc"}, {"/valid-web/", "vcode"}, {"/", "root"}};

    final String method;
    /** The URL path as sent (used for the header sign). */
    final String path;
    /** Server name and the path after its prefix, e.g. "main:system/init". */
    final String route;
    final Headers headers;
    final Map<String, String> params = new LinkedHashMap<>();
    final JsonObject head;
    /** Multipart file parts: part name to bytes. */
    final Map<String, byte[]> files = new LinkedHashMap<>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        headers = ex.getRequestHeaders();
        path = ex.getRequestURI().getPath();
        String p = path.replaceAll("/{2,}", "/");
        String r = null;
        for (String[] pre : PREFIXES) {
            if (p.startsWith(pre[0])) {
                r = pre[1] + ":" + p.substring(pre[0].length());
                break;
            }
        }
        route = r == null ? "root:" + p : r;

        readPairs(ex.getRequestURI().getRawQuery(), true, true);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = headers.getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, params, files);
        } else if (body.length > 0) {
            // the oauth POST case puts decoded values into its "data" string; everything else encoded ones
            readPairs(new String(body, StandardCharsets.UTF_8), true, !route.startsWith("auth:"));
        }
        head = readHead(headers.getFirst("HEAD"));
    }

    /** Reads "n=v&..." pairs; a lone "data" field holding an encoded pair string is opened and read in turn. */
    private void readPairs(String raw, boolean mayBeEncoded, boolean innerUrlEncoded) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        boolean decodeHere = mayBeEncoded || innerUrlEncoded;
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String n = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(decodeHere ? decode(n) : n, decodeHere ? decode(v) : v);
        }
        String data = m.get("data");
        if (mayBeEncoded && data != null) {
            String open = Codec.decryptBody(data);
            if (open != null && (open.contains("=") || open.isEmpty())) {
                m.remove("data");
                params.putAll(m);
                readPairs(open, false, innerUrlEncoded);
                return;
            }
        }
        params.putAll(m);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // a decoded value (oauth POST case) with a stray '%'
        }
    }

    private static JsonObject readHead(String h) {
        if (h == null || h.isEmpty()) {
            return new JsonObject();
        }
        String json = h.trim().startsWith("{") ? h : Codec.decryptBody(h.trim());
        try {
            JsonElement e = json == null ? null : JsonParser.parseString(json);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    String param(String name) {
        return params.get(name);
    }

    String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    String headValue(String name) {
        JsonElement e = head.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The user token: HEAD accessToken, else the WebView headers, else a token form field. */
    String token() {
        String[] candidates = {headValue("accessToken"), headers.getFirst("Auth-Access-Token"),
            headers.getFirst("oa_at"), params.get("accessToken"), params.get("token"), params.get("access_token")};
        for (String c : candidates) {
            if (c != null && !c.isEmpty() && !"null".equals(c)) {
                return c;
            }
        }
        return null;
    }

    int clientVersionCode() {
        String v = headers.getFirst("VERSION_CODE");
        if (v == null) {
            v = headValue("versionCode");
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Whether the header "sign" matches path + vf + stamp; null when the request carries none. */
    Boolean signOk() {
        String stamp = headValue("stamp");
        String sign = headValue("sign");
        if (stamp == null || sign == null) {
            return null;
        }
        return Codec.headerSign(path, stamp).equals(sign);
    }
}
