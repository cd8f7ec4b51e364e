/*
 * Adds nothing to ProgressBar; its only constructor takes attributes, so it is created by
 * inflating a layout.
 */
package com.minelio.oasisdoctor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 结果页的横向进度条（0-100），样式由布局给出
 */
public class BGAProgressBar extends ProgressBar {

    public BGAProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
