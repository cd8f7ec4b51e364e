// Stand-in for zhy okhttputils' StringCallback (com.zhy.http.okhttp.callback), written from this app's calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/**
 * Delivers the reply body as a String.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
