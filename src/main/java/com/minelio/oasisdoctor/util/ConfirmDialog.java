/*
 * Shows a confirm dialog from the dialog_confirm layout, with content text fixed in the
 * constructor. The title and button texts can be changed later through chained setters, several of
 * which are aliases for the same call. Both buttons report through one listener, and the dialog
 * does not close itself, so the listener must dismiss it.
 */
package com.minelio.oasisdoctor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

/**
 * 确认对话框：确定按钮回调 true，取消按钮回调 false
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final ConfirmDialogListener listener;
    private final TextView titleView;
    private final TextView confirmView;
    private final TextView cancelView;

    public ConfirmDialog(Context context, int themeResId, String content, ConfirmDialogListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.dialog_title);
        confirmView = findViewById(R.id.dialog_confirm);
        cancelView = findViewById(R.id.dialog_cancel);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Any view other than the confirm button reports false; here that view can only be the
            // cancel button.
            listener.onClick(this, v == confirmView);
        }
    }

    public ConfirmDialog setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * This takes a String, so it overloads Dialog.setTitle(CharSequence) rather than overriding
     * it; a call with a String argument lands here and fills the layout's title view.
     */
    public ConfirmDialog setTitle(String title) {
        return setTitleText(title);
    }

    public ConfirmDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    public ConfirmDialog setPositiveText(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog setPositiveButton(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog setConfirmButton(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog setPositiveButton(String text, int color) {
        // The colour is applied before the text, and it is a colour value, not a resource id.
        confirmView.setTextColor(color);
        return setConfirmText(text);
    }

    public ConfirmDialog setCancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    public ConfirmDialog setNegativeText(String text) {
        return setCancelText(text);
    }

    public ConfirmDialog setNegativeButton(String text) {
        return setCancelText(text);
    }

    public ConfirmDialog setCancelButton(String text) {
        return setCancelText(text);
    }

    public interface ConfirmDialogListener {
        /**
         * The defaults chain onClick to onConfirm and onConfirm to onResult, so an implementation
         * can override whichever level it needs; one that overrides none does nothing. Neither
         * interface has an abstract method, so neither can be written as a lambda.
         */
        default void onClick(Dialog dialog, boolean confirm) {
            onConfirm(dialog, confirm);
        }

        default void onConfirm(Dialog dialog, boolean confirm) {
        }
    }

    public interface ConfirmListener extends ConfirmDialogListener {
        @Override
        default void onConfirm(Dialog dialog, boolean confirm) {
            onResult(dialog, confirm);
        }

        default void onResult(Dialog dialog, boolean confirm) {
        }
    }
}
