/*
 * Settings screen that reads the app's version name in initData and routes taps on its rows to six
 * actions: going back, opening the about page, dialing the service number, copying the service
 * mailbox, checking for updates and logging out. The update check gives the version, a system type
 * and an app type to the update library, which posts them. A callback turns the reply into an
 * UpdateAppBean while a loading dialog covers the request. Logout clears three preference stores,
 * writes three saved identity values back into the "login" store, clears the application's user
 * data and opens LoginActivity. initData must run before any click, because the update check reads
 * versionName and logout uses application.
 */
package com.minelio.oasisdoctor.myset;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.application.MyApplication;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.LoginActivity;
import com.minelio.oasisdoctor.myset.update.UpdateHttpClient;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MysetActivity extends BaseActivity {
    private MyApplication application;
    private RelativeLayout backLayout;
    private TextView titleName;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout serviceTelephoneLayout;
    private RelativeLayout serviceMailboxLayout;
    private RelativeLayout checkUpdateLayout;
    private TextView serviceTelephoneText;
    private TextView serviceMailboxText;
    private Button logoutButton;
    private LoadingDialog loadingDialog;
    /**
     * Filled once in initData and sent as the "version" parameter of the update check.
     */
    private String versionName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.myset_set;
    }

    @Override
    protected void initView() {
        backLayout = findViewById(R.id.back);
        titleName = findViewById(R.id.title_name);
        aboutUsLayout = findViewById(R.id.about_us);
        serviceTelephoneLayout = findViewById(R.id.service_telephone_numbers_rl);
        serviceMailboxLayout = findViewById(R.id.service_mailbox_rl);
        checkUpdateLayout = findViewById(R.id.check_update);
        logoutButton = findViewById(R.id.center_out);
        serviceTelephoneText = findViewById(R.id.service_telephone_numbers);
        serviceMailboxText = findViewById(R.id.service_mailbox);

        backLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        serviceTelephoneLayout.setOnClickListener(this);
        serviceMailboxLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleName.setText("设置");
        // If the lookup of the app's own package throws, the stack trace is printed and
        // versionName keeps its "" default.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The application reference is cast from getApplication() only once. Logout's confirm
        // handler calls clearUserData on it, so it must be set before that dialog can be
        // confirmed.
        if (application == null) {
            application = (MyApplication) getApplication();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.about_us:
                Intent about = new Intent(MysetActivity.this, MySetUpAboutActivity.class);
                startActivity(about);
                break;
            case R.id.service_telephone_numbers_rl:
                callServicePhone();
                break;
            case R.id.service_mailbox_rl:
                copyServiceMailbox();
                break;
            case R.id.check_update:
                // The download target for the APK is a fixed folder under the external storage
                // root, passed to the library through setTargetPath.
                String target = Environment.getExternalStorageDirectory().getAbsolutePath() + "/physician/apk";
                Map<String, String> map = new HashMap<>();
                // Example: versionName "2.3.1" gives the params version=2.3.1, systemType=Android
                // and appType=communitydoctor, and they are sent as a POST because of
                // setPost(true).
                map.put("version", String.valueOf(versionName));
                map.put("systemType", "Android");
                map.put("appType", "communitydoctor");
                // Requests go through UpdateHttpClient, and the library's dialog uses the update
                // icon and the blue theme color.
                new UpdateAppManager.Builder()
                        .setActivity(this)
                        .setHttpManager(new UpdateHttpClient())
                        .setUpdateUrl("https://api.doctor-app.example/lzb/checkUpdatePurse")
                        .setPost(true)
                        .setParams(map)
                        .setTopPic(R.drawable.icon_update)
                        .setThemeColor(getResources().getColor(R.color.blueColor))
                        .setTargetPath(target)
                        .dismissNotificationProgress()
                        .build()
                        .checkNewApp(new UpdateCallback() {

                            @Override
                            protected UpdateAppBean parseJson(String json) {

                                // The bean is created before parsing. A reply that is not JSON, or
                                // that lacks a "result" object, still returns an empty bean rather
                                // than null.
                                UpdateAppBean update = new UpdateAppBean();
                                try {
                                    LogUtil.d("更新：  " + json);
                                    JSONObject jsonObject = new JSONObject(json).getJSONObject("result");
                                    // Fields are copied from result's update, new_version,
                                    // apk_file_url, update_log and target_size, and optString
                                    // turns each absent key into "". Constraint is set to true for
                                    // every reply that parses, whatever the reply says.
                                    update.setUpdate(jsonObject.optString("update"))
                                            .setNewVersion(jsonObject.optString("new_version"))
                                            .setApkFileUrl(jsonObject.optString("apk_file_url"))
                                            .setUpdateLog(jsonObject.optString("update_log"))
                                            .setTargetSize(jsonObject.optString("target_size"))
                                            .setConstraint(true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                return update;
                            }

                            @Override
                            public void onBefore() {
                                // Each call builds a new LoadingDialog and replaces the field, so
                                // onAfter dismisses the one made for this request.
                                showLoadingDialog();
                            }

                            // Dismisses the dialog that onBefore() created through showLoadingDialog.
                            @Override
                            public void onAfter() {
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void noNewApp(String msg) {
                                LogUtil.d("error          " + msg);
                                // msg is only logged. The user sees the fixed "already the latest
                                // version" toast whatever reason the library passes.
                                Toast.makeText(MysetActivity.this, "您使用的已经是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.center_out:
                // Nothing is cleared until the user confirms. The cancel button has a null
                // listener, so it only closes the dialog.
                new AlertDialog.Builder(this).setMessage("确定要退出？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除登录信息
                        PrefsHelper physicianHelper = new PrefsHelper(MysetActivity.this, "doctor");
                        PrefsHelper loginHelper = new PrefsHelper(MysetActivity.this, "login");
                        PrefsHelper secretHelper = new PrefsHelper(MysetActivity.this, "UserSecretKey");
                        // These three values are read before the clear so they survive it. They
                        // are then stored in the "login" store, where loginName goes under the key
                        // "username".
                        String loginName = physicianHelper.get("loginName");
                        String userId = physicianHelper.get("userId");
                        String headerImg = physicianHelper.get("loginHeadImgUrl");

                        // All three stores are wiped. That includes the "doctor" userId that
                        // PartnersActivity reads.
                        physicianHelper.clear();
                        loginHelper.clear();
                        secretHelper.clear();

                        // These puts run after the clear, so these three keys are the only ones
                        // this handler leaves in the "login" store.
                        loginHelper.put(new PrefsHelper.KeyValue("username", loginName));
                        loginHelper.put(new PrefsHelper.KeyValue("userId", userId));
                        loginHelper.put(new PrefsHelper.KeyValue("loginHeadImgUrl",headerImg));
                        // 清除应用中的用户数据
                        application.clearUserData();
                        Intent intent = new Intent(MysetActivity.this,LoginActivity.class);
                        startActivity(intent);
                        // Finishing after startActivity removes this settings screen from the back
                        // stack, so going back from the login screen does not land here.
                        finish();
                    }
                }).setNegativeButton("取消", null).show();
                break;
        }
    }

    /**
     * 复制邮箱
     */
    private void copyServiceMailbox() {
        // On confirm, the mailbox text shown on screen goes to the clipboard and a success toast
        // appears. On cancel, the dialog only closes. Each branch dismisses the dialog itself.
        new ConfirmDialog(this, R.style.dialog, "是否要复制客服邮箱？", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean result) {
                if (result) {
                    dialog.dismiss();
                    //得到剪贴板管理器
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever serviceMailboxText shows at this moment, so the clipboard
                    // always matches the text in the layout.
                    clipboard.setText(serviceMailboxText.getText().toString());
                    ToastUtil.show(MysetActivity.this, "复制客服邮箱成功");
                } else {
                    dialog.dismiss();
                }
            }
        }).setTitle("提示").show();
    }

    /**
     * 拨打电话
     */
    private void callServicePhone() {
        new ConfirmDialog(this, R.style.dialog, "是否要拨打客服电话？", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean result) {
                if (result) {
                    dialog.dismiss();
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The number is taken from the displayed text at confirm time and prefixed
                    // with the "tel:" scheme.
                    Uri data = Uri.parse("tel:" + serviceTelephoneText.getText().toString());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    dialog.dismiss();
                }
            }
        }).setTitle("提示").show();
    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        // Touches outside do not close the dialog, so it stays up until onAfter dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
