/*
 * Splash screen: after a one-second delay it checks whether the user already looks logged in and
 * opens either MainAgreement or LoginActivity, closing itself in both cases. The check reads
 * preference helpers that initView creates, so it can only run after initView. The "loginPhone"
 * and "userId" values it reads are the ones LoginActivity saves after a successful SMS login.
 * onDestroy drops the pending delayed task.
 */
package com.minelio.oasisdoctor.login;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.minelio.oasisdoctor.MainAgreement;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.util.PreferenceHelper;

public class LaunchAty extends BaseActivity {

    private PreferenceHelper doctorPrefs;
    private PreferenceHelper loginPrefs;
    private String loginPhone;
    private String userId;
    /**
     * Created with the activity, so it posts to the looper of the thread that built the activity;
     * onDestroy clears every message it holds.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.launch;
    }

    @Override
    protected void initView() {
        doctorPrefs = new PreferenceHelper(this, "doctor");
        loginPrefs = new PreferenceHelper(this, "login");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        // 1000 ms splash delay before routing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLoginState();
            }
        },1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the delay ends cancels the routing.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onMyClick(View v) {

    }

    /**
     * Both values must be non-empty, so a saved phone with no userId (or the reverse) still goes
     * to the login screen.
     */
    private void checkLoginState() {
        loginPhone = loginPrefs.getValue("loginPhone");
        userId = doctorPrefs.getValue("userId");
        //若本地储存的有手机号和  userId 则说明用户处于登录状态，直接进入主界面
        if (!TextUtils.isEmpty(loginPhone) && !TextUtils.isEmpty(userId)) {
            startActivity(new Intent(this, MainAgreement.class));
            // Finishing the splash keeps it off the back stack, so Back from the next screen does
            // not return here.
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

}
