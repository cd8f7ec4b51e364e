// Stand-in for OkGo (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import com.zhy.http.okhttp.OkHttpUtils;

/**
 * The entry point that makes GET and POST requests. When the setting oasis.server (system
 * property) or OASIS_SERVER (environment) is set, each request goes to that base plus the URL's
 * path and query.
 */
public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(OkHttpUtils.resolveUrl(url));
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(OkHttpUtils.resolveUrl(url));
    }
}
