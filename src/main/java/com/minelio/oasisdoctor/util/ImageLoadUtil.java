/*
 * Loads an image URL into an ImageView with Picasso, after passing it through
 * OkHttpUtils.resolveUrl; a null or empty URL leaves the view untouched.
 */
package com.minelio.oasisdoctor.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 网络图片加载（Picasso）；图片地址与接口一样按 oasis.server 设置发往本地服务
 */
public class ImageLoadUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(context).load(OkHttpUtils.resolveUrl(url)).into(imageView);
    }
}
