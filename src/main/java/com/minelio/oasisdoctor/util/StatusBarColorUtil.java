/*
 * Reads and sets the status bar icon mode and color through StatusBarUtil. getMode returns true
 * when the light-status-bar flag is set on the decor view, which means dark icons.
 */
package com.minelio.oasisdoctor.util;

import android.app.Activity;

/**
 * 状态栏颜色与图标模式（浅色背景用深色图标），由 StatusBarUtil 完成
 */
public class StatusBarColorUtil {

    /** 当前是否为浅色模式（深色图标） */
    public static boolean getMode(Activity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    public static void applyMode(Activity activity, boolean light) {
        StatusBarUtil.setLightStatusBar(activity, light);
    }

    public static void setColor(Activity activity, int color) {
        StatusBarUtil.setStatusBarColor(activity, color);
    }
}
