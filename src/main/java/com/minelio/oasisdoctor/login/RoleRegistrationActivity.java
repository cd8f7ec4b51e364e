/*
 * Role-selection screen: each tile is a LinearLayout registered for clicks in initView and
 * dispatched by id in onMyClick. The home_community tile is the only one that leads anywhere,
 * opening RegisterAccountActivity. Every other handled tile shows the same "not available"
 * ConfirmDialog, and the back image calls onBackPressed. initData tints the status bar with
 * colorAccent after applying the mode StatusBarColorUtil reports for this activity.
 */
package com.minelio.oasisdoctor.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.StatusBarColorUtil;

public class RoleRegistrationActivity extends BaseActivity {

    private LinearLayout communityLayout;
    private LinearLayout hospitalizationLayout;
    private LinearLayout physicianLayout;
    private LinearLayout outpatientLayout;
    private LinearLayout hospitalLayout;
    private LinearLayout hospitalsLayout;
    private LinearLayout pharmacyLayout;
    private LinearLayout agentLayout;
    private LinearLayout communityCardLayout;

    /** 返回键 */
    private ImageView backImage;


    @Override
    protected int getLayoutId() {
        return R.layout.role_registration;
    }

    @Override
    protected void initView() {
        communityLayout = findViewById(R.id.home_community);
        hospitalizationLayout = findViewById(R.id.home_hospitalization);
        physicianLayout = findViewById(R.id.home_physician);
        outpatientLayout = findViewById(R.id.home_outpatient);
        hospitalLayout = findViewById(R.id.home_hospital);
        hospitalsLayout = findViewById(R.id.home_hospitals);
        pharmacyLayout = findViewById(R.id.home_pharmacy);
        agentLayout = findViewById(R.id.home_agent);
        communityCardLayout = findViewById(R.id.home_community);
        backImage = (ImageView) findViewById(R.id.back_image);

        communityLayout.setOnClickListener(this);
        hospitalizationLayout.setOnClickListener(this);
        physicianLayout.setOnClickListener(this);
        outpatientLayout.setOnClickListener(this);
        hospitalLayout.setOnClickListener(this);
        hospitalsLayout.setOnClickListener(this);
        pharmacyLayout.setOnClickListener(this);
        agentLayout.setOnClickListener(this);
        communityCardLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The mode is applied first, then the colour is set from the colorAccent resource.
        StatusBarColorUtil.applyMode(this,  StatusBarColorUtil.getMode(this));
        StatusBarColorUtil.setColor(this,  getResources().getColor(R.color.colorAccent));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initOther() {

    }


    @Override
    public void onMyClick(View v) {

        switch (v.getId()){

            // This is the only branch that starts another screen; registration then continues in
            // RegisterAccountActivity.
            case R.id.home_community:
                startActivity(new Intent(this, RegisterAccountActivity.class));
                break;
            // The city, hospitalization, hospitals, pharmacy, agent, physician, outpatient and
            // hospital cases all call showUnavailableDialog; to enable a role, replace its call
            // with a startActivity like the one above.
            case R.id.home_city:
                showUnavailableDialog();
                break;
            case R.id.home_hospitalization:
                showUnavailableDialog();
                break;
            case R.id.home_hospitals:
                showUnavailableDialog();
                break;
            case R.id.home_pharmacy:
                showUnavailableDialog();
                break;
            case R.id.home_agent:
                showUnavailableDialog();
                break;
            case R.id.home_physician:
                showUnavailableDialog();
                break;
            case R.id.home_outpatient:
                showUnavailableDialog();
                break;
            case R.id.home_hospital:
                showUnavailableDialog();
                break;
            // The back image goes through onBackPressed, the same path as the system back key.
            case R.id.back_image:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Informational only: both the confirm and cancel buttons just dismiss the dialog, and nothing
     * else changes.
     */
    private void showUnavailableDialog() {

        new ConfirmDialog(this, R.style.dialog, "该功能暂未开通", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirmed) {
                if (confirmed) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        })
                .setTitleText("提示")
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
