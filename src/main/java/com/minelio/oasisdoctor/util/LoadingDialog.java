/*
 * A Dialog with the R.style.dialog theme whose whole content is a default, indeterminate
 * ProgressBar; the caller shows and dismisses it.
 */
package com.minelio.oasisdoctor.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.minelio.oasisdoctor.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(new ProgressBar(context));
    }
}
