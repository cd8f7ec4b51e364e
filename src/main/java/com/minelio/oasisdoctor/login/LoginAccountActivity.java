/*
 * Signs a user in with an account name and password, then sends them to the screen that matches
 * the account state the server returns. initViews binds the widgets and the click targets,
 * initListeners enables the login button only while both fields hold text, and onStart fills the
 * fields from the "login" preferences. A tap on the login button runs login(), which posts the
 * signed form and parses the JSON reply. On a "200" status, the decoded user profile is copied
 * into the "doctor" preferences. The "perfect", "state" and "isActivate" result fields then pick
 * the next activity or message.
 */
package com.minelio.oasisdoctor.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.MainActivity;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.activate.LoginActiveActivity;
import com.minelio.oasisdoctor.login.bean.LoginBean;
import com.minelio.oasisdoctor.login.bean.LoginUserInfo;
import com.minelio.oasisdoctor.login.perfect.UserPerfectActivity;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.RequestSigner;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Shows the account-and-password login screen; clicks are handled by the id switch in onMyClick.
 */
public class LoginAccountActivity extends BaseActivity {
    private EditText username_login,password_login;
    private RelativeLayout back;
    private TextView mTitleName,forget_password;
    private Button account;
    private ImageView show_pass;
    /**
     * Password visibility toggle state: 0 means the text is masked, 1 means it is shown; initViews
     * starts in the masked state to match 0.
     */
    private int show_pass_flag = 0;
    private TextView user_xieyi,user_yinsi;
    /**
     * Created fresh for each login attempt by showLoadingDialog and dismissed by both network
     * callbacks, so it is null until the first login.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.login_account;
    }

    @Override
    protected void initViews() {
        mTitleName = (TextView) findViewById(R.id.title_name);
        back = (RelativeLayout) findViewById(R.id.back);
        username_login = (EditText) findViewById(R.id.account_username);
        password_login = (EditText) findViewById(R.id.account_password);
        forget_password = (TextView) findViewById(R.id.forget_password);
        account = (Button) findViewById(R.id.account_login) ;
        show_pass = (ImageView) findViewById(R.id.account_show_pass);
        user_xieyi = (TextView)findViewById(R.id.tv_user_xieyi);
        user_yinsi = (TextView)findViewById(R.id.tv_user_yinsi);

        // The ids registered here are exactly the cases that onMyClick switches on; a view added
        // here without a matching case would do nothing.
        back.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        account.setOnClickListener(this);
        show_pass.setOnClickListener(this);
        user_xieyi.setOnClickListener(this);
        user_yinsi.setOnClickListener(this);

        // Masks the password at startup so the field agrees with show_pass_flag being 0.
        password_login.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void initData() {
        mTitleName.setText("");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each field is filled only when its stored value is non-empty. A successful login writes
        // an empty password, so later starts leave the password field blank.
        PrefsHelper prefsHelper =  new PrefsHelper(this,"login");
        String    username  = prefsHelper.getString("username");
        String    password  = prefsHelper.getString("password");
        if (!TextUtils.isEmpty(username)){
            username_login.setText(username);
        }
        if (!TextUtils.isEmpty(password)){
            password_login.setText(password);
        }
    }

    @Override
    protected void initListeners() {
        // The button stays disabled until a text watcher sees both fields non-empty, so an
        // untouched screen cannot submit.
        account.setClickable(false);
        account.setEnabled(false);
        username_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every edit of the username. The same check sits in the password
                // watcher, so a change to either field re-evaluates both fields, and the button's
                // enabled state and background always match.
                if(!username_login.getText().toString().equals("")&&!password_login.getText().toString().equals("")){
                    account.setClickable(true);
                    account.setEnabled(true);
                    account.setBackground(getResources().getDrawable(R.drawable.button_background));
                } else {
                    account.setBackground(getResources().getDrawable(R.drawable.button_background_light));
                    account.setClickable(false);
                    account.setEnabled(false);
                }
            }
        });
        password_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the username watcher. For example, clearing the password while the
                // username still holds text switches the button back to the light background and
                // disables it.
                if(!username_login.getText().toString().equals("")&&!password_login.getText().toString().equals("")){
                    account.setClickable(true);
                    account.setEnabled(true);
                    account.setBackground(getResources().getDrawable(R.drawable.button_background));
                } else {
                    account.setBackground(getResources().getDrawable(R.drawable.button_background_light));
                    account.setClickable(false);
                    account.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initAdditional() {

    }

    @Override
    public void onMyClick(View v) {
        // Declared once so the two agreement cases can share it; the other cases build their own
        // intents or none.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.forget_password:
                Intent forgetIntent = new Intent(LoginAccountActivity.this,
                        ForgetActivity.class);
                startActivity(forgetIntent);
                break;
            case R.id.account_login:
                login();
                break;
            case R.id.account_show_pass:
                // Flips between masked and plain display. With a 6-character password, both
                // branches call setSelection(6), so the cursor returns to the end after the
                // transformation change.
                if (show_pass_flag == 0) {
                    show_pass_flag = 1;
                    password_login.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    show_pass.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye));
                    password_login.setSelection(password_login.getText().toString().length());
                } else {
                    show_pass_flag = 0;
                    password_login.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    show_pass.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye_un));
                    password_login.setSelection(password_login.getText().toString().length());
                }
                break;
            case R.id.tv_user_xieyi:
                intent =new Intent(LoginAccountActivity.this, UserAgreementActivity.class);
                // Both agreement links open the same activity; only the "agreement" extra ("user"
                // or "yinsi") tells it which text to show.
                intent.putExtra("agreement","user");
                startActivity(intent);
                break;
            case R.id.tv_user_yinsi:
                intent =new Intent(LoginAccountActivity.this, UserAgreementActivity.class);
                intent.putExtra("agreement","yinsi");
                startActivity(intent);
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // These guards duplicate the button-enabling rule, so login() also refuses empty input if
        // it is reached with an empty field. Each guard shows a prompt and returns before any
        // dialog or request is started.
        if (username_login.getText().toString().length() == 0) {
            ToastUtil.show(LoginAccountActivity.this, "请输入账号");
            return;
        }
        if (password_login.getText().toString().length() == 0) {
            ToastUtil.show(LoginAccountActivity.this, "请输入密码");
            return;
        }
        // The dialog is shown before the request is built; each later path dismisses it from the
        // callbacks.
        showLoadingDialog();
        final Gson gson =new Gson();
        Map<String,String> params = null;
        Map<String, String> headers = null;
        try{
            // The form carries loginName, password and a fixed from value of "m". The headers come
            // from RequestSigner.sign over this same map, so the headers match the fields that are
            // posted.
            params =  new HashMap<>();
            params.put("loginName",username_login.getText().toString());
            params.put("password",password_login.getText().toString());
            params.put("from", "m");
            headers = RequestSigner.sign(params);
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("https://api.example-service.example/enterprise/login/toLoginByAccountPassword")
                .headers(headers)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport failure the dialog is closed and a generic login-failed
                        // toast is shown; no preferences are touched.
                        loadingDialog.dismiss();
                        ToastUtil.show(LoginAccountActivity.this, "登录失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response,id);
                    }

                    private void handleResponse(String response, int id) {
                        // The dialog is dismissed first so that it closes on every outcome,
                        // including the parse errors caught below.
                        loadingDialog.dismiss();
                        try{
                            LogUtil.log("账号密码登录:onResponse    "+response);
                            LoginBean loginBean = gson.fromJson(response,LoginBean.class);
                            // Status is compared as the string "200". Any other value shows the
                            // server's own message and leaves preferences unchanged.
                            if (loginBean.getStatus().equals("200")) {
                                PrefsHelper prefsHelper = new PrefsHelper(LoginAccountActivity.this,"login");
                                // Only the account name is remembered. The password key is
                                // overwritten with an empty string, which makes onStart skip it
                                // from then on.
                                prefsHelper.put(new PrefsHelper.KeyValue("username",username_login.getText().toString()));
                                // 密码不存本地，清掉以前存下的
                                prefsHelper.put(new PrefsHelper.KeyValue("password",""));

                                try {
                                    // The userInfo field arrives URL-encoded. It is decoded as
                                    // UTF-8 into a JSON string and then parsed into LoginUserInfo.
                                    String userInfo = URLDecoder.decode(loginBean.getResult().getUserInfo(), "UTF-8");
                                    LogUtil.log("账号密码登录解密后： "+userInfo);
                                    LoginUserInfo info = gson.fromJson(userInfo,LoginUserInfo.class);

                                    // Profile fields are copied into a separate "doctor"
                                    // preferences file for use outside this screen.
                                    PrefsHelper phy = new PrefsHelper(LoginAccountActivity.this,"doctor");
                                    phy.put(new PrefsHelper.KeyValue("avatar",info.getAvatar()));
                                    phy.put(new PrefsHelper.KeyValue("certificationMobile",info.getCertificationMobile()));
                                    phy.put(new PrefsHelper.KeyValue("loginName",info.getLoginName()));
                                    phy.put(new PrefsHelper.KeyValue("nickname",info.getNickname()));
                                    phy.put(new PrefsHelper.KeyValue("roleId",info.getRoleId()));
                                    phy.put(new PrefsHelper.KeyValue("roleName",info.getRoleName()));
                                    phy.put(new PrefsHelper.KeyValue("roleType",info.getUserType()));
                                    phy.put(new PrefsHelper.KeyValue("userId",info.getUserId()));
                                    phy.put(new PrefsHelper.KeyValue("userName",info.getUserName()));
                                    phy.put(new PrefsHelper.KeyValue("realName",info.getRealName()));
                                    phy.put(new PrefsHelper.KeyValue("userType",info.getUserType()));
                                    phy.put(new PrefsHelper.KeyValue("minelioId",info.getMinelioId()));
                                    // perfect starts as "false" and is raised to "true" only on
                                    // the fully approved path (perfect "1" with state "0").
                                    phy.put(new PrefsHelper.KeyValue("perfect","false"));

                                    // "0" and "2" both open the profile-completion screen and
                                    // differ only in the "type" extra. This activity stays open
                                    // underneath in both cases.
                                    if (loginBean.getResult().getPerfect().equals("0")){//未完善资料
                                        Intent intent = new Intent(LoginAccountActivity.this,UserPerfectActivity.class);
                                        intent.putExtra("type","0");
                                        startActivity(intent);
                                    }else if (loginBean.getResult().getPerfect().equals("2")){//信息审核不通过，请等待完善
                                        Intent intent = new Intent(LoginAccountActivity.this,UserPerfectActivity.class);
                                        intent.putExtra("type","2");
                                        startActivity(intent);
                                    }else if (loginBean.getResult().getPerfect().equals("1")){//信息完善状态
                                        // Inside perfect "1", state chooses the outcome. Only
                                        // state "0" finishes this activity; states "1", "2" and
                                        // "3" leave it on the back stack.
                                        if(loginBean.getResult().getState().equals("0")){//通用成功用户
                                            phy.put(new PrefsHelper.KeyValue("perfect","true"));
                                            // isActivate "1" goes to MainActivity. Any other
                                            // value, for example "0", stores isActivate "false",
                                            // opens the activation screen and finishes this one,
                                            // then shows the activate-first toast.
                                            if (loginBean.getResult().getIsActivate().equals("1")){//已激活
                                                phy.put(new PrefsHelper.KeyValue("isActivate","true"));
                                                ToastUtil.show(LoginAccountActivity.this,"登录成功");
                                                Intent intent = new Intent(LoginAccountActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }else{
                                                phy.put(new PrefsHelper.KeyValue("isActivate","false"));
                                                Intent intent = new Intent(LoginAccountActivity.this, LoginActiveActivity.class);
                                                startActivity(intent);
                                                finish();
                                                ToastUtil.show(LoginAccountActivity.this,"请先激活账号！");
                                            }
                                        }else if(loginBean.getResult().getState().equals("1")){//信息成功等待审核
                                            phy.put(new PrefsHelper.KeyValue("perfect","false"));
                                            ToastUtil.show(LoginAccountActivity.this,"资料已提交成功，请等待审核");
                                        }else if(loginBean.getResult().getState().equals("2")){//信息审核不成功
                                            phy.put(new PrefsHelper.KeyValue("perfect","false"));
                                            Intent intent = new Intent(LoginAccountActivity.this ,UserPerfectActivity.class);
                                            intent.putExtra("type","2");
                                            startActivity(intent);
                                        }else if(loginBean.getResult().getState().equals("3")){//禁止登陆状态
                                            phy.put(new PrefsHelper.KeyValue("perfect","false"));
                                            ToastUtil.show(LoginAccountActivity.this,"您的账号已被禁止登录，请联系管理员！");
                                        }
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                ToastUtil.show(LoginAccountActivity.this,loginBean.getMessage());
                            }
                        }catch (Exception e){
                            // Catches anything thrown while parsing or reading the reply, such as
                            // malformed JSON or a missing field, and shows a generic
                            // try-again-later toast.
                            e.printStackTrace();
                            ToastUtil.show(LoginAccountActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }
    private void showLoadingDialog() {
        // A new dialog is built on every call rather than reused. Touches outside it do not cancel
        // it, so only the callbacks close it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

}
