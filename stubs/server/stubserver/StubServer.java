// Stand-in for the app's servers (every *.example host): a small local HTTP server that answers
// the paths the app posts to, whatever the host, from an in-memory Store seeded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Run alone: {@code StubServer [port]} (default 8089). In tests: {@link #startForTests()}.
 * Requests go to the route registered for their path; the path of a seed version's APK gets that
 * file (see Store.file); any other path gets 404.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static Store store;
    private static String baseUrl;
    private static final Map<String, Route> routes = new HashMap<>();

    static {
        // One line per area: each route class puts its paths into the map.
        DiseaseRoutes.register(routes);
        LoginRoutes.register(routes);
        MainRoutes.register(routes);
        BookingRoutes.register(routes);
        PayRoutes.register(routes);
        AccountRoutes.register(routes);
        PageRoutes.register(routes);
        PatientRoutes.register(routes);
        MysetRoutes.register(routes);
    }

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        System.out.println("Stub server at " + start(port));
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with a fresh store; returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        store = Store.load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Starts one shared server for the whole test run and points oasis.server at it. */
    public static synchronized String startForTests() throws IOException {
        if (server == null) {
            start(0);
        }
        System.setProperty("oasis.server", baseUrl);
        return baseUrl;
    }

    /** The running server's state, for tests that set something up or check what was stored. */
    public static Store store() {
        return store;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        System.out.println("stub server: " + exchange.getRequestMethod() + " " + path + " " + params);
        Route route = routes.get(path);
        byte[] file = route == null ? store.file(path) : null;
        int code;
        String reply;
        if (file != null) {
            code = 200;
            reply = null;
        } else if (route == null) {
            code = 404;
            reply = "no route for " + path;
        } else {
            try {
                Object result = route.handle(new Request(params, store));
                code = 200;
                reply = result instanceof String ? (String) result : GSON.toJson(result);
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                reply = String.valueOf(e);
            }
        }
        byte[] bytes = file != null ? file : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/vnd.android.package-archive"
                : (code == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
