/*
 * Runs the settings screen: back, about, update check, customer phone, customer email and logout.
 * loadData reads the installed versionName, then checkUpdateStatus posts it with signed headers to
 * the app-version endpoint to show or hide a red dot beside the update row. Tapping that row runs
 * a second query to the same endpoint through UpdateAppManager and UpdateHttpClient, which parse
 * the reply and handle any download. The phone and email rows ask for confirmation, then open the
 * dialer or copy the address. Logout clears stored login data except the phone number and returns
 * to LoginActivity. versionName is the state both update queries share.
 */
package com.minelio.oasisdoctor.myset.center;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.application.MyApplication;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.LoginActivity;
import com.minelio.oasisdoctor.myset.bean.AppUpdateBean;
import com.minelio.oasisdoctor.myset.update.UpdateHttpClient;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.SignUtil;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MySetUpActivity extends BaseActivity {

    private RelativeLayout backButton;  //返回
    private TextView titleName;  //标题
    private RelativeLayout aboutUsLayout;  //关于我们
    private RelativeLayout checkUpdateLayout;  //检查更新
    private Button logoutButton;  //退出按钮
    private RelativeLayout telephoneLayout;  //客服电话点击布局
    private TextView telephoneText;  //客户电话
    private RelativeLayout mailboxLayout;  //客服邮箱点击布局
    private TextView mailboxText;   //客服邮箱
    private ImageView checkUpdateRedDot;  //检查更新对应的点点
    /**
     * Taken from getApplication in initData and used only at logout, to finish every open
     * activity.
     */
    private MyApplication app;
    /**
     * Filled by loadData. It stays empty if the package lookup fails, and is then sent as an empty
     * version parameter.
     */
    private String versionName = "";
    /**
     * Replaced on each update check by onBefore and dismissed by onAfter.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.my_setup;
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.back);
        titleName = findViewById(R.id.title_name);
        aboutUsLayout = findViewById(R.id.about_us);
        checkUpdateLayout = findViewById(R.id.check_update);
        telephoneLayout = findViewById(R.id.service_telephone_numbers_rl);
        mailboxLayout = findViewById(R.id.service_mailbox_rl);
        telephoneText = findViewById(R.id.service_telephone_numbers);
        mailboxText = findViewById(R.id.service_mailbox);
        logoutButton = findViewById(R.id.center_out);
        checkUpdateRedDot = findViewById(R.id.check_update_red);

        backButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        telephoneLayout.setOnClickListener(this);
        mailboxLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleName.setText("设置");
        // The null check keeps the first reference if initData runs again.
        if (app==null) {
            app = (MyApplication) getApplication();
        }
    }

    @Override
    protected void loadData() {
        // If the package cannot be found, the exception is only printed and versionName keeps its
        // previous value.
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Called after versionName is set, so the red-dot query carries the installed version.
        checkUpdateStatus();  //检查更新是否显示红点
    }

    @Override
    protected void initContent() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.about_us:  //关于我们
                Intent aboutIntent = new Intent(this, MySetUpAboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.check_update:  //检查更新
                // Downloaded APKs go to oasisdoctor/apk under the external storage root; the path
                // is passed on through setTargetPath.
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oasisdoctor/apk";
                Map<String, String> params = new HashMap<>();
                params.put("version",String.valueOf(versionName));
                params.put("systemType","Android");
                params.put("appType","doctor");
                // setPost(true) selects a POST check, which in UpdateHttpClient is asyncPost.
                // asyncPost adds sign, channel and timestamp headers to these same three
                // parameters.
                new UpdateAppManager.Builder()
                        .setActivity(this)
                        .setHttpManager(new UpdateHttpClient())
                        .setUpdateUrl("https://api.clinic-app.example/oasisdoctor/api/appversion/appVersion")
                        .setPost(true)
                        .setParams(params)
                        .setTopPic(R.drawable.icon_update).setThemeColor(getResources().getColor(R.color.greenColor))
                        .setTargetPath(savePath)
                        .build()
                        .checkNewApp(new UpdateCallback() {
                            @Override
                            protected UpdateAppBean parseJson(String json) {
                                UpdateAppBean update = new UpdateAppBean();
                                try {
                                    LogUtil.log("更新：  " + json);
                                    JSONObject object = new JSONObject(json);
                                    JSONObject result = object.getJSONObject("result");
                                    update.setUpdate(result.optString("update"))
                                            .setNewVersion(result.optString("new_version"))  //app版本号
                                            .setApkFileUrl(result.optString("apk_file_url"))  //地址
                                            .setUpdateLog(result.optString("update_log"))  //描述
                                            .setTargetSize(result.optString("target_size")) //文件大小
                                            .setConstraint(true);  //强制更新
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return update;
                            }

                            @Override
                            public void onBefore() {
                                // Creates the loading dialog that onAfter dismisses. onAfter
                                // assumes this ran first, since loadingDialog is otherwise null.
                                showLoadingDialog();
                            }

                            @Override
                            public void onAfter() {
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void noNewApp(String content) {
                                LogUtil.log("error          " + content);
                                Toast.makeText(MySetUpActivity.this, "您使用的已经是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        });

                break;
            case R.id.service_telephone_numbers_rl:  //客服电话
                showDialPhoneDialog();
                break;
            case R.id.service_mailbox_rl:  //客服邮箱
                showCopyEmailDialog();
                break;
            case R.id.center_out:   //退出
                // Logout is confirmed first. The negative button has a null listener, so 取消 just
                // closes the dialog.
                AlertDialog.Builder customizeDialog =
                        new AlertDialog.Builder(MySetUpActivity.this);
                customizeDialog.setMessage("确定要退出？");
                customizeDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 清空登录信息，只保留登录手机号
                                PreferenceHelper doctorPrefs = new PreferenceHelper(MySetUpActivity.this,"doctor");
                                PreferenceHelper loginPrefs = new PreferenceHelper(MySetUpActivity.this,"login");
                                // The phone is read before the two clear calls because clear would
                                // erase it. It is written back afterwards, so only loginPhone
                                // survives.
                                String phone = loginPrefs.getString("loginPhone");
                                doctorPrefs.clear();
                                loginPrefs.clear();
                                loginPrefs.put(new PreferenceHelper.KeyValue("loginPhone",phone));
                                // Ends the signed-in profile in Umeng analytics before the session
                                // is torn down.
                                MobclickAgent.onProfileSignOff();
                                // Finishes all tracked activities, then starts LoginActivity and
                                // finishes this one.
                                app.finishAllActivities();
                                Intent intent = new Intent(MySetUpActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                customizeDialog.setNegativeButton("取消", null);
                customizeDialog.show();
                break;
        }
    }
    /**
     * Builds the same version, systemType and appType parameters as the update row, plus signature
     * headers from SignUtil.buildSignHeaders. The Gson-parsed reply changes the dot only when
     * status is "200": update "Yes" shows it, and any other value hides it. Other statuses or a
     * failed request leave the dot as it is. Example: status "200" with update "No" sets the dot
     * to GONE. Parse errors, including a missing status or result, are caught and printed.
     */
    private void checkUpdateStatus() {
        Gson gson = new Gson();
        Map<String,String> params = null;
        Map<String,String> header = null;
        try {
            params = new HashMap<>();
            params.put("version",versionName);
            params.put("systemType","Android");
            params.put("appType","doctor");
            header = SignUtil.buildSignHeaders(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same endpoint as the update row's setUpdateUrl, so both queries read the same version
        // data.
        OkHttpUtils.post().url("https://api.clinic-app.example/oasisdoctor/api/appversion/appVersion").headers(header).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtil.log("app更新   " + response);
                    AppUpdateBean appUpdateBean = gson.fromJson(response, AppUpdateBean.class);
                    if (appUpdateBean.getStatus().equals("200")) {  //查询成功
                        if (appUpdateBean.getResult().getUpdate().equals("Yes")) {   //是否要更新
                            checkUpdateRedDot.setVisibility(View.VISIBLE);
                        } else {
                            checkUpdateRedDot.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, leaving the dot in its layout state.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

    }

    /**
     * On confirm, copies whatever mailboxText currently shows to the clipboard and confirms with a
     * toast; cancel only dismisses.
     */
    private void showCopyEmailDialog() {
        new ConfirmDialog(MySetUpActivity.this, R.style.dialog, "是否要复制客服邮箱？", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(mailboxText.getText().toString());
                    ToastUtil.show(MySetUpActivity.this, "复制客服邮箱成功");

                } else {
                    dialog.dismiss();
                   }
               }
        }).setTitleText("提示").show();
    }
    /**
     * ACTION_DIAL opens the dialer with the number from telephoneText filled in but does not place
     * the call, so no call permission is needed.
     */
    private void showDialPhoneDialog() {

        new ConfirmDialog(MySetUpActivity.this, R.style.dialog, "是否要拨打客服电话？", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + telephoneText.getText().toString()));
                    startActivity(intent);
                } else {
                    dialog.dismiss();
                    }
            }
        }).setTitleText("提示").show();
    }
    /**
     * Each call makes a new dialog and overwrites the field. setCanceledOnTouchOutside(false)
     * stops a tap outside from closing it while the check runs.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
