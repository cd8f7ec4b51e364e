// Stand-in for OkGo's StringCallback (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.callback;

/**
 * The response body as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
