package com.minelio.oasisdoctor.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.util.ConfirmDialog;

/**
 * A ConfirmDialog whose message is an input field, prefilled with the given text; both buttons hand
 * the listener the text typed (confirm true for the positive button) and leave closing to it.
 */
public class InputDialog extends ConfirmDialog {
    private final EditText input;
    private final InputDialogListener inputListener;

    public InputDialog(Context context, int themeResId, String text, InputDialogListener listener) {
        super(context, themeResId, "", null);
        inputListener = listener;
        TextView message = findViewById(R.id.dialog_content);
        ViewGroup parent = (ViewGroup) message.getParent();
        input = new EditText(context);
        input.setId(R.id.dialog_input);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setText(text);
        parent.addView(input, parent.indexOfChild(message) + 1);
        message.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        inputListener.onConfirm(this, v.getId() == R.id.dialog_confirm, input.getText().toString());
    }

    public interface InputDialogListener {
        void onConfirm(Dialog dialog, boolean confirm, String text);
    }
}
