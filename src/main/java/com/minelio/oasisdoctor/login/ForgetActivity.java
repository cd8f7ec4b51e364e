/*
 * Drives a password-reset screen. The user enters an account, a new password twice and an SMS
 * code, then the screen requests a code and submits the change to a remote service. Views are
 * looked up in initViews, initData masks the password fields and builds a resend timer, and
 * bindListeners keeps the confirm button enabled only while all four fields hold text. Clicks
 * route through onMyClick to requestVerifyCode or submitPasswordChange. Each of these validates
 * locally, shows the shared loading dialog, posts signed parameters and handles the JSON reply in
 * an asynchronous callback. A successful reset saves the account name, blanks any stored password
 * and opens the account login screen.
 */
package com.minelio.oasisdoctor.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.bean.LoginBean;
import com.minelio.oasisdoctor.login.bean.SendCodeBean;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.RequestSigner;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;

public class ForgetActivity extends BaseActivity {

    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText codeInput;
    private TextView sendCodeView;
    private Button confirmButton;
    private RelativeLayout backLayout;
    private TextView titleText;

    /**
     * Resend countdown built in initData. It is started only after a successful code request,
     * re-enables the send view when it finishes, and is cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the dialog from the most recent showLoadingDialog call. The request callbacks dismiss
     * it, so it must be shown before any request is sent.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.login_forget;
    }

    @Override
    protected void initViews() {
        // These lookups fill the fields that every other method reads, so initViews must run
        // before initData and bindListeners.
        usernameInput = ((EditText) findViewById(R.id.forget_username));
        passwordInput = ((EditText) findViewById(R.id.forget_pass));
        confirmPasswordInput = ((EditText) findViewById(R.id.forget_pass2));
        codeInput = ((EditText) findViewById(R.id.forget_yzm));
        sendCodeView = ((TextView) findViewById(R.id.forget_send_code));
        confirmButton = ((Button) findViewById(R.id.forget_password_confirm));
        backLayout = ((RelativeLayout) findViewById(R.id.back));
        titleText = ((TextView) findViewById(R.id.title_name));

        // Registers this activity as the click listener for all three views; onMyClick chooses the
        // action by view id.
        backLayout.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Masks both password fields so typed characters are hidden.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        titleText.setText("");

        // Counts down 300000 ms in 1000 ms steps, which is five minutes. It is only created here;
        // a successful code request starts it.
        countDownTimer = new CountDownTimer(300000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4500 ms left shows "4s". The send view stays
                // disabled while counting, so it cannot start a second request.
                sendCodeView.setText(millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                // Re-enables the send view that was disabled on the successful request and labels
                // it for resending.
                sendCodeView.setEnabled(true);
                sendCodeView.setText("重新发送");
            }
        };
    }

    @Override
    protected void bindListeners() {
        // The button starts disabled; only the watchers below turn it on, once every field holds
        // text.
        confirmButton.setClickable(false);
        confirmButton.setEnabled(false);
        // Each of the four watchers runs the same check over all four fields, not just its own.
        // The button state is therefore right whichever field changed last, and clearing any field
        // disables it again.
        usernameInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                if (usernameInput.getText().toString().equals("")
                        || passwordInput.getText().toString().equals("")
                        || confirmPasswordInput.getText().toString().equals("")
                        || codeInput.getText().toString().equals("")) {
                    // The light background marks the disabled state; the else branch restores the
                    // normal background with the enabling calls.
                    confirmButton.setBackground(ForgetActivity.this.getResources().getDrawable(R.drawable.button_background_light));
                    confirmButton.setClickable(false);
                    confirmButton.setEnabled(false);
                } else {

                    confirmButton.setClickable(true);
                    confirmButton.setEnabled(true);
                    confirmButton.setBackground(ForgetActivity.this.getResources().getDrawable(R.drawable.button_background));

                }
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {


                // Same all-fields check as the account watcher, so editing a password alone can
                // also enable or disable the button.
                if (usernameInput.getText().toString().equals("")
                        || passwordInput.getText().toString().equals("")
                        || confirmPasswordInput.getText().toString().equals("")
                        || codeInput.getText().toString().equals("")) {
                    confirmButton.setBackground(ForgetActivity.this.getResources().getDrawable(R.drawable.button_background_light));
                    confirmButton.setClickable(false);
                    confirmButton.setEnabled(false);
                } else {

                    confirmButton.setClickable(true);
                    confirmButton.setEnabled(true);
                    confirmButton.setBackground(ForgetActivity.this.getResources().getDrawable(R.drawable.button_background));

                }

            }
        });


        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

                if (usernameInput.getText().toString().equals("")
                        || passwordInput.getText().toString().equals("")
                        || confirmPasswordInput.getText().toString().equals("")
                        || codeInput.getText().toString().equals("")) {
                    confirmButton.setBackground(ForgetActivity.this.getResources().getDrawable(R.drawable.button_background_light));
                    confirmButton.setClickable(false);
                    confirmButton.setEnabled(false);
                } else {

                    confirmButton.setClickable(true);
                    confirmButton.setEnabled(true);
                    confirmButton.setBackground(ForgetActivity.this.getResources().getDrawable(R.drawable.button_background));

                }

            }
        });
        // Without this watcher, typing the code last would never enable the button, since the
        // other watchers only fire on their own fields.
        codeInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                if (usernameInput.getText().toString().equals("")
                        || passwordInput.getText().toString().equals("")
                        || confirmPasswordInput.getText().toString().equals("")
                        || codeInput.getText().toString().equals("")) {
                    confirmButton.setBackground(ForgetActivity.this.getResources().getDrawable(R.drawable.button_background_light));
                    confirmButton.setClickable(false);
                    confirmButton.setEnabled(false);
                } else {

                    confirmButton.setClickable(true);
                    confirmButton.setEnabled(true);
                    confirmButton.setBackground(ForgetActivity.this.getResources().getDrawable(R.drawable.button_background));

                }
            }
        });
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onMyClick(View v) {
        // Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.forget_send_code:
                requestVerifyCode();
                break;
            case R.id.forget_password_confirm:
                submitPasswordChange();
                break;
        }
    }

    private void submitPasswordChange() {
        // matches() must cover the whole account text, so it needs 6 to 32 characters, all from
        // the class. It is computed up front but only consulted after the empty check.
        boolean usernameValid = Pattern.compile("[a-zA-Z0-9@.-_]{6,32}").matcher(usernameInput.getText().toString()).matches();


        // Checks run in order; the first failure shows its toast and stops. For example, a valid
        // account with password "abc12" (length 5) stops at the under-6 message before the confirm
        // field is looked at.
        if (usernameInput.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入账号");

        } else if (!usernameValid) {
            ToastUtil.show(this, "请输入正确账号");

        } else if (passwordInput.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入密码");

        } else if (passwordInput.getText().toString().length() < 6) {
            ToastUtil.show(this, "密码不能小于6位");

        } else if (passwordInput.getText().toString().length() > 20) {
            ToastUtil.show(this, "密码不能超过20位");

        } else if (confirmPasswordInput.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入确认密码");

        } else if (confirmPasswordInput.getText().toString().length() < 6) {
            ToastUtil.show(this, "确认密码不能小于6位");

        } else if (confirmPasswordInput.getText().toString().length() > 20) {
            ToastUtil.show(this, "确认密码不能超过20位");

        } else if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
            ToastUtil.show(this, "两次密码输入不一致");

        } else if (codeInput.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入短信验证码");

        } else {

            // The dialog must exist before the request, because both callbacks dismiss it.
            showLoadingDialog();

            // Declared final so the anonymous callback can use it to parse the reply.
            final Gson gson = new Gson();
            String url = "https://api.clinic.example/enterprise/login/changePassword";
            Map<String, String> params = null;
            Map<String, String> headers = null;
            try {
                // The signed headers are computed from these same four parameters, so the map must
                // be filled before RequestSigner.sign is called.
                params = new HashMap<>();
                params.put("loginName", usernameInput.getText().toString());
                params.put("code", codeInput.getText().toString());
                params.put("password", passwordInput.getText().toString());
                params.put("AffirmPassword", confirmPasswordInput.getText().toString());
                headers = RequestSigner.sign(params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The request runs asynchronously. This method returns at once, and the result arrives
            // in onResponse or onError.
            OkHttpUtils
                    .post()
                    .url(url)
                    .headers(headers)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response,id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.log("修改密码:onError");
                            // On a transport failure the dialog is closed and a generic timeout
                            // message is shown. The form keeps its contents, so the user can press
                            // confirm again.
                            loadingDialog.dismiss();
                            ToastUtil.show(ForgetActivity.this, "请求超时，请重新请求！");

                        }

                        public void handleResponse(String response, int id) {


                            // Dismissed before parsing, so the dialog closes even when the reply
                            // is malformed.
                            loadingDialog.dismiss();

                            try{

                                LogUtil.log("修改密码:onResponse    " + response);
                                LoginBean loginBean = gson.fromJson(response, LoginBean.class);

                                // Status is compared as the string "200". A null status throws
                                // here and is handled by the catch below, as is a reply that Gson
                                // cannot parse.
                                if (loginBean.getStatus().equals("200")){

                                    ToastUtil.show(ForgetActivity.this, loginBean.getMessage());

                                    // Saves the account into the "login" preferences and writes a
                                    // blank value over any stored password.
                                    PrefsHelper prefsHelper = new PrefsHelper(ForgetActivity.this,"login");
                                    prefsHelper.put(new PrefsHelper.KeyValue("username",usernameInput.getText().toString()));
                                    // 密码不存本地，清掉以前存下的
                                    prefsHelper.put(new PrefsHelper.KeyValue("password",""));

                                    // Opens the account login screen and finishes this one, so
                                    // pressing back does not return to the reset form.
                                    Intent intent = new Intent(ForgetActivity.this, LoginAccountActivity.class);
                                    startActivity(intent);
                                    finish();

                                }else {
                                    // Any other status shows the server's message and leaves the
                                    // form as is for another try.
                                    ToastUtil.show(ForgetActivity.this,loginBean.getMessage());
                                }



                        }catch (Exception e){

                            e.printStackTrace();

                            ToastUtil.show(ForgetActivity.this, "数据请求异常，请稍后再试！");

                        }

                        }
                    });
        }
    }

    /**
     * Requests an SMS code for the entered account. It checks only that the account and both
     * passwords are present and equal, not their lengths or the account pattern, and it sends only
     * loginName.
     */
    private void requestVerifyCode() {

        if (usernameInput.getText().toString().length() == 0) {

            ToastUtil.show(this, "请输入用户名");

        } else if (passwordInput.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入新密码");

        } else if (confirmPasswordInput.getText().toString().length() == 0) {

            ToastUtil.show(this, "请再次输入新密码");

        } else if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
            ToastUtil.show(this, "两次密码输入不一致");

        } else {
            showLoadingDialog();

            final Gson gson = new Gson();
            String url = "https://api.clinic.example/enterprise/login/sendValidateCode";
            Map<String, String> params = null;
            Map<String, String> headers = null;
            try {
                params = new HashMap<>();
                params.put("loginName", usernameInput.getText().toString());
                // The signature covers just the single loginName parameter sent to this endpoint.
                headers = RequestSigner.sign(params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            OkHttpUtils
                    .post()
                    .url(url)
                    .headers(headers)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response,id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed code request leaves the send view enabled and the timer
                            // idle, so the user can retry immediately.
                            loadingDialog.dismiss();
                            ToastUtil.show(ForgetActivity.this, "请求超时，请重新请求！");

                        }

                        public void handleResponse(String response, int id) {


                            loadingDialog.dismiss();

                            try {

                                LogUtil.log("发送验证码   " + response);
                                SendCodeBean sendCodeBean = gson.fromJson(response, SendCodeBean.class);


                                    // Only a "200" status disables the send view and starts the
                                    // five-minute countdown. Any other status shows the server's
                                    // message and keeps the view clickable.
                                    if (sendCodeBean.getStatus().equals("200")){

                                        sendCodeView.setEnabled(false);
                                        countDownTimer.start();

                                        ToastUtil.show(ForgetActivity.this, sendCodeBean.getMessage());

                                    }else {
                                        ToastUtil.show(ForgetActivity.this,sendCodeBean.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    ToastUtil.show(ForgetActivity.this, "数据请求异常，请稍后再试！");

                            }


                        }
                    });
        }
    }

    /**
     * Creates a fresh dialog on each call and replaces the field, so the callbacks dismiss the one
     * shown for the latest request. Touches outside the dialog do not close it.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(ForgetActivity.this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no later tick or finish callback touches this screen's views
        // after it is destroyed.
        countDownTimer.cancel();
    }

}
