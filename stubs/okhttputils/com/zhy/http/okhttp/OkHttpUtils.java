// Stand-in for zhy okhttputils' OkHttpUtils (com.zhy.http.okhttp), written from this app's calls, on OkHttp 3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Entry point for form POSTs. Holds the one OkHttpClient all requests share.
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient okHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils(new OkHttpClient());
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * The address a request really goes to. When the setting oasis.server (system property) or
     * OASIS_SERVER (environment) holds a base such as http://127.0.0.1:8089, the URL's path and
     * query are sent there; otherwise the URL is used as written.
     */
    public static String resolveUrl(String url) {
        String base = System.getProperty("oasis.server");
        if (base == null || base.isEmpty()) {
            base = System.getenv("OASIS_SERVER");
        }
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (base == null || base.isEmpty() || parsed == null) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String query = parsed.encodedQuery();
        return base + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }
}
