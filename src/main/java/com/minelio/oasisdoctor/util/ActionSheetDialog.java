/*
 * Builds a bottom sheet as a vertical list of text rows inside a plain Dialog. The calls must come
 * in order. builder() creates the dialog, the sheet and the title row, so setTitle, the cancel
 * settings and addSheetItem all need it to run first. Items appear in the order they are added,
 * and show() appends the cancel row last before showing the dialog.
 */
package com.minelio.oasisdoctor.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部选项菜单：标题（可选）、各选项、取消。点击选项后关闭并回调其序号（从 1 起）。
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        Black("#333333"), Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout sheet;
    private TextView titleView;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // The title row is always child 0 and stays hidden until setTitle is called, which is why
        // item indexes start at 1.
        titleView = item("", Color.GRAY);
        titleView.setVisibility(View.GONE);
        sheet.addView(titleView);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Sizes the window to full width and only as tall as its rows, pinned to the bottom of the
        // screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The index is the child count before this item is added. With the title at 0, the first
        // item gets 1 and the second gets 2, whether or not a title is shown.
        final int which = sheet.getChildCount();
        // A null colour falls back to Blue.
        TextView view = item(text, Color.parseColor((color == null ? SheetItemColor.Blue : color).color));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes.
                listener.onClick(which);
                dialog.dismiss();
            }
        });
        sheet.addView(view);
        return this;
    }

    public void show() {
        // The cancel row only closes the dialog and reports nothing to any listener.
        TextView cancel = item("取消", Color.parseColor(SheetItemColor.Blue.color));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sheet.addView(cancel);
        dialog.show();
    }

    private TextView item(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels; at a density of 2.0 this gives 28 pixels of padding on each
        // side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
