/*
 * Shows an about screen with the app's title and installed version name, and opens the service or
 * privacy agreement in RegisterAgreementActivity. initView finds the views by id and registers
 * this activity as their click listener. initData fills the texts, and onMyClick routes each click
 * by view id.
 */
package com.minelio.oasisdoctor.myset;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.login.RegisterAgreementActivity;

public class MySetUpAboutActivity extends BaseActivity {

    private RelativeLayout backButton;//返回按钮
    private TextView titleText;//标题文字
    private TextView versionView;
    private TextView serviceAgreementView;
    private TextView privacyAgreementView;

    @Override
    protected int getLayoutId() {
        return R.layout.myset_setup_about;
    }

    @Override
    protected void initView() {
        backButton = (RelativeLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title_name);
        versionView = (TextView) findViewById(R.id.app_versionName);
        serviceAgreementView = (TextView) findViewById(R.id.app_fuwuxieyi);
        privacyAgreementView = (TextView) findViewById(R.id.app_yinsixieyi);
        backButton.setOnClickListener(this);
        serviceAgreementView.setOnClickListener(this);
        privacyAgreementView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("关于绿洲智能医生");
        // The version text comes from getVersionName, so nothing follows the prefix when the
        // lookup fails.
        versionView.setText("版本号：" + getVersionName(this));
    }

    /**
     * Reads versionName from the package info of the context's own package with flags 0. If the
     * package is not found, the stack trace is printed and the empty string set at the start is
     * returned.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onMyClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                // The back button closes only this screen and does not call onBackPressed.
                this.finish();
                break;
            case R.id.app_fuwuxieyi:
                // Both agreement links open the same activity and differ only in the value of the
                // "user" extra.
                intent = new Intent(this, RegisterAgreementActivity.class);
                intent.putExtra("user", "user");
                startActivity(intent);
                break;
            case R.id.app_yinsixieyi:
                intent = new Intent(this, RegisterAgreementActivity.class);
                intent.putExtra("user", "yinsi");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
