/*
 * Shows the result of a paid diagnostic order and lets the doctor adjust and submit its
 * prescription plan. loadData reads the doctor from prefs and the order from intent extras, then
 * calls PatientApi.fetchAnswerOrder; on success it fills nine progress bars and, when a plan comes
 * back, stores it in decoctionPlan, which the course controls, the drug grid, the edit screen and
 * the submit chain then read and change. Submitting runs confirmSubmit, submitPlan,
 * buildDecoctionJson and PatientApi.savePlan, and submitOrder is called only after savePlan
 * succeeds. loadingDialog is created in loadData and reused by every later callback.
 */
package com.minelio.oasisdoctor.page.ui.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.page.adapter.DrugAdapter;
import com.minelio.oasisdoctor.page.bean.AnswerOrderResult;
import com.minelio.oasisdoctor.page.bean.Decoction;
import com.minelio.oasisdoctor.page.bean.answer.Drugs;
import com.minelio.oasisdoctor.page.ui.ModifyPlanActivity;
import com.minelio.oasisdoctor.patient.PatientApi;
import com.minelio.oasisdoctor.util.BGAProgressBar;
import com.minelio.oasisdoctor.util.ConfirmDialog;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayDiagnosticDetailActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in initView, so these fields are null until initView has run.
     */
    @BindView(R.id.back)
    RelativeLayout back;
    /**
     * Each of these nine bars shows one contribution value from the fetch result, rounded to an
     * integer in onSuccess.
     */
    @BindView(R.id.result_pay_yangxu_new)
    BGAProgressBar resultPayYangxuNew;
    @BindView(R.id.result_pay_shizu_new)
    BGAProgressBar resultPayShizuNew;
    @BindView(R.id.result_pay_qixie_new)
    BGAProgressBar resultPayQixieNew;
    @BindView(R.id.result_pay_xueyu_new)
    BGAProgressBar resultPayXueyuNew;
    @BindView(R.id.result_pay_waixie_new)
    BGAProgressBar resultPayWaixieNew;
    @BindView(R.id.result_pay_changxie_new)
    BGAProgressBar resultPayChangxieNew;
    @BindView(R.id.result_pay_yinxu_new)
    BGAProgressBar resultPayYinxuNew;
    @BindView(R.id.result_pay_yangkang_new)
    BGAProgressBar resultPayYangkangNew;
    @BindView(R.id.result_pay_yinsheng_new)
    BGAProgressBar resultPayYinshengNew;
    @BindView(R.id.result_pay_text1)
    TextView resultPayText1;
    @BindView(R.id.result_pay_text2)
    TextView resultPayText2;
    @BindView(R.id.result_pay_text3)
    TextView resultPayText3;
    @BindView(R.id.result_pay_text4)
    TextView resultPayText4;
    @BindView(R.id.result_pay_text5)
    TextView resultPayText5;
    @BindView(R.id.result_pay_text6)
    TextView resultPayText6;
    @BindView(R.id.result_pay_text7)
    TextView resultPayText7;
    @BindView(R.id.result_pay_text8)
    TextView resultPayText8;
    @BindView(R.id.result_pay_text9)
    TextView resultPayText9;
    /**
     * Tapping this area opens ModifyPlanActivity with the current plan, once a plan has loaded.
     */
    @BindView(R.id.rl_parent_drugs)
    RelativeLayout rl_parent_drugs;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_amount_cut)
    ImageView ivAmountCut;
    /**
     * Shows course; both the plus and minus buttons and typing change it, and a TextWatcher added
     * in onSuccess writes typed values back into course and the plan.
     */
    @BindView(R.id.tv_drag_amount)
    EditText etAmount;
    @BindView(R.id.iv_amount_add)
    ImageView ivAmountAdd;
    @BindView(R.id.et_explains)
    EditText et_explains;
    @BindView(R.id.btn_diagnostic_submit)
    Button btn_diagnostic_submit;
    /**
     * Made visible when no plan is returned or the plan's drug lists are all empty; only
     * onActivityResult hides it again.
     */
    @BindView(R.id.tv_fy_empty)
    TextView tvFyEmpty;
    /**
     * Null until the fetch returns a plan; later replaced by the edited plan from
     * ModifyPlanActivity, and changed in place by setCourse and setExplain before submitting.
     */
    private AnswerOrderResult.ResultBean.DecoctionPlanBean decoctionPlan;
    private DrugAdapter drugAdapter;
    /**
     * One list instance for the screen's lifetime: collectDrugs clears and refills it, and the
     * adapter is built with this same list.
     */
    private ArrayList<Drugs> drugs = new ArrayList<>();
    @BindView(R.id.title_name)
    TextView titleName;
    private LoadingDialog loadingDialog;
    /**
     * Course count sent with both save and submit; loaded values below 0 become 0, and after any
     * minus tap or empty input it is at least 1.
     */
    private int course = 0;
    private String patientId;//患者id
    private String serviceSpaceId;//服务空间id
    private String serviceSpaceName;
    private String diseaseId;
    private String quesAndAns;
    private String realName;
    private String orderCode;
    private PrefsHelper prefs;
    private String userId;
    /**
     * Set from the fetch result and sent as the record id to both savePlan and submitOrder.
     */
    private String recordId;
    /**
     * Read from the intent and used only by submitOrder.
     */
    private String reservationId;

    @Override
    protected void initView() {
        // Must come before any use of the bound views below.
        ButterKnife.bind(this);
        back.setOnClickListener(this);
        ivAmountCut.setOnClickListener(this);
        ivAmountAdd.setOnClickListener(this);
        // Clickable only once a plan has loaded (onSuccess); setOnClickListener alone made them
        // clickable, and with no plan a tap threw on decoctionPlan.
        ivAmountCut.setClickable(false);
        ivAmountAdd.setClickable(false);
        // Registered with this, so taps reach onMyClick and are told apart by view id.
        rl_parent_drugs.setOnClickListener(this);
        btn_diagnostic_submit.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected int getLayoutId() {
        // Layout that supplies every view id bound above.
        return R.layout.activity_pay_diagnostic_detail;
    }

    /**
     * Reads the doctor from the "doctor" prefs and the order from the intent, then fetches the
     * answer result. realName falls back to the nickname when empty.
     */
    @Override
    protected void loadData() {
        titleName.setText("查看结果");
        prefs = new PrefsHelper(this, "doctor");
        userId = prefs.getString("userId");//医生userId
        realName = prefs.getString("realName");//真实姓名，如果没有就取昵称
        if (TextUtils.isEmpty(realName)) {
            realName = prefs.getString("nickname");//昵称
        }
        patientId = getIntent().getStringExtra("patientId");
        serviceSpaceId = getIntent().getStringExtra("serviceSpaceId");
        serviceSpaceName = getIntent().getStringExtra("serviceSpaceName");
        diseaseId = getIntent().getStringExtra("diseaseId");
        quesAndAns = getIntent().getStringExtra("quesAndAns");
        orderCode = getIntent().getStringExtra("orderCode");
        reservationId = getIntent().getStringExtra("reservationId");
        // Creates the dialog on first use; both fetch callbacks dismiss it, and submitPlan later
        // shows the same instance again.
        showLoading();
        PatientApi.fetchAnswerOrder(this, diseaseId, quesAndAns, patientId, userId, realName, serviceSpaceId, serviceSpaceName, orderCode, new ResultCallback<AnswerOrderResult.ResultBean>() {
            @Override
            public void onSuccess(AnswerOrderResult.ResultBean resultBean, boolean hasData) {
                // Dismissed first, so the dialog closes on every success path, including a null
                // result.
                loadingDialog.dismiss();
                if (resultBean != null) {
                    recordId = resultBean.getRecordId();//取得病历id

                    //1.取得结论
                    AnswerOrderResult.ResultBean.ContributionBean contribution = resultBean.getContribution();
                    if (contribution != null) {
                        // Pattern "0" keeps no decimals and rounds half-even, then Double.valueOf
                        // and intValue turn the string into an int: 37.5 gives 38, 36.5 gives 36,
                        // 36.4 gives 36.
                        DecimalFormat decimalFormat = new DecimalFormat("0");
                        // The pairing of getters to bars does not follow numeric order, so keep
                        // each bar with its own getter when editing these lines.
                        resultPayYangxuNew.setProgress(Double.valueOf(decimalFormat.format(contribution.getDIA31())).intValue());
                        resultPayShizuNew.setProgress(Double.valueOf(decimalFormat.format(contribution.getDIA71())).intValue());
                        resultPayQixieNew.setProgress(Double.valueOf(decimalFormat.format(contribution.getDIA41())).intValue());
                        resultPayXueyuNew.setProgress(Double.valueOf(decimalFormat.format(contribution.getDIA61())).intValue());
                        resultPayWaixieNew.setProgress(Double.valueOf(decimalFormat.format(contribution.getDIA11())).intValue());
                        resultPayChangxieNew.setProgress(Double.valueOf(decimalFormat.format(contribution.getDIA51())).intValue());
                        resultPayYinxuNew.setProgress(Double.valueOf(decimalFormat.format(contribution.getDIA21())).intValue());
                        resultPayYangkangNew.setProgress(Double.valueOf(decimalFormat.format(contribution.getDIA32())).intValue());
                        resultPayYinshengNew.setProgress(Double.valueOf(decimalFormat.format(contribution.getDIA22())).intValue());
                    }
                    //处方方案
                    decoctionPlan = resultBean.getDecoctionPlan();
                    if (decoctionPlan != null) {
                        // The clamp below means a negative course from the server shows as 0,
                        // while the minus button and the watcher never leave it below 1.
                        course = decoctionPlan.getCourse();
                        ivAmountAdd.setClickable(true);
                        ivAmountCut.setClickable(true);
                        if (course < 0) {
                            course = 0;
                        }
                        // Set before the watcher is attached, so this first text does not go
                        // through afterTextChanged.
                        etAmount.setText(course + "");
                        // Added only here, once per successful fetch; it reads the decoctionPlan
                        // field, so after onActivityResult swaps the plan, typed values go into
                        // the new one. setText calls in onMyClick also pass through it and parse
                        // back the same number.
                        etAmount.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Empty text sets course to 1 while the box stays empty; for
                                // example, clearing "5" makes course and the plan's course 1.
                                if (s != null && s.length() > 0) {
                                    course = Integer.parseInt(etAmount.getText().toString());
                                    decoctionPlan.setCourse(course);
                                } else {
                                    course = 1;
                                    decoctionPlan.setCourse(1);
                                }
                            }
                        });

                        // A null or blank explanation leaves the field empty with only a hint, so
                        // submitting then sends an empty string.
                        if (decoctionPlan.getExplain() == null || decoctionPlan.getExplain().trim().length() == 0) {
                            et_explains.setHint("请在这里输入使用说明");
                        } else {
                            Log.e("zzzz", "onSuccess: " + decoctionPlan.getExplain());
                            et_explains.setText(decoctionPlan.getExplain());
                        }

                        // Filled before the adapter is built so the grid starts with all the
                        // plan's drugs.
                        collectDrugs();

                        // Drugs show three per row; the RecyclerView sits inside scrolling
                        // content, which is why nested scrolling is turned off below.
                        GridLayoutManager layoutManager = new GridLayoutManager(PayDiagnosticDetailActivity.this, 3);
                        mRecyclerView.setLayoutManager(layoutManager);
                        drugAdapter = new DrugAdapter(0, drugs, 3);
                        mRecyclerView.setAdapter(drugAdapter);
                        mRecyclerView.setNestedScrollingEnabled(false);
                        // The submit button is made visible only on this branch, when a plan
                        // exists.
                        btn_diagnostic_submit.setVisibility(View.VISIBLE);
                    } else {
                        // With no plan the plus and minus buttons stay unclickable and the drug
                        // area's tap handler does nothing.
                        tvFyEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null result only shows a toast and leaves the screen open, unlike onError,
                    // which closes it.
                    ToastUtil.show(PayDiagnosticDetailActivity.this, "数据解析异常");
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e("dddd", "onError: "+e.getMessage());
                loadingDialog.dismiss();
                ToastUtil.show(PayDiagnosticDetailActivity.this, e.getMessage());
                finish();
            }
        });
    }

    /**
     * Flattens the plan's nine lists into drugs in the fixed order RX1, RX4, RX5, RX6, RX7, RX21,
     * RX22, RX31, RX32, skipping null or empty ones. For example, two drugs in RX1 and three in
     * RX22 give five entries with the RX1 ones first. Needs decoctionPlan to be non-null.
     */
    private void collectDrugs() {
        // Cleared rather than replaced, so the adapter keeps pointing at the same list.
        drugs.clear();
        if (decoctionPlan.getRX1() != null && !decoctionPlan.getRX1().isEmpty()) {
            drugs.addAll(decoctionPlan.getRX1());
        }
        if (decoctionPlan.getRX4() != null && !decoctionPlan.getRX4().isEmpty()) {
            drugs.addAll(decoctionPlan.getRX4());
        }
        if (decoctionPlan.getRX5() != null && !decoctionPlan.getRX5().isEmpty()) {
            drugs.addAll(decoctionPlan.getRX5());
        }
        if (decoctionPlan.getRX6() != null && !decoctionPlan.getRX6().isEmpty()) {
            drugs.addAll(decoctionPlan.getRX6());
        }
        if (decoctionPlan.getRX7() != null && !decoctionPlan.getRX7().isEmpty()) {
            drugs.addAll(decoctionPlan.getRX7());
        }
        if (decoctionPlan.getRX21() != null && !decoctionPlan.getRX21().isEmpty()) {
            drugs.addAll(decoctionPlan.getRX21());
        }
        if (decoctionPlan.getRX22() != null && !decoctionPlan.getRX22().isEmpty()) {
            drugs.addAll(decoctionPlan.getRX22());
        }
        if (decoctionPlan.getRX31() != null && !decoctionPlan.getRX31().isEmpty()) {
            drugs.addAll(decoctionPlan.getRX31());
        }
        if (decoctionPlan.getRX32() != null && !decoctionPlan.getRX32().isEmpty()) {
            drugs.addAll(decoctionPlan.getRX32());
        }
        // Only ever shows the empty label; hiding it is left to onActivityResult.
        if (drugs.isEmpty()) {
            tvFyEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_amount_cut:
                // Minus never goes below 1: from 3 it gives 2, and from 1 or 0 it gives 1.
                if (course > 1) {
                    course--;
                } else {
                    course = 1;
                }
                // Plan and text are both updated so the saved course matches what the screen
                // shows.
                decoctionPlan.setCourse(course);
                etAmount.setText(course + "");
                break;
            case R.id.iv_amount_add:
                // Plus has no upper limit; from 0 it gives 1.
                course++;
                decoctionPlan.setCourse(course);
                etAmount.setText(course + "");
                break;

            case R.id.rl_parent_drugs:
                // Without a plan a tap here does nothing.
                if (decoctionPlan != null) {
                    Intent intent = new Intent(PayDiagnosticDetailActivity.this, ModifyPlanActivity.class);
                    intent.putExtra("decoctionPlan", decoctionPlan);
                    // Request code 1008; onActivityResult reacts when the returned result code is
                    // 1008.
                    startActivityForResult(intent, 1008);
                }
                break;
            case R.id.btn_diagnostic_submit:
                confirmSubmit();
                break;
        }
    }

    /**
     * Shows the dialog, builds the JSON once and passes that same string to submitOrder, so both
     * calls send identical drug data. The dialog stays up from here through both calls and is
     * dismissed on either error or on final success.
     */
    private void submitPlan() {
        loadingDialog.show();
        // Also copies the explanation field into decoctionPlan before serialising.
        final String json = buildDecoctionJson();
        PatientApi.savePlan(PayDiagnosticDetailActivity.this, recordId, json,
                decoctionPlan.getPlanType(), et_explains.getText().toString(), course, decoctionPlan.getId(),
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result, boolean hasData) {
                        // The order is sent only once the plan has been saved.
                        submitOrder(json);
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a save error submitOrder is not called and the screen stays open, so
                        // the doctor can confirm again, which repeats savePlan.
                        loadingDialog.dismiss();
                        ToastUtil.show(PayDiagnosticDetailActivity.this, e.getMessage());
                    }
                });
    }

    /**
     * Builds a Decoction from the nine lists, copying id, name, norm, num and packageX from each
     * drug. A null or empty list becomes an empty list, so every key appears in the JSON as []
     * instead of being dropped, since Gson skips null fields by default.
     */
    private String buildDecoctionJson() {
        // Written here so the plan object carries the typed explanation, which is also passed to
        // the server calls separately.
        decoctionPlan.setExplain(et_explains.getText().toString());
        //把数据转成json串
        Log.e("decoctionPlan", "getDecotion: " + decoctionPlan);
        Decoction decoction = new Decoction();
        if (decoctionPlan.getRX1() != null && !decoctionPlan.getRX1().isEmpty()) {
            List<Decoction.DrugBean> RX1 = new ArrayList<>();
            for (Drugs drug : decoctionPlan.getRX1()) {
                Decoction.DrugBean drugBean = new Decoction.DrugBean();
                drugBean.setId(drug.getId());
                drugBean.setName(drug.getName());
                drugBean.setNorm(drug.getNorm());
                drugBean.setNum(drug.getNum());
                drugBean.setPackageX(drug.getPackageX());
                RX1.add(drugBean);
            }
            decoction.setRX1(RX1);
        } else {
            decoction.setRX1(new ArrayList<Decoction.DrugBean>());
        }

        if (decoctionPlan.getRX4() != null && !decoctionPlan.getRX4().isEmpty()) {
            List<Decoction.DrugBean> RX4 = new ArrayList<>();
            for (Drugs drug : decoctionPlan.getRX4()) {
                Decoction.DrugBean drugBean = new Decoction.DrugBean();
                drugBean.setId(drug.getId());
                drugBean.setName(drug.getName());
                drugBean.setNorm(drug.getNorm());
                drugBean.setNum(drug.getNum());
                drugBean.setPackageX(drug.getPackageX());
                RX4.add(drugBean);
            }
            decoction.setRX4(RX4);
        } else {
            decoction.setRX4(new ArrayList<Decoction.DrugBean>());
        }

        if (decoctionPlan.getRX5() != null && !decoctionPlan.getRX5().isEmpty()) {
            List<Decoction.DrugBean> RX5 = new ArrayList<>();
            for (Drugs drug : decoctionPlan.getRX5()) {
                Decoction.DrugBean drugBean = new Decoction.DrugBean();
                drugBean.setId(drug.getId());
                drugBean.setName(drug.getName());
                drugBean.setNorm(drug.getNorm());
                drugBean.setNum(drug.getNum());
                drugBean.setPackageX(drug.getPackageX());
                RX5.add(drugBean);
            }
            decoction.setRX5(RX5);
        } else {
            decoction.setRX5(new ArrayList<Decoction.DrugBean>());
        }

        if (decoctionPlan.getRX6() != null && !decoctionPlan.getRX6().isEmpty()) {
            List<Decoction.DrugBean> RX6 = new ArrayList<>();
            for (Drugs drug : decoctionPlan.getRX6()) {
                Decoction.DrugBean drugBean = new Decoction.DrugBean();
                drugBean.setId(drug.getId());
                drugBean.setName(drug.getName());
                drugBean.setNorm(drug.getNorm());
                drugBean.setNum(drug.getNum());
                drugBean.setPackageX(drug.getPackageX());
                RX6.add(drugBean);
            }
            decoction.setRX6(RX6);
        } else {
            decoction.setRX6(new ArrayList<Decoction.DrugBean>());
        }

        if (decoctionPlan.getRX7() != null && !decoctionPlan.getRX7().isEmpty()) {
            List<Decoction.DrugBean> RX7 = new ArrayList<>();
            for (Drugs drug : decoctionPlan.getRX7()) {
                Decoction.DrugBean drugBean = new Decoction.DrugBean();
                drugBean.setId(drug.getId());
                drugBean.setName(drug.getName());
                drugBean.setNorm(drug.getNorm());
                drugBean.setNum(drug.getNum());
                drugBean.setPackageX(drug.getPackageX());
                RX7.add(drugBean);
            }
            decoction.setRX7(RX7);
        } else {
            decoction.setRX7(new ArrayList<Decoction.DrugBean>());
        }

        if (decoctionPlan.getRX21() != null && !decoctionPlan.getRX21().isEmpty()) {
            List<Decoction.DrugBean> RX21 = new ArrayList<>();
            for (Drugs drug : decoctionPlan.getRX21()) {
                Decoction.DrugBean drugBean = new Decoction.DrugBean();
                drugBean.setId(drug.getId());
                drugBean.setName(drug.getName());
                drugBean.setNorm(drug.getNorm());
                drugBean.setNum(drug.getNum());
                drugBean.setPackageX(drug.getPackageX());
                RX21.add(drugBean);
            }
            decoction.setRX21(RX21);
        } else {
            decoction.setRX21(new ArrayList<Decoction.DrugBean>());
        }

        if (decoctionPlan.getRX22() != null && !decoctionPlan.getRX22().isEmpty()) {
            List<Decoction.DrugBean> RX22 = new ArrayList<>();
            for (Drugs drug : decoctionPlan.getRX22()) {
                Decoction.DrugBean drugBean = new Decoction.DrugBean();
                drugBean.setId(drug.getId());
                drugBean.setName(drug.getName());
                drugBean.setNorm(drug.getNorm());
                drugBean.setNum(drug.getNum());
                drugBean.setPackageX(drug.getPackageX());
                RX22.add(drugBean);
            }
            decoction.setRX22(RX22);
        } else {
            decoction.setRX22(new ArrayList<Decoction.DrugBean>());
        }

        if (decoctionPlan.getRX31() != null && !decoctionPlan.getRX31().isEmpty()) {
            List<Decoction.DrugBean> RX31 = new ArrayList<>();
            for (Drugs drug : decoctionPlan.getRX31()) {
                Decoction.DrugBean drugBean = new Decoction.DrugBean();
                drugBean.setId(drug.getId());
                drugBean.setName(drug.getName());
                drugBean.setNorm(drug.getNorm());
                drugBean.setNum(drug.getNum());
                drugBean.setPackageX(drug.getPackageX());
                RX31.add(drugBean);
            }
            decoction.setRX31(RX31);
        } else {
            decoction.setRX31(new ArrayList<Decoction.DrugBean>());
        }

        if (decoctionPlan.getRX32() != null && !decoctionPlan.getRX32().isEmpty()) {
            List<Decoction.DrugBean> RX32 = new ArrayList<>();
            for (Drugs drug : decoctionPlan.getRX32()) {
                Decoction.DrugBean drugBean = new Decoction.DrugBean();
                drugBean.setId(drug.getId());
                drugBean.setName(drug.getName());
                drugBean.setNorm(drug.getNorm());
                drugBean.setNum(drug.getNum());
                drugBean.setPackageX(drug.getPackageX());
                RX32.add(drugBean);
            }
            decoction.setRX32(RX32);
        } else {
            decoction.setRX32(new ArrayList<Decoction.DrugBean>());
        }

        // Serialises the whole Decoction with default Gson settings.
        return new Gson().toJson(decoction);
    }

    /**
     * Sends the same plan fields as savePlan plus the doctor, patient, service space and
     * reservation ids. On success the server's reply string is shown and the screen closes; on
     * error it stays open.
     */
    private void submitOrder(String json) {
        PatientApi.submitOrder(PayDiagnosticDetailActivity.this, recordId, json,
                decoctionPlan.getPlanType(), et_explains.getText().toString(), course, decoctionPlan.getId(),
                userId, patientId, serviceSpaceName, serviceSpaceId, reservationId, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String reply, boolean hasData) {
                        loadingDialog.dismiss();
                        ToastUtil.show(PayDiagnosticDetailActivity.this, reply);
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        loadingDialog.dismiss();
                        ToastUtil.show(PayDiagnosticDetailActivity.this, e.getMessage());
                    }
                });
    }

    /**
     * Creates the dialog only on first call and reuses it afterwards; taps outside do not cancel
     * it.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @SuppressLint("ResourceType")
    private void confirmSubmit() {
        new ConfirmDialog(PayDiagnosticDetailActivity.this, R.style.dialog,
                "是否将处方信息提交给消费者？",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            submitPlan();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton("否").setPositiveButton("是", getResources().getColor(R.color.colorAccent)).setTitle("提示").show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1008) {
            decoctionPlan = (AnswerOrderResult.ResultBean.DecoctionPlanBean) data.getSerializableExtra("decoctionPlan");
            if (decoctionPlan != null) {
                collectDrugs();
                // Passes the refilled list, which is the same instance the adapter was built with.
                drugAdapter.setData(drugs);
                if (drugs.isEmpty()) {
                    tvFyEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvFyEmpty.setVisibility(View.GONE);
                }
            }
        }
    }
}
