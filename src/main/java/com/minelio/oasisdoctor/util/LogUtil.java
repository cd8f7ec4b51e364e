/*
 * Writes messages to Logcat. Every debug-level alias (d, debug, print, printWithTag, logWithTag,
 * logMessage) ends in one of the two log methods, and info and error use the default tag at their
 * own levels. Any object is accepted, and String.valueOf turns null into the text "null".
 */
package com.minelio.oasisdoctor.util;

import android.util.Log;

/**
 * 日志工具；两个参数的方法为 (tag, msg)
 */
public class LogUtil {

    /**
     * The tag used by every overload that takes no tag.
     */
    private static final String TAG = "oasisdoctor";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        log(msg);
    }

    public static void d(String tag, Object msg) {
        log(tag, msg);
    }

    public static void debug(Object msg) {
        log(msg);
    }

    public static void debug(String tag, Object msg) {
        log(tag, msg);
    }

    public static void print(Object msg) {
        log(msg);
    }

    public static void printWithTag(String tag, Object msg) {
        log(tag, msg);
    }

    public static void logWithTag(String tag, Object msg) {
        log(tag, msg);
    }

    public static void logMessage(Object msg) {
        log(msg);
    }

    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
