/*
 * Shows the question-and-answer details of one feedback record. initData reads the "id" extra and
 * calls loadDetails, which opens a loading dialog, posts one request and binds a
 * HistoricalFeedbackDetailAdapter to resultList. The asynchronous callback parses the reply into a
 * HistoricalQestBean, appends its result rows to that list and notifies the adapter. Every outcome
 * dismisses the dialog held in the shared loadingDialog field, and with refresh and load-more off,
 * this single request is the only source of rows.
 */
package com.minelio.oasisdoctor.patient.history;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.patient.adapter.HistoricalFeedbackDetailAdapter;
import com.minelio.oasisdoctor.patient.beans.HistoricalQestBean;
import com.minelio.oasisdoctor.patient.beans.HistoricalQestResult;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.RequestSigner;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HistoricalFeedbackDetailsActivity extends BaseActivity {

    private TextView titleText;
    private RelativeLayout backButton;
    private RelativeLayout emptyView;
    private XRecyclerView recyclerView;
    private HistoricalFeedbackDetailAdapter adapter;
    private HistoricalQestBean questBean;
    private List<HistoricalQestResult> resultList;
    private String feedbackId;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.historical_answer_record;
    }

    @Override
    protected void initViews() {
        titleText = findViewById(R.id.title_name);
        backButton = findViewById(R.id.back);
        emptyView = findViewById(R.id.noData);
        recyclerView = findViewById(R.id.history_recycleView);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        resultList = new ArrayList<>();
        titleText.setText("反馈记录详情");
        // getStringExtra returns null when the extra is missing or is not a String.
        feedbackId = getIntent().getStringExtra("id");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        loadDetails();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    private void loadDetails(){
        showLoadingDialog();
        requestFeedbackDetail();
        // The adapter wraps resultList, the same list parseResponse appends to, so rows added by
        // the callback appear when it notifies.
        adapter = new HistoricalFeedbackDetailAdapter(this,resultList);
        recyclerView.setAdapter(adapter);
        // The noData layout shows until rows arrive, and stays if the reply holds none.
        recyclerView.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
    }

    private void requestFeedbackDetail(){
        final Gson gson = new Gson();
        Map<String,String> headers = null;
        Map<String,String> params = null;
        try {
            LogUtil.d("id      "+feedbackId);
            params = new HashMap<>();
            params.put("glareFeedbackId",feedbackId);
            // The score parameter is always sent as "1" alongside the feedback id, and both are in
            // the map before buildHeaders receives it.
            params.put("score","1");
            headers = RequestSigner.buildHeaders(params);
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.post().url("https://api.clinic-service.example/enterprise/oasisDoctor/selectGlareFeedbackDetails")
                .headers(headers)
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                parseResponse(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network or timeout failure only closes the dialog and shows a toast; nothing
                // on this screen repeats the request.
                loadingDialog.dismiss();
                ToastUtil.show(HistoricalFeedbackDetailsActivity.this,"请求超时，请重新请求！");
            }

            public void parseResponse(String data, int id) {
                // Dismissing first closes the dialog whatever follows, including a JSON failure
                // caught below.
                loadingDialog.dismiss();
                try {
                    LogUtil.d("TAG"," 反馈详情:  "+data);
                    questBean = gson.fromJson(data,HistoricalQestBean.class);
                    // Status is compared as the string "200"; a reply without a status throws here
                    // and ends in the generic error toast.
                    if (questBean.getStatus().equals("200")){//获取列表成功
                        // An empty result adds nothing and leaves the empty view showing.
                        if (questBean.getResult().size() != 0){
                            resultList.addAll(questBean.getResult());
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        ToastUtil.show(HistoricalFeedbackDetailsActivity.this,questBean.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.show(HistoricalFeedbackDetailsActivity.this,"数据请求异常，请稍后再试！");
                }
            }
        });
    }

    //显示请求加载中进度条dialog
    private void showLoadingDialog() {
        // Each call makes a new dialog and overwrites the field, so callbacks dismiss the one
        // shown last; touching outside does not cancel it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
