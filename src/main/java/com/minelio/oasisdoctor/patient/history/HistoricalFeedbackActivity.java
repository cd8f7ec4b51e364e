/*
 * Lists a patient's feedback records in pages of 20, with pull-to-refresh and load-more. initData
 * reads "uId" and "patientName", requests page 1 and binds an adapter over feedbackList; tapping a
 * row opens HistoricalFeedbackDetailsActivity with that row's id. pageNo is the shared state:
 * loadNextPage advances it before requesting, reloadPage resets it to 1 after clearing the list,
 * and each failure path in loadPage steps it back only if it still equals the page that failed.
 * Each successful response appends its rows to feedbackList and notifies the adapter, and an empty
 * page puts the footer into its no-more state.
 */
package com.minelio.oasisdoctor.patient.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.patient.adapter.HistoricalFeedbackAdapter;
import com.minelio.oasisdoctor.patient.beans.HistoricalFeedbackBean;
import com.minelio.oasisdoctor.patient.beans.HistoricalFeedbackList;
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

//历史反馈记录界面的
public class HistoricalFeedbackActivity extends BaseActivity {

    private TextView titleText;
    private RelativeLayout backButton,emptyView;
    private XRecyclerView recyclerView;
    private HistoricalFeedbackAdapter adapter;
    private HistoricalFeedbackBean feedbackBean;
    private List<HistoricalFeedbackList> feedbackList;
    private String userId,patientName;
    private LoadingDialog loadingDialog;
    /**
     * Last page requested, counted from 1; loadPage callbacks compare their own page against it
     * before rolling it back.
     */
    private int pageNo = 1;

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
        feedbackList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("uId");
        patientName = bundle.getString("patientName");
        titleText.setText(patientName +"的反馈记录");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setPullRefreshEnabled(true);//可以刷新
        recyclerView.setLoadingMoreEnabled(true);//可以加载
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        showLoadingDialog();
        loadPage(pageNo);
        // The adapter wraps feedbackList, the list loadPage's callback appends to and reloadPage
        // clears.
        adapter = new HistoricalFeedbackAdapter(this,feedbackList);
        adapter.setOnItemClickListener(new HistoricalFeedbackAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(HistoricalFeedbackActivity.this,HistoricalFeedbackDetailsActivity.class);
                // The row's id travels under the "id" extra, which
                // HistoricalFeedbackDetailsActivity reads back with getStringExtra.
                intent.putExtra("id", feedbackList.get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新
                showLoadingDialog();
                // Refresh discards every loaded row and starts again from page 1.
                reloadPage();
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                //加载更多
                showLoadingDialog();
                // The next page is requested after a 1000 ms delay posted to a Handler on the
                // current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                        recyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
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

    private void loadPage(int page){//加载指定页码的数据
        final Gson gson = new Gson();
        Map<String,String> headers = null;
        Map<String,String> params = null;
        try {
            LogUtil.d("uId   " + userId);
            params = new HashMap<>();
            params.put("userId",userId);
            params.put("pageNo", page+"");
            // Pages hold 20 rows, and the page number is sent as a decimal string.
            params.put("pageSize","20");
            headers = RequestSigner.buildHeaders(params);
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.post().url("https://api.clinic-service.example/enterprise/oasisDoctor/selectGlareFeedbackAndUser")
                .headers(headers)
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                parseResponse(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The failed page is asked for again by the next load-more.
                if (page == pageNo) {
                    pageNo--;
                }
                loadingDialog.dismiss();
                ToastUtil.show(HistoricalFeedbackActivity.this,"请求超时，请重新请求！");
            }

            public void parseResponse(String data, int id) {
                loadingDialog.dismiss();
                try {
                    LogUtil.d("TAG"," \u83b7\u53d6\u7791\u7729\u53cd\u9988\u5217\u8868:  "+data);
                    feedbackBean = gson.fromJson(data,HistoricalFeedbackBean.class);
                    if (feedbackBean.getStatus().equals("200")){//获取列表成功
                        // Rows of each new page go after those already loaded, so the list order
                        // follows page order.
                        if (!feedbackBean.getResult().getList().isEmpty()){
                            feedbackList.addAll(feedbackBean.getResult().getList());
                            adapter.notifyDataSetChanged();
                        }else {
                            // An empty page means the server has nothing past this point, so the
                            // footer switches to its no-more state.
                            recyclerView.setFootViewText("拼命加载中","已经全部");
                            recyclerView.setNoMore(true);
                        }
                    }else {
                        // Example: page 3 gets a non-200 status, so pageNo goes from 3 to 2 and
                        // the next load-more asks for page 3 again; if a refresh had reset pageNo
                        // to 1 while that request was in flight, 3 differs from 1 and pageNo stays
                        // 1.
                        if (page == pageNo) {
                            pageNo--;
                        }
                        ToastUtil.show(HistoricalFeedbackActivity.this,feedbackBean.getMessage());
                    }
                }catch (Exception e){
                    // A parse failure is handled like a failed request and rolls the page back the
                    // same way.
                    if (page == pageNo) {
                        pageNo--;
                    }
                    e.printStackTrace();
                    ToastUtil.show(HistoricalFeedbackActivity.this,"数据请求异常，请稍后再试！");
                }
            }
        });
    }

    private void loadNextPage(){
        // Increment before loading so the first load-more requests page 2. A failed request steps it
        // back.
        pageNo++;
        loadPage(pageNo);
    }

    private void reloadPage(){
        if (feedbackList != null){
            // The list is cleared in place, so the instance handed to the adapter in initData
            // stays the one loadPage appends to.
            feedbackList.clear();
        }
        pageNo = 1;
        // Notifying before the request clears the old rows from the screen while page 1 loads.
        adapter.notifyDataSetChanged();
        loadPage(pageNo);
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
