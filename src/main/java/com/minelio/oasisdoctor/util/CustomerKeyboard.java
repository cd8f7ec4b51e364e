/*
 * Builds a keypad in code as four rows of three buttons and reports each press by the button's own
 * label.
 */
package com.minelio.oasisdoctor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 数字键盘：1-9、0 和删除键，按键交给 OnKeyboardClickListener
 */
public class CustomerKeyboard extends LinearLayout implements View.OnClickListener {

    private static final String DELETE = "删除";
    /**
     * The empty key at the bottom left becomes a disabled button, so it keeps its place in the
     * grid but never fires.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};

    private OnKeyboardClickListener listener;

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setEnabled(!key.isEmpty());
                button.setOnClickListener(this);
                // Width 0 with weight 1 gives the three buttons of each row equal widths.
                rowLayout.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        String key = ((Button) v).getText().toString();
        // Keys are told apart by their labels. The delete key is matched by the DELETE text, and
        // any other label is passed on as typed.
        if (key.equals(DELETE)) {
            listener.onKeyDelete();
        } else {
            listener.onKeyInput(key);
        }
    }

    public void setOnCustomerKeyboardClickListener(OnKeyboardClickListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardClickListener {
        void onKeyInput(String key);

        void onKeyDelete();
    }
}
