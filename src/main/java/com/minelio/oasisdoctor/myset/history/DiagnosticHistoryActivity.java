/*
 * Shows the records stored for the user whose id is kept in preferences, as a paged list, and
 * opens a record's details on tap. initData reads userId from the "doctor" preferences and sets up
 * the XRecyclerView with pull-to-refresh and load-more. It then requests page 1 through
 * loadHistory, which posts userId, pageNo and pageSize with headers from SignUtil and appends each
 * accepted page to historyList, the same list the adapter displays. pageNo is the shared cursor:
 * refreshHistory clears the list and resets it to 1, loadNextPage advances it before requesting,
 * and failed requests step it back. A page past the server's page count switches the footer to its
 * no-more state.
 */
package com.minelio.oasisdoctor.myset.history;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.myset.bean.HistoryBean;
import com.minelio.oasisdoctor.myset.bean.HistoryList;
import com.minelio.oasisdoctor.myset.history.adapter.HistoryListAdapter;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.SignUtil;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Desc:    诊断报告列表页面
 */
public class DiagnosticHistoryActivity extends BaseActivity{

    private RelativeLayout backLayout;
    private TextView titleView;
    private RelativeLayout noDataLayout;
    /**
     * Holds the last parsed page response; each onResponse overwrites it, so it reflects only the
     * most recent page.
     */
    private HistoryBean historyBean;
    private XRecyclerView historyRecyclerView;
    /**
     * Backs the adapter directly: pages are appended here and cleared on refresh, and the adapter
     * is then told to redraw.
     */
    private List<HistoryList> historyList = new ArrayList<>();
    private HistoryListAdapter historyAdapter;
    private String userId;
    /**
     * 1-based number of the page last requested; loadNextPage, refreshHistory and the failure
     * paths of loadHistory all change it.
     */
    private int pageNo = 1;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.diagnostic_history_list;
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.title_name);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        noDataLayout = (RelativeLayout) findViewById(R.id.noData);
        historyRecyclerView = (XRecyclerView) findViewById(R.id.diagnostic_history_recycleView);
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleView.setText("诊断历史");
        // userId comes from the "doctor" preference store and is sent unchanged with every page
        // request.
        PreferenceHelper preferenceHelper = new PreferenceHelper(DiagnosticHistoryActivity.this, "doctor");
        userId = preferenceHelper.getString("userId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecyclerView.setLayoutManager(layoutManager);
        historyRecyclerView.setPullRefreshEnabled(true);
        historyRecyclerView.setLoadingMoreEnabled(true);
        historyRecyclerView.setRefreshProgressStyle(22);
        historyRecyclerView.setLoadingMoreProgressStyle(7);
        historyRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        showLoadingDialog();
        // Only starts the first request; the adapter built next wraps the same historyList that
        // the callback appends to.
        loadHistory(pageNo);
        historyAdapter = new HistoryListAdapter(DiagnosticHistoryActivity.this, historyList);
        historyAdapter.setOnItemClickListener(new HistoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DiagnosticHistoryActivity.this, HistoryDetailsActivity.class);
                // position indexes historyList directly, so a tapped row maps to the record
                // appended from the responses at that index.
                intent.putExtra("recordId", historyList.get(position).getRecordId());
                intent.putExtra("diseaseName", historyList.get(position).getDiseaseName());
                startActivity(intent);
            }
        });
        historyRecyclerView.setAdapter(historyAdapter);
        historyRecyclerView.setEmptyView(noDataLayout);
        historyRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {     //下拉刷新
                showLoadingDialog();
                refreshHistory();
                // The pull header closes as soon as the request starts; the loading dialog,
                // dismissed in the callback, shows progress instead.
                historyRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {    //上拉加载
                // loadNextPage runs one second after the pull-up, and the footer closes right
                // after the request starts rather than when it finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                        historyRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void release() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    //请求历史记录列表
    private void loadHistory(final int page) {
        final Gson gson = new Gson();
        // If building params or signing throws, the request is still sent, with headers left null.
        HashMap<String, String> params = null;
        Map<String, String> headers = null;
        try {
            params = new HashMap<>();
            params.put("userId", userId);
            params.put("pageNo", String.valueOf(page));
            // Each page holds at most 15 records.
            params.put("pageSize", String.valueOf(15));
            headers = SignUtil.getHeaders(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("https://api.health-records.example/oasisdoctor/api/medicalrecord/getMedicalRecordList")
                .headers(headers)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The failed page is asked for again by the next load-more.
                        if (page == pageNo) {
                            pageNo--;
                        }
                        // Dismisses whichever dialog loadingDialog holds now; load-more opens
                        // none, so there it dismisses the one from the first load or the last
                        // refresh.
                        loadingDialog.dismiss();
                        ToastUtil.show(DiagnosticHistoryActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.dismiss();
                        try {
                            LogUtil.log("TAG", "历史记录列表   " + response);
                            historyBean = gson.fromJson(response, HistoryBean.class);
                            if (historyBean.getStatus().equals("200")) {
                                // pages arrives as a string and is parsed: with pages "3", page 3
                                // is appended, while page 4 leaves the list alone and sets the
                                // footer to no-more, keeping pageNo at 4; a non-numeric value
                                // throws into the catch below.
                                if (page <= Integer.valueOf(historyBean.getResult().getPages())) {
                                    historyList.addAll(historyBean.getResult().getList());
                                    historyAdapter.notifyDataSetChanged();
                                }else{
                                    historyRecyclerView.setFootViewText("拼命加载中",
                                            "已经全部");
                                    historyRecyclerView.setNoMore(true);
                                }
                            } else if (page == pageNo) {
                                pageNo--;
                            }
                        } catch (Exception e) {
                            // The page == pageNo check keeps a stale callback from moving the
                            // counter: after a refresh resets pageNo to 1, a failing older request
                            // for page 3 leaves it at 1.
                            if (page == pageNo) {
                                pageNo--;
                            }
                            e.printStackTrace();
                            ToastUtil.show(DiagnosticHistoryActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }

    //下一页数据
    private void loadNextPage(){
        // The page advances before the request is sent; a failed request steps it back.
        pageNo++;
        loadHistory(pageNo);
    }

    //刷新
    private void refreshHistory(){
        // Emptying the shared list and notifying first clears the view before page 1 reloads it.
        if(historyList != null){
            historyList.clear();
        }
        // Resetting here makes the next load-more ask for page 2.
        pageNo = 1;
        historyAdapter.notifyDataSetChanged();
        loadHistory(pageNo);
    }

    private void showLoadingDialog() {
        // Each call builds a new dialog and replaces the field; touching outside does not close
        // it, and the request callbacks dismiss it.
        loadingDialog = new LoadingDialog(DiagnosticHistoryActivity.this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }


}
