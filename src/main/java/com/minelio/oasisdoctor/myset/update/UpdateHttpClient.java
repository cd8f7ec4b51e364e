package com.minelio.oasisdoctor.myset.update;

import com.d.a.c.c;
import com.d.a.c.d;
import com.d.a.i.e;
import com.vector.update_app.HttpManager;
import com.minelio.oasisdoctor.util.SignUtil;

import java.io.File;
import java.util.Map;

public class UpdateHttpClient implements HttpManager {
    @Override
    public void asyncGet(String url, Map<String, String> params, final HttpManager.Callback callback) {
        ((com.d.a.j.a_2) com.d.a.a_2.a(url).params(params)).execute(new d() {
            @Override
            public void c(e<String> response) {
                callback.a(response.c());
            }

            @Override
            public void b(e<String> response) {
                super.b(response);
                callback.b("异常");

            }
        });
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final HttpManager.Callback callback) {
        String timestamps = String.valueOf(System.currentTimeMillis());
        String signs = SignUtil.sign(params,"cha01",timestamps);
        ((com.d.a.j.b) ((com.d.a.j.b) ((com.d.a.j.b) ((com.d.a.j.b) com.d.a.a_2.b(url).headers("sign",signs))
                .headers("channel","cha01"))
                .headers("timestamp",timestamps))
                .params(params))
                .execute(new d() {
                    @Override
                    public void c(e<String> response) {
                        callback.a(response.c());
                    }

                    @Override
                    public void b(e<String> response) {
                        super.b(response);
                        callback.b("异常");
                    }
                });
    }

    @Override
    public void download(String url, String destDir, String fileName, final HttpManager.FileCallback callback) {
        com.d.a.a_2.a(url).execute(new c(destDir, fileName) {
            @Override
            public void c(e<File> response) {

                callback.a(response.c());
            }

            @Override
            public void a(com.d.a.j.a.d<File, ? extends com.d.a.j.a.d> request) {
                super.a(request);
                callback.a();
            }

            @Override
            public void b(e<File> response) {
                super.b(response);
                callback.a("异常");
            }

            @Override
            public void b(com.d.a.i.d progress) {
                super.b(progress);
                callback.a(progress.fraction, progress.totalSize);
            }
        });
    }
}
