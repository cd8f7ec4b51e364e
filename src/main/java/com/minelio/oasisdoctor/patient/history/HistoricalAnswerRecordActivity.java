/*
 * Shows the answers of one history record as a read-only list. initData reads the "recordId" extra
 * and calls loadAnswers, which opens a loading dialog, posts one request and binds an adapter to
 * resultList. The asynchronous callback later parses the JSON reply, appends its result rows to
 * that same list and notifies the adapter. The loadingDialog field is shared by showLoadingDialog
 * and both callback paths, and every outcome dismisses it: success, server error, parse failure
 * and network failure.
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
import com.minelio.oasisdoctor.patient.adapter.HistoricalQuestAdapter;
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

public class HistoricalAnswerRecordActivity extends BaseActivity {

    private TextView titleText;
    private RelativeLayout backButton;
    private RelativeLayout emptyView;
    private XRecyclerView recyclerView;
    private HistoricalQuestAdapter adapter;
    private HistoricalQestBean questBean;
    private List<HistoricalQestResult> resultList;
    private String recordId;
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
        titleText.setText("答题详情");
        // getExtras() is used directly, so the activity must be started with an extras bundle
        // holding "recordId"; without a bundle this line throws a NullPointerException.
        recordId = getIntent().getExtras().getString("recordId");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Pull-to-refresh and load-more are both off, so the one request in loadAnswers is the only
        // source of rows.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        loadAnswers();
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

    private void loadAnswers(){
        showLoadingDialog();
        requestRecordDetail();
        // The adapter wraps resultList, the same list parseResponse appends to, so rows added by
        // the callback appear when it calls notifyDataSetChanged.
        adapter = new HistoricalQuestAdapter(this,resultList);
        recyclerView.setAdapter(adapter);
        // The noData layout shows in place of the list until rows arrive, and stays if the server
        // returns none.
        recyclerView.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
    }

    private void requestRecordDetail(){
        final Gson gson = new Gson();
        Map<String,String> headers = null;
        Map<String,String> params = null;
        try {
            params = new HashMap<>();
            params.put("recordId", recordId);
            // buildHeaders receives the finished params map, so a parameter added after this line
            // would not be seen by it.
            headers = RequestSigner.buildHeaders(params);
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.post().url("https://api.clinic-service.example/enterprise/oasisDoctor/getUserOasisHistoryRecordsQuesDetail")
                .headers(headers)
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                parseResponse(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network or timeout failure only closes the dialog and shows a toast; with
                // refresh disabled, nothing on this screen repeats the request.
                loadingDialog.dismiss();
                ToastUtil.show(HistoricalAnswerRecordActivity.this,"请求超时，请重新请求！");
            }

            public void parseResponse(String data, int id) {
                // Dismissing first closes the dialog whatever follows, including a JSON failure
                // caught below.
                loadingDialog.dismiss();
                try {
                    LogUtil.d("TAG"," 智能专家答题详情:  "+data);
                    questBean = gson.fromJson(data,HistoricalQestBean.class);
                    // Status is compared as the string "200"; a reply without a status throws here
                    // and lands in the generic error toast of the catch.
                    if (questBean.getStatus().equals("200")){//获取列表成功
                        // An empty result adds nothing, so the empty view stays visible.
                        if (questBean.getResult().size() != 0){
                            resultList.addAll(questBean.getResult());
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        ToastUtil.show(HistoricalAnswerRecordActivity.this,questBean.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.show(HistoricalAnswerRecordActivity.this,"数据请求异常，请稍后再试！");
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
