// Stand-in for zhy okhttputils' Callback (com.zhy.http.okhttp.callback), written from this app's calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseNetworkResponse turns the HTTP reply into T off the main thread; onResponse receives it on
 * the main thread. onError receives a failed call, a non-2xx code or a parse exception.
 */
public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
