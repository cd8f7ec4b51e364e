/*
 * Shows the user's notices in a pull-to-refresh list that loads ten per page. initData configures
 * the XRecyclerView, then checkUser verifies the stored userId and loads page 1 only if that
 * succeeds. Refresh and load more both go through loadNotices, which appends each page to the
 * notices list given to the adapter. pageIndex holds the last page requested and is stepped back
 * when that request fails.
 */
package com.minelio.oasisdoctor.page.ui;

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
import com.minelio.oasisdoctor.page.AppointApi;
import com.minelio.oasisdoctor.page.adapter.NoticeAdapter;
import com.minelio.oasisdoctor.page.bean.NoticesResponseBean;
import com.minelio.oasisdoctor.util.DividerItemDecoration;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.noData)
    RelativeLayout noData;

    /**
     * Pages start at 1. refreshNotices resets the counter to 1, and loadNextPage raises it before
     * each request.
     */
    private int pageIndex = 1;
    private String userId;
    private NoticeAdapter adapter;
    /**
     * This list is passed to the adapter, and every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<NoticesResponseBean.ResultBean.NoticesBean> notices = new ArrayList<>();

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        back.setOnClickListener(this);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initData() {
        // userId is read from the "doctor" preferences and is used for the user check and for
        // every notices request.
        titleName.setText("通知");
        userId = new PrefsHelper(this, "doctor").getString("userId");
        //RecyclerView配置
        LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.addItemDecoration(new DividerItemDecoration(NotificationActivity.this, LinearLayoutManager.VERTICAL, R.drawable.divider_sample));

        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        showLoading();
        // Notices are requested only after the user check succeeds; if the check fails, the dialog
        // is dismissed and only an error toast appears.
        checkUser();

        adapter = new NoticeAdapter(NotificationActivity.this, notices);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setEmptyView(noData);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                showLoading();
                refreshNotices();
                // refreshComplete runs as soon as refreshNotices returns, without waiting for the
                // notices callback.
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Load more waits 1000 ms before requesting, then marks loading complete right
                // after the request is sent, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadNextPage();
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    private void checkUser() {
        AppointApi.verifyUser(NotificationActivity.this, userId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result, boolean hasData) {
                loadNotices(pageIndex);
            }

            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastUtil.show(NotificationActivity.this, e.getMessage());
            }
        });
    }

    private void loadNotices(int page) {
        AppointApi.getNotices(NotificationActivity.this, userId, page, 10, new ResultCallback<List<NoticesResponseBean.ResultBean.NoticesBean>>() {
            @Override
            public void onSuccess(List<NoticesResponseBean.ResultBean.NoticesBean> pageNotices, boolean hasData) {
                loadingDialog.dismiss();
                // hasData false is taken to mean no more pages. The footer shows the end text and
                // load more stops.
                if (hasData) {
                    notices.addAll(pageNotices);
                    adapter.notifyDataSetChanged();
                } else {
                    xRecyclerView.setFootViewText("拼命加载中", "已经全部");
                    xRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onError(Exception e) {
                // The failed page is asked for again by the next load more.
                if (page == pageIndex) {
                    pageIndex--;
                }
                loadingDialog.dismiss();
                ToastUtil.show(NotificationActivity.this, e.getMessage());
            }
        });
    }

    private void loadNextPage() {
        // The page number is incremented before the request, so after page 1 the first load more
        // asks for page 2. A failed request steps it back.
        pageIndex++;
        loadNotices(pageIndex);
    }

    private void refreshNotices() {
        // Clearing the list and notifying before the request empties it at once, so the page 1
        // result is not appended after the old items.
        if (notices != null) {
            notices.clear();
        }
        pageIndex = 1;
        adapter.notifyDataSetChanged();
        loadNotices(pageIndex);
    }

    private LoadingDialog loadingDialog;

    private void showLoading() {
        // A new dialog is made on every call and stored in the field, and the callbacks dismiss
        // whichever dialog the field holds at that moment.
        loadingDialog = new LoadingDialog(NotificationActivity.this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()) {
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
        super.onBackPressed();
        finish();
    }
}
