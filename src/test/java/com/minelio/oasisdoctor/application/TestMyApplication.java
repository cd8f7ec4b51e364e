package com.minelio.oasisdoctor.application;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric (robolectric.properties): the host has no native library folder, so
 * Fresco's SoLoader loads none (Fresco decodes with the platform's BitmapFactory).
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
