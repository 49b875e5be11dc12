package config;

/**
 * Where the app keeps its API configuration. Every place that builds a base URL passes it through
 * {@link #url(String)}: with the Java system property {@code syg.server} set (e.g.
 * {@code http://127.0.0.1:8765}), the host part of the URL is replaced by that server and the
 * path is kept; unset, the URL is returned as the code names it.
 */
public final class ApiConfig {
    /** Name of the system property that points every base URL at one server. */
    public static final String SERVER_PROPERTY = "syg.server";

    /** Base of the graphic verification pages (valid-web/getCode, valid-web/verify). */
    public static String baseUrl = url("https://vcode.example/");

    private ApiConfig() {
    }

    /** The server set by {@code syg.server}, without a trailing slash, or null. */
    public static String server() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return null;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /** The URL with its scheme, host and port replaced by {@code syg.server} when that is set. */
    public static String url(String url) {
        String server = server();
        if (server == null || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        if (pathStart < 0) {
            return server + "/";
        }
        return server + url.substring(pathStart);
    }
}
