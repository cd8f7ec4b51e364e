/*
 * A numeric password field that an on-screen keypad fills through addPassword and empties from the
 * end through deletePassword; addText and deleteLast are aliases. Both the length filter and the
 * early return cap the text at six characters.
 */
package com.minelio.oasisdoctor.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6 位支付密码输入框：由数字键盘逐位输入，输满 6 位时通知 OnPasswordFullListener
 */
public class PasswordEditText extends EditText {

    private static final int LENGTH = 6;

    private OnPasswordFullListener listener;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
    }

    public void addPassword(String digit) {
        if (getText().length() >= LENGTH) {
            return;
        }
        append(digit);
        // Fires only on the append that reaches exactly six. Later calls return early, so it
        // cannot fire again until a character is deleted.
        if (getText().length() == LENGTH && listener != null) {
            listener.onPasswordComplete(getText().toString());
        }
    }

    public void addText(String digit) {
        addPassword(digit);
    }

    public void deletePassword() {
        int length = getText().length();
        if (length > 0) {
            getText().delete(length - 1, length);
        }
    }

    public void deleteLast() {
        deletePassword();
    }

    public void setOnPasswordFullListener(OnPasswordFullListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordFullListener {
        /**
         * Because both methods are default, a listener may override either name;
         * onPasswordComplete forwards to onPasswordFull, which does nothing unless overridden.
         */
        default void onPasswordComplete(String password) {
            onPasswordFull(password);
        }

        default void onPasswordFull(String password) {
        }
    }
}
