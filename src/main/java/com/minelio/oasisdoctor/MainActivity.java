/*
 * Hosts the doctor app's home screen, a bottom bar of three tabs (diagnosis, medical, my
 * settings). Each tab click recolors the tab icons and texts and adds a new fragment to the
 * R.id.fragment container. onCreate sets up the window, initViews binds the widgets, and initData
 * reads the stored doctor identity, shows the diagnosis tab and reads the installed version name.
 * checkUpdate posts that version to the update server each time the activity starts. The activity
 * registers itself with the application's activity list, so a double back press can finish every
 * registered activity and end the process.
 */
package com.minelio.oasisdoctor;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.minelio.oasisdoctor.application.MyApplication;
import com.minelio.oasisdoctor.appoint.MedicalFragment;
import com.minelio.oasisdoctor.diagnosis.DiagnosisFragment;
import com.minelio.oasisdoctor.myset.MySetFragment;
import com.minelio.oasisdoctor.myset.update.UpdateHttpClient;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.StatusBarUtil;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;//Fragment管理器

    private LinearLayout diagnosisTab, myTab, medicalTab;
    private ImageView diagnosisIcon, myIcon, medicalIcon, updateRedDot;
    private TextView diagnosisText, myText, medicalText;
    private String userId, roleType;
    private View medicalView;
    /**
     * Application instance that holds the activity list. It is assigned in onCreate after
     * initData, and registerActivity and the exit path in onKeyDown both depend on it.
     */
    private MyApplication app;//Activity管理器
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * hint toast.
     */
    private long lastBackPressTime = 0;//记录上次点击后退键的时间
    /**
     * Stays empty if the package lookup in initData fails, and the empty string is then sent as
     * the version in the update request.
     */
    private String versionName = "";//当前版本名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //  设置竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /**
         * 输入法弹出时不挤压整个页面, adjustPan使获得焦点的输入框移动到可见位置
         */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        // From API 23 the status bar is made transparent and switched to the light style. Older
        // versions only get the transparent color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparentStatusBar(MainActivity.this);
            StatusBarUtil.setLightStatusBar(MainActivity.this, true);
        } else {
            StatusBarUtil.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.transparentColor));
        }
        // initViews must run before initData, which uses fragmentManager and the tab widgets that
        // initViews assigns.
        initViews();
        initData();
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        // Depends on app having been assigned just above.
        registerActivity();
    }

    /**
     * 注册为管理器中的Activity
     */
    public void registerActivity() {
        app.addActivity(this);
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        diagnosisTab = (LinearLayout) findViewById(R.id.home_diagnosis);
        myTab = (LinearLayout) findViewById(R.id.home_my);
        medicalTab = (LinearLayout) findViewById(R.id.home_medical);
        diagnosisIcon = (ImageView) findViewById(R.id.home_diagnosis_image);
        myIcon = (ImageView) findViewById(R.id.home_my_image);
        medicalIcon = (ImageView) findViewById(R.id.home_medical_image);
        diagnosisText = (TextView) findViewById(R.id.home_diagnosis_text);
        myText = (TextView) findViewById(R.id.home_my_text);
        medicalText = (TextView) findViewById(R.id.home_medical_text);
        updateRedDot = (ImageView) findViewById(R.id.home_update_red);
        medicalView = findViewById(R.id.home_medical_view);
        diagnosisTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
        medicalTab.setOnClickListener(this);
    }

    private PreferenceHelper prefs;

    private void initData() {
        // Doctor values come from the "doctor" preference file. userId is also used as the
        // analytics profile sign-in.
        prefs = new PreferenceHelper(this, "doctor");
        userId = prefs.getString("userId");//医生账号
        roleType = prefs.getString("roleType");//角色类型
        /**
         * 统计SDK账号登录
         */
        MobclickAgent.onProfileSignIn(userId);
        // The screen starts on the diagnosis tab: its text and icon are highlighted and its
        // fragment becomes the first entry on the back stack.
        diagnosisText.setTextColor(getResources().getColor(R.color.greenColor));
        diagnosisIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_diagnosis));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment, new DiagnosisFragment());
        transaction.addToBackStack(null);
        transaction.commit();
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            // Flag 0 asks only for basic package info, which is enough to get versionName.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check runs on every start, so coming back from another activity or from the
        // background repeats the server request.
        checkUpdate();
    }

    @Override
    public void onClick(View view) {
        // Each case resets all three tabs, highlights the clicked one, then adds a fresh fragment
        // instance on top in the container and records it on the back stack. Earlier fragments
        // stay added underneath, and clicking the same tab again adds another instance.
        switch (view.getId()) {
            case R.id.home_diagnosis: {
                resetTabColors();
                diagnosisText.setTextColor(getResources().getColor(R.color.greenColor));
                diagnosisIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_diagnosis));
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment, new DiagnosisFragment());
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case R.id.home_medical: {
                resetTabColors();
                medicalText.setTextColor(getResources().getColor(R.color.greenColor));
                medicalIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_medical));
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment, new MedicalFragment());
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case R.id.home_my: {
                resetTabColors();
                myText.setTextColor(getResources().getColor(R.color.greenColor));
                myIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_my));
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment, new MySetFragment());
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Puts all three tabs in the unselected look (hint color text and the "_un" icons), so a
     * caller only has to highlight one tab.
     */
    private void resetTabColors() {
        diagnosisText.setTextColor(getResources().getColor(R.color.hintColor));
        myText.setTextColor(getResources().getColor(R.color.hintColor));
        medicalText.setTextColor(getResources().getColor(R.color.hintColor));
        diagnosisIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_diagnosis_un));
        myIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_my_un));
        medicalIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_medical_un));
    }

    /**
     * 检测是否有更新
     */
    private void checkUpdate() {
        // Downloaded APKs go to oasisdoctor/apk on external storage. The parent is created first
        // because mkdir creates only the last path element. Failed mkdir results are ignored.
        String appDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oasisdoctor";
        String apkDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oasisdoctor/apk";
        File appDir = new File(appDirPath);
        File apkDir = new File(apkDirPath);
        try {
            if (!appDir.exists()) {
                appDir.mkdir();
                apkDir.mkdir();
            } else {
                if (!apkDir.exists()) {
                    apkDir.mkdir();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.log("version       " + versionName);
        // The POST body carries the installed version, the platform name and the app type.
        Map<String, String> params = new HashMap<>();
        params.put("version", versionName);//当前版本
        params.put("systemType", "Android");//系统类型
        params.put("appType", "doctor");//APP类型
        new UpdateAppManager.Builder().setActivity(this).setHttpManager(new UpdateHttpClient())//使用UpdateHttpClient请求服务器
                .setUpdateUrl("https://api.medical-app.example/app/api/appversion/appVersion")
                .setPost(true)
                .setParams(params).setTopPic(R.drawable.icon_update)//设置顶部图片
                .setThemeColor(getResources().getColor(R.color.greenColor))
                .setTargetPath(apkDirPath)//设置APK下载路径
                .build().checkNewApp(new UpdateCallback() {
            @Override
            protected UpdateAppBean parseJson(String result) {
                UpdateAppBean updateApp = new UpdateAppBean();
                try {
                    LogUtil.log("更新：  " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject versionInfo = jsonObject.getJSONObject("result");
                    updateApp.setUpdate(versionInfo.optString("update"))//判断是否更新-Yes
                            .setNewVersion(versionInfo.optString("new_version"))//新版本号
                            .setApkFileUrl(versionInfo.optString("apk_file_url"))//安装包URL
                            .setUpdateLog(versionInfo.optString("update_log"))//更新日志
                            .setTargetSize(versionInfo.optString("target_size"))//安装包大小
                            .setConstraint(true);//是否必须升级
                    // optString never returns null, so this comparison cannot throw. A "Yes"
                    // answer stores appVersion = "true" in the "login" preference file; nothing in
                    // this method ever sets it back.
                    if (versionInfo.optString("update").equals("Yes")) {
                        PreferenceHelper prefs = new PreferenceHelper(MainActivity.this, "login");//存储当前APK是否有更新
                        prefs.save(new PreferenceHelper.KeyValue("appVersion", "true"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return updateApp;//必须返回UpdateApp
            }

            @Override
            public void onBefore() {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void noNewApp(String msg) {
                LogUtil.log("error:  " + msg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below, so each visible period of this screen is reported to
        // the analytics agent.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 连按两次返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exits on two back presses within 2 seconds. Example: a press at t=10000 ms with the last
        // press at 0 gives 10000 > 2000, so the toast shows and 10000 is recorded. A second press
        // at 11500 gives 1500 ≤ 2000, so the activity finishes, every registered activity is
        // closed and System.exit(0) ends the process. Returning true consumes the key, so default
        // back handling, including popping the fragment back stack, never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                app.finishAllActivities();
                System.exit(0);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
