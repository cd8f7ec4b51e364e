/*
 * SMS-code login screen. Sending a code posts the phone number with headers from SignUtil.sign; a
 * "200" status disables the send button and starts a five-minute countdown that re-enables it.
 * Logging in posts the phone, the code and fixed fields; on a "200" status it saves the phone to
 * the "login" preferences, URL-decodes and parses the returned user info, saves five of its fields
 * to the "doctor" preferences and opens MainAgreement. Those saved values are what LaunchAty
 * checks on the next launch. Both requests share one loadingDialog field that each callback
 * dismisses before handling the result.
 */
package com.minelio.oasisdoctor.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.MainAgreement;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.bean.LoginUserInfo;
import com.minelio.oasisdoctor.login.bean.MainBean;
import com.minelio.oasisdoctor.login.bean.SendPhoneCodeBean;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.SignUtil;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {
    private TextView sendCodeView;
    private RelativeLayout phoneDeleteLayout;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button loginButton;
    /**
     * Built in initData, started only after a successful code send, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Replaced with a new instance by every showLoadingDialog call; the success and error
     * callbacks of both requests dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Clicking it switches to UserLoginActivity.
     */
    private View pwLoginView;

    @Override
    protected int getLayoutId() {
        return R.layout.login_main;
    }

    @Override
    protected void initView() {
        phoneEdit = (EditText) findViewById(R.id.user_phone);
        codeEdit = (EditText) findViewById(R.id.user_yzm);
        loginButton = (Button) findViewById(R.id.user_login);
        sendCodeView = (TextView) findViewById(R.id.user_send_code);
        phoneDeleteLayout = (RelativeLayout) findViewById(R.id.user_phone_delete);
        pwLoginView = findViewById(R.id.user_pw_login);

        sendCodeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        phoneDeleteLayout.setOnClickListener(this);
        pwLoginView.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // 1000 * 60 * 5 = 300000 ms total with a tick every 1000 ms. onTick shows whole seconds by
        // integer division, so 125400 ms left displays "125s".
        countDownTimer = new CountDownTimer(1000 * 60 * 5, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Re-enables the button that the send handler disabled and relabels it as
                // "resend".
                sendCodeView.setEnabled(true);
                sendCodeView.setText("重新发送");
            }
        };

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so it refills the phone field from
        // the number doLogin saved. setText replaces whatever is typed at that moment.
        PreferenceHelper loginPrefs = new PreferenceHelper(LoginActivity.this, "login");
        String loginPhone = loginPrefs.getValue("loginPhone");
        if (!TextUtils.isEmpty(loginPhone)) {
            phoneEdit.setText(loginPhone);
        }
    }

    @Override
    protected void initListener() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field has text. This also runs after
                // the setText calls in onStart and in the clear-button click.
                if (!phoneEdit.getText().toString().equals("")) {
                    phoneDeleteLayout.setVisibility(View.VISIBLE);
                } else {
                    phoneDeleteLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.user_send_code:    //点击发送验证码
                // Only the character count is checked. Empty input and any count other than 11
                // show different prompts.
                if (phoneEdit.getText().toString().length() == 0) {
                    ToastUtil.showToast(this, "请输入手机号");
                } else if (phoneEdit.getText().toString().length() != 11) {
                    ToastUtil.showToast(this, "请输入11位手机号");
                } else {
                    sendLoginCode();
                }
                break;
            case R.id.user_login:
                doLogin();
                break;
            case R.id.user_phone_delete:
                // Emptying the field also hides this clear button through the text watcher.
                phoneEdit.setText("");
                break;
            case R.id.user_pw_login:
                startActivity(new Intent(LoginActivity.this, UserLoginActivity.class));
                // This screen closes, so Back from password login does not return to it.
                finish();
                break;
        }

    }

    /**
     * 登录
     */

    private void doLogin() {

        // Same phone checks as sending a code, plus a non-empty code. No code has to have been
        // requested in this session.
        if (phoneEdit.getText().toString().length() == 0) {
            ToastUtil.showToast(this, "请输入手机号");
        } else if (phoneEdit.getText().toString().length() != 11) {
            ToastUtil.showToast(this, "请输入11位手机号");
        } else if (codeEdit.getText().toString().length() == 0) {
            ToastUtil.showToast(this, "请输入验证码");
        } else {
            showLoadingDialog();

            // Both maps start null and are filled inside the try. SignUtil.sign is handed the
            // finished parameter map, so it runs after every put.
            Map<String, String> requestsParams = null;
            Map<String,String> headers = null;
            final Gson gson = new Gson();
            try {
                //请求参数设置
                requestsParams = new HashMap<>();
                requestsParams.put("phone", phoneEdit.getText().toString());
                // "from" is the same fixed value that sendLoginCode sends.
                requestsParams.put("from", "m");
                requestsParams.put("smsValidateCode", codeEdit.getText().toString());
                // Fixed role type plus three empty fields, sent with every login.
                requestsParams.put("roleType", "120201");
                requestsParams.put("deviceNumber", "");
                requestsParams.put("regMedia", "");
                requestsParams.put("return_url", "");
                //头部设置
                headers = SignUtil.sign(requestsParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PostFormBuilder postFormBuilder = OkHttpUtils.post()
                    .url("https://api.service.example/oasisdoctor/api/login/loginByValidatCode");
            // The headers and params built above go into a form POST; the response reaches
            // handleResponse and network failures reach onError.
            postFormBuilder.headers(headers);
            postFormBuilder.params(requestsParams)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            loadingDialog.dismiss();
                            ToastUtil.showToast(LoginActivity.this, "登录失败！");
                        }

                        // The outer try covers parsing the envelope and checking its status. The
                        // inner try covers decoding and storing the user info, so either failure
                        // shows the same generic error toast. Status is compared as the string
                        // "200"; any other status shows the server's message.
                        public void handleResponse(String response, int id) {
                            loadingDialog.dismiss();
                            try {
                                LogUtil.log("手机短信登录:  " + response);
                                MainBean mainBean = gson.fromJson(response, MainBean.class);
                                // 登录成功，返回的 status == 200
                                if (mainBean.getStatus().equals("200")) {

                                    //存储输入的手机号
                                    PreferenceHelper loginPrefs = new PreferenceHelper(LoginActivity.this, "login");
                                    // The phone is saved before the user info is parsed, so it is
                                    // kept even if the inner step fails.
                                    loginPrefs.putValue(new PreferenceHelper.KeyValue("loginPhone", phoneEdit.getText().toString()));

                                    String userInfo;
                                    try {
                                        // The result's userInfo is a URL-encoded JSON string
                                        // decoded as UTF-8; for example "%7B%7D" becomes "{}"
                                        // before Gson parses it.
                                        userInfo = URLDecoder.decode(mainBean.getResult().getUserInfo(), "UTF-8");
                                        LogUtil.log("手机短信登录 解密后： " + userInfo);
                                        LoginUserInfo userInfoBean = gson.fromJson(userInfo, LoginUserInfo.class);

                                        //存储返回的用户信息
                                        PreferenceHelper doctorPrefs = new PreferenceHelper(LoginActivity.this, "doctor");
                                        doctorPrefs.putValue(new PreferenceHelper.KeyValue("certificationMobile", userInfoBean.getCertificationMobile()));
                                        doctorPrefs.putValue(new PreferenceHelper.KeyValue("loginName", userInfoBean.getLoginName()));
                                        doctorPrefs.putValue(new PreferenceHelper.KeyValue("roleType", userInfoBean.getRoleType()));
                                        // This userId, together with the loginPhone saved above,
                                        // is what LaunchAty needs to skip the login screen.
                                        doctorPrefs.putValue(new PreferenceHelper.KeyValue("userId", userInfoBean.getUserId()));
                                        doctorPrefs.putValue(new PreferenceHelper.KeyValue("userName", userInfoBean.getUserName()));
                                        Log.e("xxx", "onResponse: "+doctorPrefs.getValue("userId"));

                                        ToastUtil.showToast(LoginActivity.this, "登录成功");
                                        Intent intent = new Intent(LoginActivity.this, MainAgreement.class);
                                        startActivity(intent);
                                        // Closing the login screen keeps Back from returning to it
                                        // after a successful login.
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.showToast(LoginActivity.this, "数据请求异常，请稍后再试！");
                                    }

                                } else {
                                    ToastUtil.showToast(LoginActivity.this, mainBean.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(LoginActivity.this, "数据请求异常，请稍后再试！");
                            }
                        }

                    });
        }

    }


    /**
     * 获取验证码
     */
    private void sendLoginCode() {
        showLoadingDialog();

        Map<String, String> requestsParams = null;
        Map<String,String> headers = null;
        final Gson gson = new Gson();
        try {
            //请求参数设置
            requestsParams = new HashMap<>();
            requestsParams.put("phone", phoneEdit.getText().toString().trim());
            requestsParams.put("from", "m");
            //头部设置
            headers = SignUtil.sign(requestsParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://api.service.example/oasisdoctor/api/login/sendLoginValidatCode");
        postFormBuilder.headers(headers);
        postFormBuilder.params(requestsParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(LoginActivity.this, "请求超时，请重新请求！");
                    }

                    public void handleResponse(String response, int id) {
                        loadingDialog.dismiss();
                        try {
                            LogUtil.log("短信登录验证码   " + response);
                            SendPhoneCodeBean sendPhoneCodeBean = gson.fromJson(response, SendPhoneCodeBean.class);
                            // 发送成功，返回的 status == 200
                            if (sendPhoneCodeBean.getStatus().equals("200")) {
                                // The button stays disabled until the countdown's onFinish. A
                                // non-"200" reply leaves it enabled, so the user can try again at
                                // once.
                                sendCodeView.setEnabled(false);
                                countDownTimer.start();
                                ToastUtil.showToast(LoginActivity.this, sendPhoneCodeBean.getMessage());
                            } else {
                                ToastUtil.showToast(LoginActivity.this, sendPhoneCodeBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(LoginActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }

                });
    }


    /**
     * 展示等待对话框
     */
    private void showLoadingDialog() {
        // Touches outside the dialog do not dismiss it; only the request callbacks do.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update sendCodeView after the activity is
        // destroyed.
        countDownTimer.cancel();
    }

    /**
     * 监听返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of Back triggers exitApp from BaseActivity followed by finish;
        // the key still goes on to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitApp();
            LoginActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
