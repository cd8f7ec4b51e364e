/*
 * Lets the user edit a free-text remark received under the "remarks" extra and hands it back to
 * the calling screen. initData fills the EditText and then attaches textWatcher. Its
 * afterTextChanged trims input whose weighted length passes 200, then refreshes the counter
 * through updateWordCount; the counter and the trimming loop share measureTextLength. Tapping the
 * confirm label returns the edited text under the same "remarks" key, while the back view and the
 * hardware back key return no data. All three paths use result code 1, so the caller tells them
 * apart by whether the returned Intent is null.
 */
package com.minelio.oasisdoctor.lookupdoctor;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;

/**
 * 备注信息类
 */
public class RemarksActivity extends BaseActivity {

    private RelativeLayout backButton;
    private TextView titleText;
    private TextView wordCountText;
    private TextView confirmText;
    private EditText remarksEdit;
    private Button saveButton;
    private String remarks;

    /**
     * The selection fields persist between calls, but afterTextChanged overwrites both before it
     * uses them.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            selectionStart = remarksEdit.getSelectionStart();
            selectionEnd = remarksEdit.getSelectionEnd();

            // Detached while trimming so the deletions below do not re-enter afterTextChanged once
            // per removed character.
            remarksEdit.removeTextChangedListener(textWatcher);

            // Each pass removes the character just before the cursor until the weighted length
            // fits, so text pasted past the limit loses its tail first. Example: 401 ASCII
            // characters weigh 200.5, which rounds to 201, so one is deleted and the 400 left
            // weigh exactly 200.
            while (measureTextLength(s.toString()) > 200) {
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            }

            // Puts the cursor back at the tracked position, which moved back one step for each
            // deleted character.
            remarksEdit.setSelection(selectionStart);
            remarksEdit.addTextChangedListener(textWatcher);
            updateWordCount();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.doctor_remarks;
    }

    @Override
    protected void initView() {
        backButton = (RelativeLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title_name);
        remarksEdit = (EditText) findViewById(R.id.remarks_liuyan);
        confirmText = (TextView) findViewById(R.id.title_record);
        wordCountText = (TextView) findViewById(R.id.remarks_zishu);
        saveButton = (Button) findViewById(R.id.remarks_save);

        backButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("预约留言");
        confirmText.setVisibility(View.VISIBLE);
        confirmText.setTextColor(getResources().getColor(R.color.green));
        confirmText.setText("完成");
        Intent intent = getIntent();
        remarks = intent.getStringExtra("remarks");
        if (!remarks.equals("")) {
            remarksEdit.setText(remarks);
        }
        // The watcher is attached after setText, so the prefilled remark is not trimmed; the
        // counter shows its length from the start.
        remarksEdit.addTextChangedListener(textWatcher);
        // The cursor starts after any prefilled text.
        remarksEdit.setSelection(remarksEdit.length());
        updateWordCount();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initOther() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // On cancel the caller receives code 1 with a null Intent.
                setResult(1, null);
                finish();
                break;
            case R.id.title_record:
                Intent data = new Intent();
                // Sends the field exactly as shown, which is an empty string if the user cleared
                // it.
                data.putExtra("remarks", remarksEdit.getText().toString());
                setResult(1, data);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it sets the same null result as the back view; other keys fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1, null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** ASCII characters count as half, others as one */
    private long measureTextLength(CharSequence s) {
        // Summing in a double keeps the half weights exact, and Math.round then rounds halves up:
        // three ASCII letters weigh 1.5 and count as 2, while "ab中" weighs 2.0 and counts as 2.
        // Character 0, character 127 and everything above count as one.
        double length = 0;
        for (int i = 0; i < s.length(); i++) {
            char character = s.charAt(i);
            if (character > 0 && character < 127) {
                length += 0.5;
            } else {
                length++;
            }
        }
        return Math.round(length);
    }

    private void updateWordCount() {
        // Shows the same rounded weight that the trimming loop compares with 200.
        wordCountText.setText(String.valueOf(getWordCount()));
    }

    private long getWordCount() {
        return measureTextLength(remarksEdit.getText().toString());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
