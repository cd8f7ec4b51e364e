/*
 * A subclass that adds nothing to PreferenceHelper, so it reads and writes the preference file
 * named at construction in the same way.
 */
package com.minelio.oasisdoctor.util;

import android.content.Context;

/**
 * 与 PreferenceHelper 相同的 SharedPreferences 封装
 */
public class PrefsHelper extends PreferenceHelper {

    public PrefsHelper(Context context, String fileName) {
        super(context, fileName);
    }
}
