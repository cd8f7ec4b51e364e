/*
 * Lets a user whose identity details are already in the "doctor" prefs set a six-digit payment
 * password, which activates the account. initData copies those prefs into fields. Two text
 * watchers keep the submit button disabled until both password fields hold text. onMyClick checks
 * the length and that the two entries match, then calls submitRegistration. That method encrypts
 * every value and posts it with signed headers. On status "200" it records activation in the same
 * prefs and opens MainActivity. Both the back view and the hardware back key return to
 * LoginActivity instead of simply closing.
 */
package com.minelio.oasisdoctor.login.activate;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.MainActivity;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.LoginActivity;
import com.minelio.oasisdoctor.login.bean.LoginBean;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.RequestSigner;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.minelio.oasisdoctor.util.crypto.Encryptor;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 激活页面
 */

public class LoginActiveActivity extends BaseActivity {

    private RelativeLayout backView;
    private TextView titleView;
    private Button submitButton;
    private EditText activationPassword;
    private EditText activationPasswordAgain;
    /**
     * Identity fields, read from the "doctor" prefs in initData and sent encrypted on submit.
     */
    private String loginName;
    private String userId;
    private String roleType;
    private String mobile;
    private String nickname;
    /**
     * submitRegistration creates a new dialog each time through showLoadingDialog. Both network
     * callbacks dismiss it, so it must be assigned before the request is sent.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_active;
    }

    @Override
    protected void initView() {
        backView = (RelativeLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_name);
        activationPassword = (EditText) findViewById(R.id.activation_password);
        activationPasswordAgain = (EditText) findViewById(R.id.activation_password_again);
        submitButton = (Button) findViewById(R.id.submission_activation);
        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        activationPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        activationPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initData() {
        titleView.setText("激活");
        // The response handler writes the "isActivate" flag back into this same "doctor" store.
        PrefsHelper preHelper = new PrefsHelper(this,"doctor");
        loginName = preHelper.getString("loginName");
        userId = preHelper.getString("userId");
        roleType = preHelper.getString("roleType");
        mobile = preHelper.getString("certificationMobile");
        nickname = preHelper.getString("nickname");
    }

    @Override
    protected void initListener() {
        // Both fields start empty, so submit starts disabled. The watchers below are the only
        // place it gets re-enabled.
        submitButton.setClickable(false);
        submitButton.setEnabled(false);

        activationPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields are checked, not just the one being edited. For example, if the
                // first field holds "123456" and the second is empty, the button stays disabled
                // with the light background.
                if(activationPassword.getText().toString().equals("")||activationPasswordAgain.getText().toString().equals("")){
                    submitButton.setBackground(getResources().getDrawable(R.drawable.button_background_light));
                    submitButton.setClickable(false);
                    submitButton.setEnabled(false);
                }else{
                    submitButton.setClickable(true);
                    submitButton.setEnabled(true);
                    submitButton.setBackground(getResources().getDrawable(R.drawable.button_background));
                }
            }
        });

        // This repeats the first watcher's rule, so an edit to either field updates the button
        // state.
        activationPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(activationPassword.getText().toString().equals("")||activationPasswordAgain.getText().toString().equals("")){
                    submitButton.setBackground(getResources().getDrawable(R.drawable.button_background_light));
                    submitButton.setClickable(false);
                    submitButton.setEnabled(false);
                }else{
                    submitButton.setClickable(true);
                    submitButton.setEnabled(true);
                    submitButton.setBackground(getResources().getDrawable(R.drawable.button_background));
                }
            }
        });
    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // This opens LoginActivity explicitly rather than relying on the back stack.
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;
            case R.id.submission_activation:
                // The checks run in a fixed order: first field exactly 6 characters, second
                // non-empty, second exactly 6, then both equal. For example, "123456" with "12345"
                // passes the first two checks and stops at the length toast.
                if (activationPassword.getText().toString().length() != 6) {
                    ToastUtil.show(this, "请设置六位支付密码");
                } else if (activationPasswordAgain.getText().toString().length() == 0) {
                    ToastUtil.show(this, "请输入确认支付密码");
                } else if (activationPasswordAgain.getText().toString().length() != 6) {
                    ToastUtil.show(this, "密码长度限制6位");
                } else if (!activationPassword.getText().toString().equals(activationPasswordAgain.getText().toString())) {
                    ToastUtil.show(this, "请确认两次输入的密码一致");
                } else {
                    submitRegistration();
                }
                break;
        }
    }

    /**
     * 提交注册
     */
    private void submitRegistration() {
        // The dialog is shown before the request is built, and it is dismissed only by onError or
        // onResponse.
        showLoadingDialog();
        final Gson gson = new Gson();
        Map<String, String> params = null;
        Map<String, String> headers = null;
        // A failure in encryption or signing is only printed. Execution still reaches the post
        // below, with params holding whatever was filled so far and headers still null if signing
        // did not finish.
        try {
            params = new HashMap<>();
            params.put("loginName", Encryptor.encrypt(loginName));
            params.put("mobile", Encryptor.encrypt(mobile));
            params.put("nickName", Encryptor.encrypt(nickname));
            params.put("roleType", Encryptor.encrypt(roleType));
            params.put("userId", Encryptor.encrypt(userId));
            params.put("transPass", Encryptor.encrypt(activationPassword.getText().toString()));
            // The headers are derived from the already-encrypted params map, so every entry must
            // be in place before this call.
            headers = RequestSigner.sign(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("https://api.payment.example/pay/account/register")
                .headers(headers)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the dialog is closed and the message is logged. No
                        // toast is shown, so the user stays on this screen.
                        loadingDialog.dismiss();
                        LogUtil.log("激活:  " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.dismiss();
                        LogUtil.log("激活:    " + response);
                        try {
                            // A malformed body or a missing status makes the parse or the equals
                            // call throw. That lands in the catch below, which shows the generic
                            // request-error toast.
                            LoginBean registerBean = gson.fromJson(response, LoginBean.class);
                            if (registerBean.getStatus().equals("200")) {
                                // The activation flag is saved in the "doctor" prefs before
                                // leaving for MainActivity.
                                new PrefsHelper(LoginActiveActivity.this, "doctor").put(new PrefsHelper.KeyValue("isActivate", "ture"));
                                ToastUtil.show(LoginActiveActivity.this, "账号激活成功！");
                                Intent intent = new Intent(LoginActiveActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.show(LoginActiveActivity.this, "账号激活失败！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(LoginActiveActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }

    private void showLoadingDialog() {
        // Outside touches do not dismiss the dialog, so it stays up until one of the request
        // callbacks closes it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check means a held back key acts only once. The event is consumed here,
        // so back goes to LoginActivity, just like the back view.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startActivity(new Intent(this,LoginActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
