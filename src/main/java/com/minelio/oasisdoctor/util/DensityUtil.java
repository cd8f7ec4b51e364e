/*
 * Converts dp to pixels using the system screen density; adding 0.5 before truncating rounds to
 * the nearest pixel, so 10 dp at density 1.5 gives 15.
 */
package com.minelio.oasisdoctor.util;

import android.content.res.Resources;

/**
 * dp 与 px 换算（按系统屏幕密度）
 */
public class DensityUtil {

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
