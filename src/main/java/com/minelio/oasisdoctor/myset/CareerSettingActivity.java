/*
 * Lists careers page by page from MySetRequests.getCareers, filtered by a search keyword, and
 * submits the tapped career with the stored user id, closing the screen on success. initData wires
 * the list, the pull-to-refresh and load-more listener and the search box. Refresh and search go
 * through refreshCareers, and load-more goes through loadNextPage; both paths end in loadCareers.
 * pageNo, careers, searchKeyword and loadingDialog are shared by these calls and their callbacks.
 * showLoading has to run before the first request, because the request callbacks dismiss
 * loadingDialog.
 */
package com.minelio.oasisdoctor.myset;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.myset.adapter.CareerAdapter;
import com.minelio.oasisdoctor.myset.beans.CareersResponseBean;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CareerSettingActivity extends BaseActivity {


    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.noData)
    RelativeLayout noData;
    @BindView(R.id.appointment_search)
    EditText appointmentSearch;
    @BindView(R.id.appointment_ll1)
    LinearLayout appointmentLl1;
    /**
     * The page index is 1-based. Refresh and search reset it to 1, and load-more increments it
     * before each request; a failed request steps it back.
     */
    private int pageNo = 1;
    /**
     * The same list object is given to CareerAdapter. Callbacks append to it and refresh clears
     * it, and each change is followed by notifyDataSetChanged so the adapter sees it.
     */
    private List<CareersResponseBean.ResultBean.CareerBean> careers = new ArrayList<>();
    /**
     * Sent with every page request. It is empty until the user runs a search, and the searched
     * text then stays in effect for later refreshes and load-more pages until another search
     * replaces it.
     */
    private String searchKeyword = "";
    private CareerAdapter careerAdapter;
    private String userId;
    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        back.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_career_setting;
    }

    @Override
    protected void initData() {
        titleName.setText("执业设置");
        // The user id comes from the "doctor" preferences and is sent with every career
        // submission.
        PrefsHelper currentUser = new PrefsHelper(this, "doctor");
        userId = currentUser.getString("userId");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        // The dialog is created here so that later code calling loadingDialog.show() or dismiss()
        // has an instance; the first page request follows.
        showLoading();
        loadCareers(pageNo);
        careerAdapter = new CareerAdapter(this, careers);
        careerAdapter.setOnCareerClickListener(new CareerAdapter.OnCareerClickListener() {
            @Override
            public void onCareerClick(View view, int position, CareersResponseBean.ResultBean.CareerBean careerBean) {
                // Submits the tapped career's login id together with the stored user id.
                submitCareer(careerBean.getLoginId(), userId);
            }
        });
        xRecyclerView.setAdapter(careerAdapter);
        xRecyclerView.setEmptyView(noData);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh builds a new dialog and restarts from page 1 with the current
                // keyword.
                showLoading();
                refreshCareers();
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Posts to the current thread's looper, so the next page is requested after a 1000
                // ms delay and load-more is then marked finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
        appointmentSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reuses the dialog created in initData rather than building a new one.
                    loadingDialog.show();
                    searchKeyword = appointmentSearch.getText().toString();
                    refreshCareers();
                }
                // Returning false does not mark the action as consumed, so the editor's default
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * On success the server's message is shown and the activity finishes. On failure the exception
     * message is shown and the list stays open for another choice.
     */
    private void submitCareer(String careerLoginId, String currentUserId) {
        loadingDialog.show();
        MySetRequests.setCareer(this, careerLoginId, currentUserId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String message, boolean hasData) {
                loadingDialog.dismiss();
                ToastUtil.show(CareerSettingActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                loadingDialog.dismiss();
                ToastUtil.show(CareerSettingActivity.this, e.getMessage());
            }
        });
    }

    private void loadCareers(int page) {
        // Requests 10 items per page for the current keyword. The page argument is captured so the
        // failure callback can compare it with pageNo.
        MySetRequests.getCareers(this, searchKeyword, page, 10, new ResultCallback<List<CareersResponseBean.ResultBean.CareerBean>>() {
            @Override
            public void onSuccess(List<CareersResponseBean.ResultBean.CareerBean> pageCareers, boolean hasData) {
                loadingDialog.dismiss();
                // A page with data is appended. An empty result switches the footer to its end
                // text and stops further load-more.
                if (hasData) {
                    careers.addAll(pageCareers);
                    careerAdapter.notifyDataSetChanged();
                } else {
                    xRecyclerView.setFootViewText("拼命加载中", "已经全部");
                    xRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The failed page is asked for again by the next load-more.
                if (page == pageNo) {
                    // Runs only when no refresh or later load-more has changed pageNo since this
                    // request began. Example: load-more moves pageNo from 1 to 2 and page 2 fails,
                    // so pageNo returns to 1 and the next load-more asks for 2 again. If a refresh
                    // had already reset pageNo to 1, the stale page 2 failure leaves it alone. A
                    // failed first page leaves pageNo at 0, so the next load-more asks for page 1.
                    pageNo--;
                }
                loadingDialog.dismiss();
                ToastUtil.show(CareerSettingActivity.this, e.getMessage());
            }
        });
    }

    private void loadNextPage() {
        // pageNo is raised before the request so it names the page in flight, and loadCareers'
        // failure handler can step it back.
        pageNo++;
        loadCareers(pageNo);
    }

    private void refreshCareers() {
        // Clears the old rows, returns to page 1 and re-enables load-more, which an earlier empty
        // page may have turned off, before asking for the first page again.
        if (careers != null) {
            careers.clear();
        }
        pageNo = 1;
        xRecyclerView.setNoMore(false);
        careerAdapter.notifyDataSetChanged();
        loadCareers(pageNo);
    }

    private void showLoading() {
        // Each call replaces the field with a fresh dialog that tapping outside cannot dismiss, so
        // callbacks dismiss whichever dialog was created last.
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
                // The title-bar back button takes the same onBackPressed path as the system back
                // key.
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
