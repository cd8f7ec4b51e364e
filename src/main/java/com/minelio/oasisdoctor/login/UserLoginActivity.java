/*
 * Signs in with an account name and password, then opens the main screen. ButterKnife binds the
 * views, and two text watchers show or hide each field's clear button. The login button posts the
 * credentials as a form. On a response with status "200", the URL-encoded userInfo is decoded,
 * parsed with Gson and written to the "doctor" preferences before MainAgreement starts. The
 * loadingDialog field is shared between showLoadingDialog and the request callbacks. Back, from
 * the key or the on-screen button, starts LoginActivity again.
 */
package com.minelio.oasisdoctor.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.MainAgreement;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.application.MyApplication;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.bean.LoginUserInfo;
import com.minelio.oasisdoctor.login.bean.MainBean;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLDecoder;

import okhttp3.Call;

/**
 * Login by account name and password. Views are injected by ButterKnife in initView.
 */
public class UserLoginActivity extends BaseActivity {
    /**
     * Account field; its text is posted as loginName without trimming.
     */
    @BindView(R.id.et_account_login)
    EditText etAccountLogin;
    /**
     * Clear button for the account field; it is wired to viewsClick and toggled by the account
     * watcher.
     */
    @BindView(R.id.user_phone_delete)
    RelativeLayout userPhoneDelete;
    @BindView(R.id.user_pw)
    EditText userPw;
    /**
     * Clear button for the password field; it is shown only while userPw is non-empty.
     */
    @BindView(R.id.user_pw_delete)
    RelativeLayout userPwDelete;
    @BindView(R.id.btn_user_login)
    Button btnUserLogin;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroy, so it is non-null for
     * the activity's whole visible life.
     */
    private Unbinder unbinder;
    /**
     * Holds the most recent dialog from showLoadingDialog. The callbacks dismiss whatever dialog
     * is in this field when the response arrives.
     */
    private LoadingDialog loadingDialog;
    private MyApplication app;

    @Override
    protected void initView() {
        // Bound fields stay null until this runs, so initListener must run after initView.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The application object is fetched only once per activity instance.
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        etAccountLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each clear button is visible only while its field has text.
                if (!etAccountLogin.getText().toString().equals("")) {
                    userPhoneDelete.setVisibility(View.VISIBLE);
                } else {
                    userPhoneDelete.setVisibility(View.GONE);
                }
            }
        });

        userPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!userPw.getText().toString().equals("")) {
                    userPwDelete.setVisibility(View.VISIBLE);
                } else {
                    userPwDelete.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void initExtra() {

    }

    /**
     * Left empty because this screen's clicks go through viewsClick instead.
     */
    @Override
    public void onMyClick(View v) {

    }

    /**
     * Clicks reach this method through the generated binding, which debounces them.
     */
    @OnClick({R.id.back, R.id.user_phone_delete, R.id.user_pw_delete, R.id.btn_user_login})
    public void viewsClick(View view) {
        // Each case handles one of the four ids in the @OnClick list; any other id does nothing.
        switch (view.getId()) {
            case R.id.back:
                // Routes the on-screen back arrow through the overridden onBackPressed, so it also
                // reopens LoginActivity.
                onBackPressed();
                break;
            case R.id.user_phone_delete:
                etAccountLogin.setText("");
                break;
            case R.id.user_pw_delete:
                userPw.setText("");
                break;
            case R.id.btn_user_login:
                doLogin();
                break;
        }
    }

    /**
     * Fields are checked in order, account first. With both fields empty, only the account toast
     * is shown and no request is sent.
     */
    private void doLogin() {
        // Only emptiness is checked. The account and password are sent exactly as typed.
        if (TextUtils.isEmpty(etAccountLogin.getText().toString())) {
            ToastUtil.showToast(this, "账号不能为空");
        } else if (TextUtils.isEmpty(userPw.getText().toString())) {
            ToastUtil.showToast(this, "密码不能为空");
        } else {
            final Gson gson = new Gson();
            // Shown before the request starts. Each outcome path below dismisses it.
            showLoadingDialog();
            // Unlike the SMS flow, no signed headers are added to this request.
            OkHttpUtils
                    .post()
                    .url("https://api.service.example/oasisdoctor/api/login/toLoginByAccountPassword")
                    .addParams("loginName", etAccountLogin.getText().toString())
                    .addParams("password", userPw.getText().toString())
                    .addParams("from", "m")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            // Delegates to handleResponse, which does all parsing and routing
                            // inside its own try blocks.
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network or HTTP failures close the dialog and leave both fields as
                            // typed, so the user can retry.
                            loadingDialog.dismiss();
                            ToastUtil.showToast(UserLoginActivity.this, "登录失败");
                        }

                        public void handleResponse(String response, int id) {
                            // Dismissed before parsing, so the dialog closes even when the
                            // response is malformed.
                            loadingDialog.dismiss();
                            try {
                                LogUtil.log("手机短信登录:  " + response);
                                // Gson returns null for an empty body. The getStatus call then
                                // throws, and the outer catch shows the generic error toast.
                                MainBean mainBean = gson.fromJson(response, MainBean.class);
                                // 登录成功，返回的 status == 200
                                if (mainBean.getStatus().equals("200")) {
                                    // No loginPhone is written here, so LaunchAty skips login next
                                    // time only if an earlier SMS login stored a phone.
                                    String userInfo;
                                    try {
                                        // The value arrives percent-encoded and is decoded as
                                        // UTF-8 before parsing. For example, "%7B%22userId%22"
                                        // becomes {"userId".
                                        userInfo = URLDecoder.decode(mainBean.getResult().getUserInfo(), "UTF-8");
                                        LogUtil.log("手机短信登录 解密后： " + userInfo);
                                        LoginUserInfo userInfoBean = gson.fromJson(userInfo, LoginUserInfo.class);

                                        //存储返回的用户信息
                                        PreferenceHelper doctorPrefs = new PreferenceHelper(UserLoginActivity.this, "doctor");
                                        // These keys match the ones the SMS login writes. Each
                                        // login overwrites the previous user's values.
                                        doctorPrefs.putValue(new PreferenceHelper.KeyValue("certificationMobile", userInfoBean.getCertificationMobile()));
                                        doctorPrefs.putValue(new PreferenceHelper.KeyValue("loginName", userInfoBean.getLoginName()));
                                        doctorPrefs.putValue(new PreferenceHelper.KeyValue("roleType", userInfoBean.getRoleType()));
                                        // userId is the "doctor" key LaunchAty checks on the next
                                        // launch.
                                        doctorPrefs.putValue(new PreferenceHelper.KeyValue("userId", userInfoBean.getUserId()));
                                        doctorPrefs.putValue(new PreferenceHelper.KeyValue("userName", userInfoBean.getUserName()));
                                        // Reads userId back from the "doctor" preferences only to
                                        // log it.
                                        Log.e("xxx", "onResponse: " + doctorPrefs.getValue("userId"));

                                        ToastUtil.showToast(UserLoginActivity.this, "登录成功");
                                        Intent intent = new Intent(UserLoginActivity.this, MainAgreement.class);
                                        startActivity(intent);
                                        // This screen finishes, so back from MainAgreement does
                                        // not return to the login form.
                                        finish();
                                    } catch (Exception e) {
                                        // A decode or parse failure keeps the screen open with a toast.
                                        e.printStackTrace();
                                        ToastUtil.showToast(UserLoginActivity.this, "数据请求异常，请稍后再试！");
                                    }
                                } else {
                                    // A non-200 status shows the server's message and keeps the
                                    // screen open with its input intact.
                                    ToastUtil.showToast(UserLoginActivity.this, mainBean.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Covers malformed JSON and a missing status field. No preferences
                                // have been written when this path runs.
                                ToastUtil.showToast(UserLoginActivity.this, "数据请求异常，请稍后再试！");
                            }
                        }
                    });


        }
    }

    /**
     * 展示等待对话框
     */
    private void showLoadingDialog() {
        // Each login attempt creates a new dialog, which replaces the field's reference to the
        // previous one.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // LoginActivity finished itself when it opened this screen, so it is started again here.
        Intent intent = new Intent(UserLoginActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Runs after super.onDestroy.
        super.onDestroy();
        // Clears the bound fields and their listeners. Views must not be used after this.
        unbinder.unbind();
    }


}
