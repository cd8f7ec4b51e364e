/*
 * Shows the about page: a title, the installed version name and two links to the user and privacy
 * agreements. initViews binds the views and registers this activity as their click listener.
 * initData fills the title and version text, and onMyClick switches on the tapped view id. The
 * static getAppVersionName can be reused with any Context.
 */
package com.minelio.oasisdoctor.myset.center;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;

public class MySetUpAboutActivity extends BaseActivity {

    private RelativeLayout backButton;  //返回
    private TextView titleName;  //标题
    private TextView versionText;  //版本号
    private TextView serviceAgreementText;   //服务协议
    private TextView privacyAgreementText;   //隐私协议
    private PreferenceHelper prefs;
    private String roleType;

    @Override
    protected int getLayoutId() {
        return R.layout.my_setup_about;
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.back);
        titleName = findViewById(R.id.title_name);
        versionText = findViewById(R.id.app_versionName);
        serviceAgreementText = findViewById(R.id.app_fuwuxieyi);
        privacyAgreementText = findViewById(R.id.app_yinsixieyi);

        backButton.setOnClickListener(this);
        serviceAgreementText.setOnClickListener(this);
        privacyAgreementText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleName.setText("关于绿洲智能医生");
        versionText.setText("版本号："+getAppVersionName(this));
        prefs = new PreferenceHelper(this,"doctor");
        roleType = prefs.getString("roleType");
    }

    /**
     * 版本号
     */
    public static String getAppVersionName(Context context) {
        // Starts empty, so a failed lookup returns an empty string and the screen shows the
        // version label with no number after it.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flags 0 asks for no extra package data; only versionName is read from the returned
            // PackageInfo.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    protected void loadData() {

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
            case R.id.app_fuwuxieyi:
                // The "agreement" extra must be exactly "user" or "yinsi". UserAgreementActivity
                // compares these strings to choose both its title and the asset page it loads.
                Intent fuwuIntent = new Intent(this,UserAgreementActivity.class);
                fuwuIntent.putExtra("agreement","user");
                startActivity(fuwuIntent);
                break;
            case R.id.app_yinsixieyi:
                Intent yinsiIntent = new Intent(this,UserAgreementActivity.class);
                yinsiIntent.putExtra("agreement","yinsi");
                startActivity(yinsiIntent);
                break;
        }
    }
}
