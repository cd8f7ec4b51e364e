/*
 * Adapts the update library's HttpManager interface to OkGo, with a GET, a signed POST and a file
 * download. Each method forwards the OkGo success body to the library's callback and turns any
 * error into callback.onError with the fixed text 异常.
 */
package com.minelio.oasisdoctor.myset.update;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.vector.update_app.HttpManager;
import com.minelio.oasisdoctor.util.SignUtil;

import java.io.File;
import java.util.Map;

public class UpdateHttpClient implements HttpManager {
    @Override
    public void asyncGet(String url, Map<String, String> params, final HttpManager.Callback callback) {
        OkGo.<String>get(url).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // Only the text 异常 reaches the library; the response detail is not passed on.
                super.onError(response);
                callback.onError("异常");

            }
        });
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final HttpManager.Callback callback) {
        // One timestamp string feeds both the signature and the timestamp header, so the two
        // always carry the same value.
        String timestamps = String.valueOf(System.currentTimeMillis());
        // The channel cha01 passed to sign is the same literal sent in the channel header.
        String signs = SignUtil.sign(params,"cha01",timestamps);
        OkGo.<String>post(url).headers("sign",signs)
                .headers("channel","cha01")
                .headers("timestamp",timestamps)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onResponse(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("异常");
                    }
                });
    }

    @Override
    public void download(String url, String destDir, String fileName, final HttpManager.FileCallback callback) {
        // FileCallback saves the body as fileName inside destDir, and onSuccess hands the saved
        // File to the library.
        OkGo.<File>get(url).execute(new com.lzy.okgo.callback.FileCallback(destDir, fileName) {
            @Override
            public void onSuccess(Response<File> response) {

                callback.onResponse(response.body());
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                // The library's onBefore fires when OkGo starts the request, not when the first
                // bytes arrive.
                callback.onBefore();
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                callback.onError("异常");
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // Passes OkGo's completed fraction and total size straight through to the
                // library's progress callback.
                callback.onProgress(progress.fraction, progress.totalSize);
            }
        });
    }
}
