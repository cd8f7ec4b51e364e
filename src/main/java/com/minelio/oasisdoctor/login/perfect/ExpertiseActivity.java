/*
 * A single-field text editor reused for three profile entries, selected by the "usertype" extra:
 * "1" edits goodAt, "2" edits introduce, and "3" edits address. initData sets the title and hint
 * and pre-fills from the matching extra. A watcher then caps input at 100 by a weighted length and
 * shows the running count. 完成 returns the text under the same extra name with result code 6, 7 or
 * 8. Back returns the same code with no data.
 */
package com.minelio.oasisdoctor.login.perfect;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;

public class ExpertiseActivity extends BaseActivity {

    private RelativeLayout backView;
    private TextView titleView;
    private EditText inputEditText;
    /**
     * userType decides the title, which extra is read and written, and the result code. A value
     * other than "1" to "3" sets none of them.
     */
    private String userType;
    private String goodAt;
    private TextView registerView;
    private TextView wordCountView;
    private String address;
    private String introduce;


    @Override
    protected int getLayoutId() {
        return R.layout.perfect_expertise;
    }

    @Override
    protected void initView() {
        backView = (RelativeLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_name);
        inputEditText = (EditText) findViewById(R.id.remarks_liuyan);
        registerView = (TextView) findViewById(R.id.title_register);
        wordCountView = (TextView) findViewById(R.id.remarks_zishu);
        backView.setOnClickListener(this);
        registerView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        registerView.setVisibility(View.VISIBLE);
        registerView.setText("完成");
        userType = getIntent().getStringExtra("usertype");
        // The matching extra must be present. An empty string leaves the field empty so the hint
        // shows.
        if (userType.equals("1")) {
            titleView.setText("擅长领域");
            inputEditText.setHint("请输入擅长领域");
            goodAt = getIntent().getStringExtra("goodAt");
            if (!goodAt.equals("")) {
                inputEditText.setText(goodAt);
            }
        } else if (userType.equals("2")) {
            titleView.setText("医师简介");
            inputEditText.setHint("请输入医师简介");
            introduce = getIntent().getStringExtra("introduce");
            if (!introduce.equals("")) {
                inputEditText.setText(introduce);
            }
        } else if (userType.equals("3")) {
            titleView.setText("当前住址");
            inputEditText.setHint("请输入当前住址");
            address = getIntent().getStringExtra("address");
            if (!address.equals("")) {
                inputEditText.setText(address);
            }
        }
        // The field is pre-filled before this watcher is attached. Pre-filled text is therefore
        // neither trimmed nor counted until the first edit.
        inputEditText.addTextChangedListener(textWatcher);
        inputEditText.setSelection(inputEditText.length());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onMyClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                if (userType.equals("1")) {
                    // This uses the same code as 完成 but with null data, so the caller tells cancel
                    // from save by whether the data is null.
                    setResult(6, null);
                } else if (userType.equals("2")) {
                    setResult(7, null);
                } else if (userType.equals("3")) {
                    setResult(8, null);
                }
                finish();
                break;
            case R.id.title_register:
                // This intent only carries the result back to whichever activity started this one.
                intent = new Intent(this, UserPerfectActivity.class);
                if (userType.equals("1")) {
                    intent.putExtra("goodAt", inputEditText.getText().toString());
                    setResult(6, intent);
                } else if (userType.equals("2")) {
                    intent.putExtra("introduce", inputEditText.getText().toString());
                    setResult(7, intent);
                } else if (userType.equals("3")) {
                    intent.putExtra("address", inputEditText.getText().toString());
                    setResult(8, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (userType.equals("1")) {
                setResult(6, null);
            } else if (userType.equals("2")) {
                setResult(7, null);
            } else if (userType.equals("3")) {
                setResult(8, null);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cursor position is read before any deletion, because the loop below moves it
            // back one step per removed character.
            selectionStart = inputEditText.getSelectionStart();
            selectionEnd = inputEditText.getSelectionEnd();
            // The watcher is detached so that the deletions inside the loop do not call this
            // method again.
            inputEditText.removeTextChangedListener(textWatcher);
            // Each pass removes the character just before the cursor until the weighted length is
            // at most 100. For example, 201 ASCII characters weigh 100.5, which rounds to 101, so
            // one is removed, leaving 200 characters that weigh 100.
            while (calculateLength(s.toString()) > 100) {
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            }
            inputEditText.setSelection(selectionStart);
            inputEditText.addTextChangedListener(textWatcher);
            updateWordCount();
        }
    };

    /**
     * 计算输入的字符长度
     */
    private long calculateLength(CharSequence c) {
        // Codes 1 to 126 count as half and every other char counts as one, then the total is
        // rounded with Math.round. For example, "abc" gives 1.5, which rounds to 2, and "ab中"
        // gives 0.5 + 0.5 + 1 = 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int code = c.charAt(i);
            if (code > 0 && code < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * 更新字数计数
     */
    private void updateWordCount() {
        wordCountView.setText(String.valueOf(countInput()));
    }

    /**
     * 统计输入字数
     */
    private long countInput() {
        return calculateLength(inputEditText.getText().toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
