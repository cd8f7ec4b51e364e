/*
 * Starts process-wide services when the application is created. It records itself as the static
 * instance, initialises AppManager, then installs Picasso and Fresco so that network image
 * addresses pass through OkHttpUtils.resolveUrl before loading. It also keeps a list of activities
 * registered through addActivity, which finishAllActivities finishes together and which
 * clearUserData relies on.
 */
package com.minelio.oasisdoctor.application;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import com.minelio.oasisdoctor.util.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存单例，管理已打开的Activity
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before the other initialisers run, so getInstance returns this object
        // from that point on. Before onCreate it returns null.
        instance = this;
        AppManager.getInstance().init(this);
        initPicasso();
        initFresco();
    }

    /**
     * 网络图片请求：设置了 oasis.server（系统属性）或 OASIS_SERVER（环境变量）时改发到该地址（同路径）
     */
    private void initPicasso() {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
                @Override
                public Request transformRequest(Request request) {
                    // Only URIs whose scheme starts with http are rewritten, which also covers
                    // https. A null URI passes through unchanged, and so does a null scheme, which
                    // String.valueOf turns into "null".
                    if (request.uri == null || !String.valueOf(request.uri.getScheme()).startsWith("http")) {
                        return request;
                    }
                    Uri uri = Uri.parse(OkHttpUtils.resolveUrl(request.uri.toString()));
                    return request.buildUpon().setUri(uri).build();
                }
            }).build());
        } catch (IllegalStateException e) {
            // 已设置过（同一进程中再次创建Application）
        }
    }

    /**
     * 网络图片（SimpleDraweeView）：与 Picasso 相同，设置了 oasis.server 时改发到该地址（同路径）
     */
    private void initFresco() {
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setNetworkFetcher(new HttpUrlConnectionNetworkFetcher() {
            @Override
            public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
                return new FetchState(consumer, context) {
                    @Override
                    public Uri getUri() {
                        // Every Fresco fetch goes through resolveUrl, with no scheme check like
                        // the one in the Picasso path.
                        return Uri.parse(OkHttpUtils.resolveUrl(super.getUri().toString()));
                    }
                };
            }
        }).build());
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped. The list is cleared afterwards so
            // finished activities are no longer held.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 清除内存中的用户数据：退出登录时关闭已打开的页面
     */
    public void clearUserData() {
        finishAllActivities();
    }
}
