/*
 * A builder for a themed Dialog: setContentView inflates the layout, fullWidth and fromBottom set
 * flags, and create builds the Dialog from them. setContentView must come before create and
 * getView, and dismiss only after create, because contentView and dialog are null until then.
 * Flags set after create do not change a dialog that is already built.
 */
package com.minelio.oasisdoctor.util.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.minelio.oasisdoctor.R;

/**
 * 支付密码对话框的构建器：setContentView(布局) → fullWidth()/fromBottom() → create().show()
 */
public class PasswordDialog {

    private final Context context;
    private View contentView;
    private boolean fullWidth;
    private boolean fromBottom;
    private Dialog dialog;

    public PasswordDialog(Context context) {
        this.context = context;
    }

    public PasswordDialog setContentView(int layoutId) {
        // Inflated without a parent, so the root's layout_width and layout_height are dropped;
        // fullWidth sets the width on the window instead.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public PasswordDialog fullWidth() {
        fullWidth = true;
        return this;
    }

    public PasswordDialog fromBottom() {
        fromBottom = true;
        return this;
    }

    public Dialog create() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (fullWidth) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (fromBottom) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    public View getView(int id) {
        return contentView.findViewById(id);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
