/*
 * Edits a decoction prescription that arrives through the intent, with one tab per drug group.
 * initData sends the plan as JSON to PatientApi.loadDecoctionPlan. On success it builds one
 * DrugFragment per title, giving each its tab index as its type. Each fragment reports edits
 * through onDrugsUpdated, which writes them into the same decoctionPlan object. The title-bar
 * action opens AddDrugActivity for the current tab, and the submit button hands the edited plan
 * back with result code 1008.
 */
package com.minelio.oasisdoctor.page.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.base.PlanPagerAdapter;
import com.minelio.oasisdoctor.page.bean.AnswerOrderResult;
import com.minelio.oasisdoctor.page.bean.answer.Drugs;
import com.minelio.oasisdoctor.patient.PatientApi;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 修改处方
 */
public class ModifyPlanActivity extends BaseActivity implements DrugFragment.DrugListener {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.btn_drug_submit)
    Button btn_drug_submit;
    @BindView(R.id.title_register)
    TextView title_right;
    private String[] titleArray;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private PlanPagerAdapter pagerAdapter;
    private String userId;
    private AnswerOrderResult.ResultBean.DecoctionPlanBean decoctionPlan;
    private String planJson = "";
    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        // Binding has to come first, because the listener and text calls below use the fields it
        // fills, and those fields are null until then.
        ButterKnife.bind(this);
        // The activity itself is the click listener for all three views, and onMyClick tells them
        // apart by id.
        back.setOnClickListener(this);
        btn_drug_submit.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right.setVisibility(View.VISIBLE);
        title_right.setTextColor(getResources().getColor(R.color.colorAccent));
        title_right.setText("添加药品");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_plan;
    }

    @Override
    protected void initData() {
        titleName.setText("修改处方");
        userId = new PrefsHelper(this, "doctor").getString("userId");
        // When no plan was passed, decoctionPlan stays null and planJson keeps its initial value.
        decoctionPlan = (AnswerOrderResult.ResultBean.DecoctionPlanBean) getIntent().getSerializableExtra("decoctionPlan");
        if (decoctionPlan != null) {
            planJson = new Gson().toJson(decoctionPlan);
        }
        // The dialog is shown before the request, and both callbacks dismiss it.
        showLoading();
        titleArray = getResources().getStringArray(R.array.drug_title_array);
        titles.addAll(Arrays.asList(titleArray));

        PatientApi.loadDecoctionPlan(ModifyPlanActivity.this, planJson, new ResultCallback<AnswerOrderResult.ResultBean.DecoctionPlanBean>() {
            @Override
            public void onSuccess(AnswerOrderResult.ResultBean.DecoctionPlanBean bean, boolean hasData) {
                loadingDialog.dismiss();
                for (int i = 0; i < titles.size(); i++) {
                    // Each fragment gets its tab position as a string, counting up from "0".
                    // onDrugsUpdated uses that same string to pick which RX list to replace, and a
                    // position past "8" matches no case there.
                    fragments.add(DrugFragment.newInstance(Integer.toString(i), bean).setDrugListener(ModifyPlanActivity.this));
                }
                pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(), fragments, titles);
                mViewPager.setAdapter(pagerAdapter);
                // With a limit of 9, pages up to nine positions from the current one stay
                // attached, so with nine tabs no DrugFragment is torn down while swiping.
                mViewPager.setOffscreenPageLimit(9);//设置给定位置左右的重新加载
                mTabLayout.setupWithViewPager(mViewPager);
            }

            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastUtil.show(ModifyPlanActivity.this, e.getMessage());
            }
        });
    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.title_register:
                // The plan and the visible tab's index are passed on, the index in the same string
                // form the fragments were given.
                Intent intent = new Intent(this, AddDrugActivity.class);
                intent.putExtra("decoctionPlan", decoctionPlan);
                intent.putExtra("type", Integer.toString(mViewPager.getCurrentItem()));
                startActivity(intent);
                break;
            case R.id.btn_drug_submit:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("decoctionPlan", decoctionPlan);
                // The caller receives the plan as edited through onDrugsUpdated, under result code
                // 1008.
                setResult(1008, resultIntent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void showLoading() {
        // The dialog is created once and then reused, so repeated calls show the same instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ModifyPlanActivity.this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void onDrugsUpdated(String type, List<Drugs> drugs) {
        LogUtil.log("修改处方type=" + type + "--size=" + drugs.size() + "---" + drugs);
        LogUtil.log("修改处方Current=" + mViewPager.getCurrentItem());
        switch (type) {
            case "0":
                decoctionPlan.setRX1(drugs);
                break;
            case "1":
                decoctionPlan.setRX21(drugs);
                break;
            case "2":
                decoctionPlan.setRX22(drugs);
                break;
            case "3":
                decoctionPlan.setRX31(drugs);
                break;
            case "4":
                decoctionPlan.setRX32(drugs);
                break;
            case "5":
                decoctionPlan.setRX4(drugs);
                break;
            case "6":
                decoctionPlan.setRX5(drugs);
                break;
            case "7":
                decoctionPlan.setRX6(drugs);
                break;
            case "8":
                decoctionPlan.setRX7(drugs);
                break;
        }
    }
}
