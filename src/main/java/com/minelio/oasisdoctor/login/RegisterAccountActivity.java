/*
 * Collects a new account's phone number, login name, password and confirmation, SMS code and
 * registration code, checks them on the device, and then registers through two server calls.
 * Tapping register with the agreement box checked runs verifyInvitationCode, which posts the
 * registration code. On status "200" it stores the returned vivacode in vivaCode and opens a
 * confirm dialog showing the returned name. Confirming that dialog calls registerAccount, which
 * posts the full form together with vivaCode. The send-code link calls requestSmsCode, and on
 * success the link is disabled while a five-minute countdown runs. Every request signs its
 * parameter map into headers with RequestSigner.sign, shows a new LoadingDialog, and dismisses it
 * in both the response and the error callback.
 */
package com.minelio.oasisdoctor.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.bean.LoginBean;
import com.minelio.oasisdoctor.login.bean.SendCodeBean;
import com.minelio.oasisdoctor.login.perfect.UserPerfectActivity;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.RequestSigner;
import com.minelio.oasisdoctor.util.StatusBarUtil;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class RegisterAccountActivity extends BaseActivity {


    private RelativeLayout backLayout;

    private LinearLayout registerShowLayout;

    private TextView titleText;

    private TextView userAgreementText;
    private TextView privacyPolicyText;

    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText phoneInput;
    private EditText invitationCodeInput;
    /**
     * Declared as a TextView although it holds the SMS code the user types; only its text is read,
     * in verifyInvitationCode and registerAccount.
     */
    private TextView smsCodeView;
    private CheckBox agreeCheckBox;
    private Button registerButton;
    /**
     * Send-code link that also shows the countdown: disabled and relabelled each second while the
     * timer runs, then re-enabled by onFinish.
     */
    private TextView sendCodeText;
    private TextView agreementLinkText;

    /**
     * Built once in initData and restarted after each successful send; onDestroy cancels it so
     * ticks stop touching views.
     */
    private CountDownTimer countDownTimer;

    /**
     * Replaced on every showLoadingDialog call; each callback dismisses whichever instance this
     * field holds when the callback runs.
     */
    private LoadingDialog loadingDialog;

    /**
     * Null until a registration-code lookup returns status "200"; registerAccount sends it as
     * regVivacode.
     */
    private String vivaCode;

    @Override
    protected int getLayoutId() {
        return R.layout.login_register;
    }

    @Override
    protected void initView() {

        StatusBarUtil.apply(this);

        titleText = findViewById(R.id.title_name);

        backLayout = findViewById(R.id.back);

        userAgreementText = findViewById(R.id.tv_user_xieyi);
        privacyPolicyText = findViewById(R.id.tv_user_yinsi);

        registerShowLayout = findViewById(R.id.register_show);

        usernameInput = findViewById(R.id.register_username);
        passwordInput = findViewById(R.id.register_pass);
        confirmPasswordInput = findViewById(R.id.register_pass2);
        phoneInput = findViewById(R.id.register_phone);
        smsCodeView = findViewById(R.id.register_message);
        invitationCodeInput = findViewById(R.id.register_invitation_code);
        sendCodeText = findViewById(R.id.register_send_code);
        agreementLinkText = findViewById(R.id.register_user_agreement);
        registerButton = findViewById(R.id.register_register);
        agreeCheckBox = findViewById(R.id.register_agreement);
        // This activity is the listener for all seven views, and onMyClick dispatches on the view
        // id.
        privacyPolicyText.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        agreementLinkText.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        // Masks both password fields so the typed characters are hidden.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        titleText.setText("");
        // Total 1000 * 60 * 5 = 300000 ms with a 1000 ms tick; onTick shows whole seconds left, so
        // 299500 ms remaining displays as "299s".
        countDownTimer = new CountDownTimer(1000 * 60 * 5, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeText.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Re-enabling here is the only way the link becomes tappable again after a
                // successful send.
                sendCodeText.setEnabled(true);
                sendCodeText.setText("重新发送");
            }
        };
        // Checks the login name when the keyboard sends a Send or Done action, or when an Enter
        // key-down event arrives.
        usernameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent
                        != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN
                        == keyEvent.getAction())) {
                    //处理事件 判断输入是否符合要求
                    String allowedChars = "[a-zA-Z0-9@._-]{0,32}";
                    // This looser rule, 0 to 32 characters with '-' allowed, accepts an empty
                    // field and a name like "ab-c". The register-time rule needs 6 to 32
                    // characters and has no '-'.
                    Pattern pattern = Pattern.compile(allowedChars);
                    Matcher matcher = pattern.matcher(usernameInput.getText().toString());
                    // A mismatch clears the whole field, not only the disallowed characters.
                    if (!matcher.matches()) {
                        usernameInput.setText("");
                        ToastUtil.show(RegisterAccountActivity.this, "您只能输入\n英文、数字、\"@\"、\"-\"、\"_\"、\".\"");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initOther() {

    }


    /**
     * Ids without a case, such as the checkbox and register_user_agreement, fall to default and do
     * nothing.
     */
    @Override
    public void onMyClick(View v) {

        switch (v.getId()) {
            case R.id.tv_user_xieyi:
                // Both agreement links open UserAgreementActivity with the extra "agreement" set
                // to "user" or "yinsi"; only these two values are sent from here.
                Intent intent = new Intent(this, UserAgreementActivity.class);
                intent.putExtra("agreement", "user");
                startActivity(intent);
                break;
            case R.id.tv_user_yinsi:
                Intent privacyIntent = new Intent(this, UserAgreementActivity.class);
                privacyIntent.putExtra("agreement", "yinsi");
                startActivity(privacyIntent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.register_send_code:
                requestSmsCode();
                break;
            case R.id.register_register:
                // Nothing is validated or sent unless the agreement box is checked.
                if(agreeCheckBox.isChecked()){
                    verifyInvitationCode();
                } else{
                    ToastUtil.show(this, "请同意用户协议与隐私条款");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: phone, login
     * name, password, confirmation, password equality, SMS code, registration code. Only when all
     * pass does it post the registration code to look up the organisation it belongs to.
     */
    private void verifyInvitationCode() {

        // Each rule accepts only letters, digits, '@', '.' and '_': 6 to 32 characters for the
        // account and 6 to 20 for the password.
        String accountRule = "[a-zA-Z0-9@._]{6,32}";
        String passwordRule = "[a-zA-Z0-9@._]{6,20}";

        Pattern accountPattern = Pattern.compile(accountRule);
        Matcher accountMatcher = accountPattern.matcher(usernameInput.getText().toString());

        Pattern passwordPattern = Pattern.compile(passwordRule);
        Matcher passwordMatcher = passwordPattern.matcher(passwordInput.getText().toString());

        // The confirmation is checked against the password pattern too, so it gets the same length
        // and character limits.
        Matcher confirmMatcher = passwordPattern.matcher(confirmPasswordInput.getText().toString());
        if (phoneInput.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入手机号");
        } else if (phoneInput.getText().toString().length() != 11) {
            ToastUtil.show(this, "请输入正确手机号");
        } else if (usernameInput.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入账号");
        } else if (usernameInput.getText().toString().length() < 6) {
            ToastUtil.show(this, "账号不能小于6位");
        } else if (usernameInput.getText().toString().length() > 32) {
            ToastUtil.show(this, "账号不能超过32位");
        } else if (!accountMatcher.matches()) {
            ToastUtil.show(this, "您只能输入\n英文、数字、\"@\"、\"_\"、\".\"");
            usernameInput.setText("");
        } else if (passwordInput.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入密码");
        } else if (passwordInput.getText().toString().length() < 6) {
            ToastUtil.show(this, "密码不能小于6位");
        } else if (passwordInput.getText().toString().length() > 20) {
            ToastUtil.show(this, "密码不能超过20位");
        } else if (!passwordMatcher.matches()) {
            ToastUtil.show(this, "您只能输入\n英文、数字、\"@\"、\"_\"、\".\"");
            passwordInput.setText("");
        } else if (confirmPasswordInput.getText().toString().length() == 0) {
            ToastUtil.show(this, "请确认密码");
        } else if (confirmPasswordInput.getText().toString().length() < 6) {
            ToastUtil.show(this, "确认密码不能小于6位");
        } else if (confirmPasswordInput.getText().toString().length() > 20) {
            ToastUtil.show(this, "确认密码不能超过20位");
        } else if (!confirmMatcher.matches()) {
            ToastUtil.show(this, "您只能输入\n英文、数字、\"@\"、\"_\"、\".\"");
            confirmPasswordInput.setText("");
        } else if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
            ToastUtil.show(this, "两次密码输入不一致");
        } else if (smsCodeView.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入短信验证码");
        } else if (invitationCodeInput.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入注册码");
        } else {
            showLoadingDialog();
            final Gson gson = new Gson();
            Map<String, String> map = null;
            Map<String, String> signMap = null;
            try {
                HashMap<String, String> paraMap = new HashMap<>();
                // Only the registration code, sent as minelioId, and the fixed roleType "GP" are
                // posted at this step; the rest of the form waits for registerAccount.
                paraMap.put("minelioId", invitationCodeInput.getText().toString());
                paraMap.put("roleType", "GP");
                map = paraMap;
                // The map returned by RequestSigner.sign is sent as headers, and the same paraMap
                // is sent as form parameters.
                signMap = RequestSigner.sign(paraMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkHttpUtils
                    .post()
                    .url("https://api.clinic-portal.example/enterprise/login/infoByRegCode")
                    .headers(signMap)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        private void handleResponse(String response, int id) {
                            // The dialog is dismissed before parsing, so a parse failure still
                            // closes it.
                            loadingDialog.dismiss();
                            try {
                                LogUtil.log("注册码获取会员信息:    " + response);
                                // A missing status or result throws inside the try, and the catch
                                // shows the generic data-error toast.
                                LoginBean loginBean = gson.fromJson(response, LoginBean.class);
                                if (loginBean.getStatus().equals("200")) {
                                    // vivaCode is set just after the dialog is built but before
                                    // the user can tap it, so registerAccount sees the new value.
                                    showConfirmDialog(loginBean.getStatus(), loginBean.getResult().getName());
                                    vivaCode = loginBean.getResult().getVivacode();
                                } else {
                                    // On a non-"200" status, the server message is passed in the
                                    // name slot and shown as the dialog text.
                                    showConfirmDialog(loginBean.getStatus(), loginBean.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(RegisterAccountActivity.this,
                                        "数据请求异常，请稍后再试！");
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.log("注册码获取会员信息" + ":" + "onError");
                            loadingDialog.dismiss();
                            ToastUtil.show(RegisterAccountActivity.this,
                                    "请求超时，请重新请求！");
                        }
                    });
        }
    }

    /**
     * The meaning of name depends on status: the organisation name on "200", the server's error
     * message otherwise. Only the confirm button on the "200" branch goes on to registerAccount;
     * every other choice just dismisses.
     */
    private void showConfirmDialog(String status, final String name) {

        if (status.equals("200")) {
            new ConfirmDialog(this, R.style.dialog, "您将要注册到”" + name + "”下", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirmed) {
                    if (confirmed) {
                        dialog.dismiss();
                        registerAccount(name);
                    } else {
                        dialog.dismiss();
                    }
                }
            })
                    .setTitleText("确认注册信息")
                    .show();
        } else {
            new ConfirmDialog(this, R.style.dialog, name, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirmed) {
                    if (confirmed) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            })
                    .setTitleText("确认注册信息")
                    .show();
        }
    }

    /**
     * Posts the full registration form with vivaCode from the earlier lookup. The fields are read
     * again here, when the user confirms, not captured when validation ran.
     */
    private void registerAccount(String name) {

        showLoadingDialog();
        final Gson gson = new Gson();
        Map<String, String> map = null;
        Map<String, String> signMap = null;
        try {
            HashMap<String, String> paraMap = new HashMap<>();
            paraMap.put("regVivacode", this.vivaCode);
            paraMap.put("loginName", usernameInput.getText().toString());
            paraMap.put("phone", phoneInput.getText().toString());
            paraMap.put("roleType", "GP");
            paraMap.put("smsValidateCode", smsCodeView.getText().toString());
            paraMap.put("password", passwordInput.getText().toString());
            // Both the password and its confirmation are sent, as password and affirmPassword.
            paraMap.put("affirmPassword", confirmPasswordInput.getText().toString());
            map = paraMap;
            signMap = RequestSigner.sign(paraMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url("https://api.clinic-portal.example/enterprise/login/registered")
                .headers(signMap)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    private void handleResponse(String response, int id) {
                        loadingDialog.dismiss();
                        try {
                            LogUtil.log("注册:onResponse    " + response);
                            LoginBean loginBean = gson.fromJson(response, LoginBean.class);
                            // On success, the profile is stored under the "doctor" prefs with
                            // perfect = "false". The user is then sent to UserPerfectActivity with
                            // type "0".
                            if (loginBean.getStatus().equals("200")) {
                                ToastUtil.show(RegisterAccountActivity.this, loginBean.getMessage());
                                PrefsHelper prefsHelper = new PrefsHelper(RegisterAccountActivity.this, "doctor");
                                prefsHelper.put(new PrefsHelper.KeyValue("certificationMobile", loginBean.getResult().getCertificationMobile()));
                                prefsHelper.put(new PrefsHelper.KeyValue("loginName", loginBean.getResult().getLoginName()));
                                prefsHelper.put(new PrefsHelper.KeyValue("userName", loginBean.getResult().getName()));
                                prefsHelper.put(new PrefsHelper.KeyValue("userId", loginBean.getResult().getId()));
                                prefsHelper.put(new PrefsHelper.KeyValue("perfect", "false"));
                                Intent intent = new Intent(RegisterAccountActivity.this, UserPerfectActivity.class);
                                intent.putExtra("type", "0");
                                // finish after startActivity removes the registration screen from
                                // the back stack.
                                startActivity(intent);
                                finish();
                            } else {
                                // On failure only the server message is shown; the form keeps its
                                // contents for another try.
                                ToastUtil.show(RegisterAccountActivity.this, loginBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(RegisterAccountActivity.this,
                                    "数据请求异常，请稍后再试！");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.log("注册" + ":" + "onError");
                        loadingDialog.dismiss();
                        ToastUtil.show(RegisterAccountActivity.this,
                                "请求超时，请重新请求！");
                    }
                });
    }

    /**
     * Checks only that the login name and phone are non-empty, with no length or pattern checks,
     * before asking the server to send an SMS code.
     */
    private void requestSmsCode() {
        if (usernameInput.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入账号");
        } else if (phoneInput.getText().toString().length() == 0) {
            ToastUtil.show(this, "请输入手机号");
        } else {
            showLoadingDialog();
            final Gson gson = new Gson();
            Map<String, String> map = null;
            Map<String, String> signMap = null;
            try {
                HashMap<String, String> paraMap = new HashMap<>();
                paraMap.put("loginName", usernameInput.getText().toString());
                paraMap.put("phone", phoneInput.getText().toString());
                paraMap.put("mark", "1");
                map = paraMap;
                signMap = RequestSigner.sign(paraMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkHttpUtils
                    .post()
                    .url("https://api.clinic-portal.example/enterprise/login/registeredValidatCode")
                    .headers(signMap)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        private void handleResponse(String response, int id) {
                            loadingDialog.dismiss();
                            try {
                                LogUtil.log("发送验证码   " + response);
                                SendCodeBean sendCodeBean = gson.fromJson(response, SendCodeBean.class);
                                if (sendCodeBean.getStatus().equals("200")) {
                                    // The link is disabled before the countdown starts so it
                                    // cannot send again until onFinish re-enables it.
                                    sendCodeText.setEnabled(false);
                                    countDownTimer.start();
                                    ToastUtil.show(RegisterAccountActivity.this, sendCodeBean.getMessage());
                                } else {
                                    // A non-"200" reply leaves the link enabled and starts no
                                    // countdown.
                                    ToastUtil.show(RegisterAccountActivity.this, sendCodeBean.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(RegisterAccountActivity.this,
                                        "数据请求异常，请稍后再试！");
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request starts no countdown, so the link stays tappable.
                            loadingDialog.dismiss();
                            ToastUtil.show(RegisterAccountActivity.this,
                                    "请求超时，请重新请求！");
                        }
                    });
        }
    }

    /**
     * Builds a new dialog on each call and stores it in loadingDialog for the callbacks to
     * dismiss; touching outside it does not close it.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick and onFinish no longer update sendCodeText after the
        // activity is destroyed.
        countDownTimer.cancel();
    }
}
