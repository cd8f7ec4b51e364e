/*
 * Reads and writes strings in one private SharedPreferences file named at construction. A missing
 * key reads as an empty string. getValue and get are aliases of getString, and putValue and save
 * are aliases of put.
 */
package com.minelio.oasisdoctor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装；未保存的键读出 ""
 */
public class PreferenceHelper {

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String get(String key) {
        return getString(key);
    }

    public void put(KeyValue keyValue) {
        // commit writes synchronously and blocks the calling thread until the file is saved; a
        // null value removes the key.
        preferences.edit().putString(keyValue.key, keyValue.value).commit();
    }

    public void putValue(KeyValue keyValue) {
        put(keyValue);
    }

    public void save(KeyValue keyValue) {
        put(keyValue);
    }

    public void clear() {
        preferences.edit().clear().commit();
    }

    public static class KeyValue {
        public final String key;
        public final String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
