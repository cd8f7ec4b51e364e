package com.minelio.oasisdoctor.myset.idcard;

import android.content.Context;

import java.io.File;

/**
 * Where the ID-card camera writes the pictures of the card's two sides (the app's files folder).
 */
public class IdCardPhotoFiles {

    public static File getFrontFile(Context context) {
        return new File(context.getFilesDir(), "idcard_front.jpg");
    }

    public static File getBackFile(Context context) {
        return new File(context.getFilesDir(), "idcard_back.jpg");
    }
}
