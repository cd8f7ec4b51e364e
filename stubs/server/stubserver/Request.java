// Part of the stand-in for the app's servers (see StubServer).
package stubserver;

import com.sun.net.httpserver.Headers;

import java.util.Map;

/**
 * One request as a route sees it: the path, the form and query params, the headers, the raw body
 * (for uploads) and the shared store.
 */
public final class Request {
    public final String path;
    public final Map<String, String> params;
    public final Headers headers;
    public final byte[] body;
    public final Store store;

    Request(String path, Map<String, String> params, Headers headers, byte[] body, Store store) {
        this.path = path;
        this.params = params;
        this.headers = headers;
        this.body = body;
        this.store = store;
    }

    /** The named param, or "" when the request has none. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }
}
