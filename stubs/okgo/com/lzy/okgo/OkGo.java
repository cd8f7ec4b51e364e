// Stand-in for OkGo (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.HttpUrl;

/**
 * The entry point that makes GET and POST requests. When the setting oasis.server (system
 * property) or OASIS_SERVER (environment) is set, each request goes to that base plus the URL's
 * path and query.
 */
public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(serverUrl(url));
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(serverUrl(url));
    }

    // The same rule as OkHttpUtils.resolveUrl in the okhttputils stand-in.
    private static String serverUrl(String url) {
        String server = System.getProperty("oasis.server");
        if (server == null || server.isEmpty()) {
            server = System.getenv("OASIS_SERVER");
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (server == null || server.isEmpty() || parsed == null) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String query = parsed.encodedQuery();
        return server + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }
}
