/*
 * Shows a patient's feedback records as a paged list with pull-to-refresh and load-more. initData
 * sets up the XRecyclerView and requests page 1. A refresh clears the list and requests page 1
 * again, and load-more waits one second and requests the next page. Every page goes through
 * loadRecords, whose callback appends to the records list shared with the adapter, marks the end
 * of the data, or rolls pageNo back on failure.
 */
package com.minelio.oasisdoctor.patient.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.patient.PatientApi;
import com.minelio.oasisdoctor.patient.adapter.DiseaseRecordAdapter;
import com.minelio.oasisdoctor.patient.beans.DiseaseRecordResponse;
import com.minelio.oasisdoctor.util.DividerItemDecoration;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function：查看患者的反馈记录
 */
public class DiseaseRecordActivity extends BaseActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.noData)
    RelativeLayout noData;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private String patientId;
    private String patientName;
    private List<DiseaseRecordResponse.ResultBean.DiseaseRecord> records = new ArrayList<>();
    private DiseaseRecordAdapter recordAdapter;
    private LoadingDialog progressDialog;
    /**
     * 1-based page number. It is reset to 1 on refresh and increased by one before each load-more
     * request; a failed request steps it back.
     */
    private int pageNo = 1;  // 当前加载数据页，用于加载更多时使用

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        back.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease_records;
    }

    @Override
    protected void initData() {
        patientId = getIntent().getStringExtra("patientId");
        patientName = getIntent().getStringExtra("patientName");

        titleName.setText(patientName + "的反馈记录");
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearlayoutmanager);
        xRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.divider_sample));
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        showProgressDialog();
        // The first page is requested with the loading dialog showing.
        loadRecords(pageNo);
        recordAdapter = new DiseaseRecordAdapter(this, records);
        xRecyclerView.setAdapter(recordAdapter);
        // The list shows noData while it holds no records.
        xRecyclerView.setEmptyView(noData);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                showProgressDialog();
                refreshRecords();
                // 结束下拉刷新动画
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Waits one second before asking for the next page, then ends the load-more footer
                // animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    private void loadRecords(int pageNo) {
        // Each request asks for 10 records of the given 1-based page. The page number also decides
        // in onFailure whether the field is rolled back.
        PatientApi.getDiseaseRecords(this, patientId, pageNo, 10, new ResultCallback<List<DiseaseRecordResponse.ResultBean.DiseaseRecord>>() {
            @Override
            public void onSuccess(List<DiseaseRecordResponse.ResultBean.DiseaseRecord> list, boolean hasData) {
                progressDialog.dismiss();
                // When hasData is false, the end of the data is assumed: the footer shows "已经全部"
                // and no more pages are loaded.
                if (hasData) {
                    // Pages are appended, so the list keeps every page loaded since the last
                    // refresh.
                    records.addAll(list);
                    recordAdapter.notifyDataSetChanged();
                } else {
                    xRecyclerView.setFootViewText("拼命加载中", "已经全部");
                    xRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onFailure(Exception ex) {
                // The failed page is asked for again by the next load-more.
                if (pageNo == DiseaseRecordActivity.this.pageNo) {
                    DiseaseRecordActivity.this.pageNo--;
                }
                progressDialog.dismiss();
                ToastUtil.show(DiseaseRecordActivity.this, ex.getMessage());
            }
        });
    }

    private void loadNextPage() {
        // Advances before the request, which is why a failure has to step it back.
        pageNo++;
        loadRecords(pageNo);
    }

    private void refreshRecords() {
        // Clearing and notifying first empties the rows on screen before page 1 arrives, so
        // refreshed data is not appended to the old rows.
        if (records != null) {
            records.clear();
        }
        pageNo = 1;
        recordAdapter.notifyDataSetChanged();
        loadRecords(pageNo);
    }

    private void showProgressDialog() {
        // Creates a new dialog on every call and keeps only the latest one in the field; the load
        // callbacks dismiss that one.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected void initCustomView() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Handles both the back key and the back view in the title bar, which routes here through
        // onMyClick.
        super.onBackPressed();
        finish();
    }
}
