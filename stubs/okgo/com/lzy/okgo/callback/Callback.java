// Stand-in for OkGo's Callback (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * onStart before the call, then onSuccess or onError on the main thread; convertResponse turns the
 * HTTP body into the result on the OkHttp thread.
 */
public abstract class Callback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
