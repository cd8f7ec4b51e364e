/*
 * Shows one past diagnosis record: the disease name, nine percentage bars and a result fragment,
 * with links to add a follow-up plan or view follow-up answers. initView binds the views, reads
 * the colors and builds the one-entry result tab list. initData reads user values from preferences
 * and record keys from the intent extras. initTitle sets the title and starts loadRecordDetails,
 * which needs recordId to be read already. It posts recordId with signed headers, fills the bars
 * from the reply and shows the raw reply text in a fragment; later tab taps rebuild that fragment
 * from the same saved text.
 */
package com.minelio.oasisdoctor.patient.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.patient.adapter.ResultItemAdapter;
import com.minelio.oasisdoctor.patient.beans.HistoricalExpertDetailsBean;
import com.minelio.oasisdoctor.patient.ui.AddFeedBackActivity;
import com.minelio.oasisdoctor.util.BGAProgressBar;
import com.minelio.oasisdoctor.util.HorizontalListView;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.RequestSigner;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 历史诊疗记录详情Activity
 */
public class HistoricalOasisActivity extends BaseActivity {

    private RelativeLayout backButton;//返回按钮
    private TextView titleView;//标题性名称

    private HorizontalListView resultListView;//结果ListView
    private TextView addFeedBackView;//添加随访计划
    private TextView feedAnswerView;//随访答案

    private TextView recordTimeView;//记录时间
    private TextView diseaseNameView;//疾病名称
    //类型
    private BGAProgressBar yangXuProgress;//阳虚
    private BGAProgressBar shiZuProgress;//湿阻
    /**
     * Filled from getDIA41 of the reply's contribution.
     */
    private BGAProgressBar qiXieProgress;
    private BGAProgressBar xueYuProgress;//血瘀
    private BGAProgressBar waiXieProgress;//外邪
    /**
     * Filled from getDIA51 of the reply's contribution.
     */
    private BGAProgressBar changXieProgress;
    private BGAProgressBar yinXuProgress;//阴虚
    private BGAProgressBar yangKangProgress;//阳亢
    private BGAProgressBar yinShengProgress;//阴盛
    /**
     * Parallel lists: index i of the labels, text colors and back colors describes tab i.
     * setupResultList replaces all three.
     */
    private List<String> labelList = new ArrayList<>();//详细结果标签
    private List<Integer> textColorList = new ArrayList<>();//详细结果字体颜色列表
    private List<Integer> backColorList = new ArrayList<>();//详细结果背景颜色列表
    private ResultItemAdapter resultAdapter;
    /**
     * Raw JSON text of the last reply, kept so a tab tap can rebuild the result fragment without a
     * new request. It stays null until a reply arrives.
     */
    private String responseData;//服务器返回数据
    private PrefsHelper userPrefs;
    private String userId;
    private String realName;
    private String nickname;
    /**
     * Parsed form of responseData; replaced on every successful reply.
     */
    private HistoricalExpertDetailsBean expertDetails;
    private String recordId;//记录id
    private String patientId;//患者id
    private String recordTime;//记录时间
    private String diseaseId;//病id
    /**
     * Replaced on each showLoadingDialog call, so the request callbacks dismiss the most recent
     * dialog.
     */
    private LoadingDialog loadingDialog;//对话框

    /**
     * The three colors are read in initView before setupResultList runs, because the tab list is
     * first built using blueColor.
     */
    private int mainBackColor;//主背景颜色
    private int blueColor;//蓝色
    private int blackColor;//黑色

    @Override
    protected int getLayoutId() {
        return R.layout.historical_record_expert_details;
    }

    @Override
    protected void initView() {
        backButton = (RelativeLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_name);

        addFeedBackView = (TextView) findViewById(R.id.tv_add_feed_back);
        feedAnswerView = (TextView) findViewById(R.id.tv_feed_answer);
        //类型
        yangXuProgress = (BGAProgressBar) findViewById(R.id.result_pay_yangxu_new);
        shiZuProgress = (BGAProgressBar) findViewById(R.id.result_pay_shizu_new);
        qiXieProgress = (BGAProgressBar) findViewById(R.id.result_pay_qixie_new);
        xueYuProgress = (BGAProgressBar) findViewById(R.id.result_pay_xueyu_new);
        waiXieProgress = (BGAProgressBar) findViewById(R.id.result_pay_waixie_new);
        changXieProgress = (BGAProgressBar) findViewById(R.id.result_pay_changxie_new);
        yinXuProgress = (BGAProgressBar) findViewById(R.id.result_pay_yinxu_new);
        yangKangProgress = (BGAProgressBar) findViewById(R.id.result_pay_yangkang_new);
        yinShengProgress = (BGAProgressBar) findViewById(R.id.result_pay_yinsheng_new);

        recordTimeView = (TextView) findViewById(R.id.tv_zl_detail_time);
        diseaseNameView = (TextView) findViewById(R.id.tv_zl_detail_name);

        resultListView = (HorizontalListView) findViewById(R.id.result_pay_horlistview);

        //设置监听
        addFeedBackView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        feedAnswerView.setOnClickListener(this);

        //设置颜色
        mainBackColor = getResources().getColor(R.color.mainback);
        blueColor = getResources().getColor(R.color.blueColor);
        blackColor = getResources().getColor(R.color.blackColor);

        //设置listview Adapter
        setupResultList();
    }

    @Override
    protected void initData() {
        // User values come from the "doctor" preferences file.
        userPrefs = new PrefsHelper(this,"doctor");
        userId = userPrefs.getString("userId");
        realName = userPrefs.getString("realName");
        nickname = userPrefs.getString("nickname");

        //接收传递过来的数据
        recordId = getIntent().getStringExtra("recordId");
        diseaseId = getIntent().getStringExtra("diseaseId");
        patientId = getIntent().getStringExtra("patientId");
        recordTime = getIntent().getStringExtra("recordTime");

        // The time text from the intent is shown as given, with no parsing or formatting.
        recordTimeView.setText(recordTime);
    }

    @Override
    protected void initTitle() {
        titleView.setText("诊疗详情");

        // The request starts here rather than in initView because it needs recordId, which
        // initData reads.
        loadRecordDetails();
    }

    @Override
    protected void onInitComplete() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.tv_add_feed_back://添加随访计划
                // The follow-up plan screen receives the patient, record and disease ids under the
                // same keys this screen read them from.
                Intent intent = new Intent(this, AddFeedBackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("patientId",patientId);
                bundle.putString("recordId",recordId);
                bundle.putString("diseaseId",diseaseId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_feed_answer://随访答案
                // The answer screen only needs the record id.
                Intent answerIntent = new Intent(this, HistoricalAnswerRecordActivity.class);
                Bundle answerExtras = new Bundle();
                answerExtras.putString("recordId",recordId);
                answerIntent.putExtras(answerExtras);
                startActivity(answerIntent);
                break;
        }
    }

    //加载历史记录详情
    private void loadRecordDetails() {
        // The dialog stays up until one of the two callbacks below dismisses it.
        showLoadingDialog();

        final Gson gson = new Gson();
        // Both maps start null; if signing throws, the trace is printed and the request is still
        // sent with params filled but header left null.
        Map<String, String> params = null;
        Map<String, String> header = null;
        try {
            params = new HashMap<>();
            params.put("recordId", recordId);
            header = RequestSigner.sign(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posts recordId as a form field to the history-detail endpoint, with the signature
        // headers produced from the same params map.
        OkHttpUtils.post()
                .url("https://api.clinic.example/enterprise/oasisDoctor/getUserOasisHistoryRecordsDetail")
                .headers(header)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only dismisses the dialog and shows a timeout toast; no
                        // fragment is added and responseData keeps its old value.
                        loadingDialog.dismiss();
                        ToastUtil.show(HistoricalOasisActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        loadingDialog.dismiss();
                        try {
                            LogUtil.d("TAG","详情   "  + response);
                            // Saved before parsing, so the text is kept even if parsing or a later
                            // step throws.
                            responseData = response;//获取服务器返回结果
                            expertDetails = gson.fromJson(response, HistoricalExpertDetailsBean.class);

                            // Status is compared as a string; a null status or result throws and
                            // lands in the catch below.
                            if (expertDetails.getStatus().equals("200")) {
                                //名称
                                diseaseNameView.setText(expertDetails.getResult().getDiseaseName());
                                //百分比
                                DecimalFormat df = new DecimalFormat("0");
                                // Each bar takes exactly one contribution field, paired by the
                                // getter named on its line.
                                yangXuProgress.setProgress(Double.valueOf(df.format(expertDetails.getResult().getContribution().getDIA31())).intValue());
                                shiZuProgress.setProgress(Double.valueOf(df.format(expertDetails.getResult().getContribution().getDIA71())).intValue());
                                qiXieProgress.setProgress(Double.valueOf(df.format(expertDetails.getResult().getContribution().getDIA41())).intValue());
                                xueYuProgress.setProgress(Double.valueOf(df.format(expertDetails.getResult().getContribution().getDIA61())).intValue());
                                waiXieProgress.setProgress(Double.valueOf(df.format(expertDetails.getResult().getContribution().getDIA11())).intValue());
                                changXieProgress.setProgress(Double.valueOf(df.format(expertDetails.getResult().getContribution().getDIA51())).intValue());
                                yinXuProgress.setProgress(Double.valueOf(df.format(expertDetails.getResult().getContribution().getDIA21())).intValue());
                                yangKangProgress.setProgress(Double.valueOf(df.format(expertDetails.getResult().getContribution().getDIA32())).intValue());
                                yinShengProgress.setProgress(Double.valueOf(df.format(expertDetails.getResult().getContribution().getDIA22())).intValue());

                            } else {//获取数据失败
                                // On a non-200 status the bars keep their previous values, but the
                                // fragment below is still added with the raw text.
                                ToastUtil.show(HistoricalOasisActivity.this, expertDetails.getMessage());
                            }

                            // The fragment receives the whole reply text under "data" and the type
                            // "0", the same arguments a tab tap builds.
                            HistoricalResultFragment historicalResultFragment = new HistoricalResultFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            Bundle arguments = new Bundle();
                            arguments.putSerializable("data", responseData);
                            arguments.putString("type", "0");
                            historicalResultFragment.setArguments(arguments);

                            // The first load uses add, while tab taps use replace, so after this
                            // first add each tap leaves one fragment in the container.
                            transaction.add(R.id.result_pay_framelayout, historicalResultFragment);
                            transaction.commit();

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(HistoricalOasisActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });

    }

    //历史记录详情结果列表可以点击
    public void setupResultList() {

        // One tab only, so each of the three lists has a single entry at index 0.
        labelList = new ArrayList<>();
        labelList.add("中药饮片");
        textColorList = new ArrayList<>();
        textColorList.add(blueColor);
        backColorList = new ArrayList<>();
        backColorList.add(blueColor);

        // The adapter is given these list objects, so changing their entries and calling
        // notifyDataSetChanged redraws the tabs.
        resultAdapter = new ResultItemAdapter(labelList, textColorList, backColorList, this);
        resultListView.setAdapter(resultAdapter);

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //历史记录详情fragment展示
                final HistoricalResultFragment fragment = new HistoricalResultFragment();
                // Entry 0 is first set to the unselected look (black text on main background);
                // case 0 then sets it back to blue. A position with no case would leave it in the
                // unselected look with no redraw.
                textColorList.set(0, blackColor);
                backColorList.set(0, mainBackColor);
                switch (position) {
                    case 0://中药饮片
                        textColorList.set(0, blueColor);
                        backColorList.set(0, blueColor);
                        resultAdapter.notifyDataSetChanged();
                        // Each tap builds a new fragment instance and puts it in place of the one
                        // in the container, reusing the last saved response text.
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        Bundle arguments = new Bundle();
                        // If tapped before any reply arrives, this puts null and the fragment gets
                        // no text.
                        arguments.putSerializable("data", responseData);
                        arguments.putString("type", "0");
                        fragment.setArguments(arguments);
                        transaction.replace(R.id.result_pay_framelayout, fragment);
                        transaction.commit();
                        break;
                }

            }
        });
    }

    private void showLoadingDialog() {
        // Each call builds a new dialog and stores it in loadingDialog; touching outside it does
        // not close it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
