/*
 * Lets the user choose whether the case is for themselves or for someone else, then opens
 * AnswerCaseActivity for the disease this screen was started with. initData reads diseaseId and
 * cnName from the launching intent's extras. onMyClick forwards them with userType "1" for the
 * self choice or "2" for the other choice, then finishes so this chooser leaves the back stack.
 */
package com.minelio.oasisdoctor.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.answer.AnswerCaseActivity;
import com.minelio.oasisdoctor.base.BaseActivity;

/**
 * 选择问诊角色   我自己  or  家人等
 */
public class DiagnosisIdentityActivity extends BaseActivity{

    private RelativeLayout backLayout;
    private TextView titleView;

    private LinearLayout meLayout,otherLayout;

    private String diseaseId,cnName;
    @Override
    protected int getLayoutId() {
        return R.layout.home_diagnosis_identity;
    }

    @Override
    protected void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_name);

        meLayout = (LinearLayout) findViewById(R.id.diagnosis_identity_me);
        otherLayout = (LinearLayout) findViewById(R.id.diagnosis_identity_other);

        // Registers this activity as the click listener for the back bar and for both choices;
        // onMyClick tells them apart by view id.
        backLayout.setOnClickListener(this);
        meLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The title bar is left blank on this screen.
        titleView.setText("");

        // The launching intent must carry extras; without them bundle is null and the two reads
        // below throw.
        Bundle bundle = getIntent().getExtras();

        diseaseId = bundle.getString("diseaseId");
        cnName = bundle.getString("cnName");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.diagnosis_identity_me:
                Intent selfIntent = new Intent(DiagnosisIdentityActivity.this,AnswerCaseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("diseaseId",diseaseId);
                bundle.putString("userType","1");
                bundle.putString("cnName",cnName);
                selfIntent.putExtras(bundle);
                startActivity(selfIntent);

                // Finishing here means returning from AnswerCaseActivity skips this chooser.
                finish();
                break;

            case R.id.diagnosis_identity_other:
                Intent otherIntent = new Intent(DiagnosisIdentityActivity.this,AnswerCaseActivity.class);
                Bundle otherBundle = new Bundle();
                otherBundle.putString("diseaseId",diseaseId);
                // "2" sets the other-person choice apart from the self choice's "1"; the rest of
                // the bundle is the same.
                otherBundle.putString("userType","2");
                otherBundle.putString("cnName",cnName);
                otherIntent.putExtras(otherBundle);
                startActivity(otherIntent);
                finish();
                break;
        }
    }
}
