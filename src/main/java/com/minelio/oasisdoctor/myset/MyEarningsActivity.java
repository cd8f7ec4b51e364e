/*
 * Loads the balance first and then the first earnings page; the list request is chained inside the
 * balance callback whichever way that request ends. Later pages come from load-more through
 * loadNextPage, and pull-to-refresh restarts through refreshEarnings; both end in loadEarnings,
 * which appends results to the list shared with EarningsAdapter. pageNo tracks the page in flight,
 * and loadingDialog is the dialog that loadEarnings' callbacks dismiss, so showLoading runs before
 * the first request.
 */
package com.minelio.oasisdoctor.myset;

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
import com.minelio.oasisdoctor.myset.adapter.EarningsAdapter;
import com.minelio.oasisdoctor.myset.beans.EarningsResponseBean;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current balance and a paged earnings list for the user stored in the "doctor"
 * preferences.
 */
public class MyEarningsActivity extends BaseActivity {


    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_current_money)
    TextView tvCurrentMoney;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.noData)
    RelativeLayout noData;
    /**
     * userName and userType go to the balance request, and userId goes to the earnings request.
     */
    private String userName;
    private String userId;
    private String userType;
    private int pageNo = 1;
    /**
     * The same list object is given to EarningsAdapter; appends and clears are followed by
     * notifyDataSetChanged.
     */
    private List<EarningsResponseBean.ResultBean.Earnings> earnings = new ArrayList<>();
    private EarningsAdapter earningsAdapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        back.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_earnings;
    }

    @Override
    protected void initData() {
        titleName.setText("我的收入");
        PrefsHelper currentUser = new PrefsHelper(this, "doctor");
        userId = currentUser.getString("userId");
        userName = currentUser.getString("userName");
        userType = currentUser.getString("userType");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        showLoading();
        // Neither branch dismisses the dialog; both start loadEarnings for page 1, whose callbacks
        // do. A failed balance request shows "0 元" and the list still loads.
        MySetRequests.getCurrentMoney(this, userName, userType, new ResultCallback<String>() {
            @Override
            public void onSuccess(String money, boolean hasData) {
                tvCurrentMoney.setText(money + "元");
                loadEarnings(pageNo);
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.show(MyEarningsActivity.this, e.getMessage());
                tvCurrentMoney.setText("0 元");
                loadEarnings(pageNo);
            }
        });
        earningsAdapter = new EarningsAdapter(this, earnings);
        xRecyclerView.setAdapter(earningsAdapter);
        xRecyclerView.setEmptyView(noData);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Builds a new dialog and reloads from page 1.
                showLoading();
                refreshEarnings();
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Requests the next page 1000 ms later on the current thread's looper, then marks
                // load-more finished.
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

    private void loadEarnings(int page) {
        // Sends userId, the page number and the fixed strings "10" and "0". The page value is
        // captured for the failure check below.
        MySetRequests.getEarnings(this, userId, page, "10", "0", new ResultCallback<List<EarningsResponseBean.ResultBean.Earnings>>() {
            @Override
            public void onSuccess(List<EarningsResponseBean.ResultBean.Earnings> earningsList, boolean hasData) {
                loadingDialog.dismiss();
                // Data is appended. An empty page switches the footer to its end text and stops
                // load-more.
                if (hasData) {
                    earnings.addAll(earningsList);
                    earningsAdapter.notifyDataSetChanged();
                } else {
                    xRecyclerView.setFootViewText("拼命加载中", "已经全部");
                    xRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The failed page is asked for again by the next load-more.
                if (page == pageNo) {
                    // Runs only if pageNo still equals the failed page, so a refresh that reset
                    // pageNo in the meantime is not undone. Example: pageNo goes from 2 to 3 and
                    // page 3 fails, so pageNo returns to 2 and the next load-more asks for 3
                    // again.
                    pageNo--;
                }
                loadingDialog.dismiss();
                ToastUtil.show(MyEarningsActivity.this, e.getMessage());
            }
        });
    }

    private void loadNextPage() {
        // pageNo is raised before the request so the failure handler can step it back.
        pageNo++;
        loadEarnings(pageNo);
    }

    private void refreshEarnings() {
        // Clears the old rows and tells the adapter at once, so they disappear while page 1 is
        // requested again.
        if (earnings != null) {
            earnings.clear();
        }
        pageNo = 1;
        earningsAdapter.notifyDataSetChanged();
        loadEarnings(pageNo);
    }

    private void showLoading() {
        // Each call replaces the field with a fresh dialog that tapping outside cannot dismiss.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initExtras() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The title-bar back button goes through the same onBackPressed path as the system
                // back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
