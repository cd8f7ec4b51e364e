/*
 * Returns an images directory, using app-specific external storage and falling back to internal
 * files/images when that is unavailable, and creates it if needed. getImageFile just wraps the
 * path and ignores the context.
 */
package com.minelio.oasisdoctor.util.photo;

import android.content.Context;

import java.io.File;

/**
 * 拍照、裁剪图片存放的目录（应用外部图片目录，没有时用内部 files/images）
 */
public class ImageFileHelper {

    public static File getImageDir(Context context) {
        File dir = context.getExternalFilesDir("images");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        dir.mkdirs();
        return dir;
    }

    public static File getPhotoDir(Context context) {
        return getImageDir(context);
    }

    public static File getImageFile(Context context, String path) {
        return new File(path);
    }
}
