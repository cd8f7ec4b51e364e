/*
 * Lets the user search drugs by keyword or by a saved tag and pick one; the pick is posted on
 * EventBus and the screen closes. initData reads the action type, the decoction plan and the
 * userId, merges the plan's nine RX lists into allDrugs for the adapter, loads the tags and wires
 * up the search field. Two panels take turns: the tag panel while the field has focus, and the
 * result list once a search runs. Each search resets paging to page 1 and fetches 10 rows per
 * page. Pull-to-refresh repeats the search, load-more fetches the next page, and responses for an
 * outdated page are dropped.
 */
package com.minelio.oasisdoctor.page.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.page.adapter.DrugAdapter;
import com.minelio.oasisdoctor.page.bean.AnswerOrderResult;
import com.minelio.oasisdoctor.page.bean.answer.Drugs;
import com.minelio.oasisdoctor.patient.PatientApi;
import com.minelio.oasisdoctor.util.EventMessage;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方添加
 * 接前面传递的参数
 * 查询
 */

public class AddDrugActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.appointment_search)
    EditText searchInput;
    @BindView(R.id.tag_ll)
    TagContainerLayout tagContainer;
    @BindView(R.id.rl_tag_parent)
    RelativeLayout rl_tag_parent;
    @BindView(R.id.rl_drug_list)
    RelativeLayout rl_drug_list;
    @BindView(R.id.iv_drug_delete)
    ImageView iv_drug_delete;
    @BindView(R.id.appointment_ll1)
    LinearLayout searchBar;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.noData)
    RelativeLayout noData;

    /**
     * Mirrors the search field's focus and is set only by the focus listener; the search tap and
     * the cancel button both branch on it.
     */
    private boolean searchFocused;
    /**
     * Stays null until the keyboard is first shown, which is why hideSearchKeyboard checks for
     * null.
     */
    private InputMethodManager inputMethodManager;
    /**
     * The "type" extra, passed unchanged with the picked drug in the DrugSelected event.
     */
    private String actionType;
    /**
     * The page last requested, counting from 1. Each new search resets it to 1, load-more raises
     * it, and a failed request lowers it again.
     */
    private int pageIndex = 1;
    //请求的结果
    private List<Drugs> searchResults = new ArrayList<>();
    /**
     * showLoading replaces this with a new dialog on every call, and the other code shows or
     * dismisses whichever instance is current. It must exist before any callback touches it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Empty until a search or a tag click sets it, so a pull-to-refresh before either of those
     * searches with an empty keyword.
     */
    private String keyword = "";
    private List<String> tagList = new ArrayList<>();
    private DrugAdapter drugAdapter;
    private String userId;
    private AnswerOrderResult.ResultBean.DecoctionPlanBean decoctionPlan;
    /**
     * The plan's drugs gathered into one list. fillAllDrugs builds it in initData, and it is
     * handed to the adapter along with searchResults.
     */
    private ArrayList<Drugs> allDrugs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_drug;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tv_cancel.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        iv_drug_delete.setOnClickListener(this);
    }

    /**
     * Order matters here. The plan must be read before fillAllDrugs, which dereferences it without
     * a null check, so the activity needs the decoctionPlan extra. showLoading must create the
     * dialog before loadTags, whose callbacks dismiss it.
     */
    @Override
    protected void initData() {
        PrefsHelper prefsHelper = new PrefsHelper(this, "doctor");

        //获取类型
        actionType = getIntent().getStringExtra("type");
        userId = prefsHelper.getString("userId");
        decoctionPlan = (AnswerOrderResult.ResultBean.DecoctionPlanBean) getIntent().getSerializableExtra("decoctionPlan");

        fillAllDrugs();

        Log.e("xxxx", "init: " + allDrugs);

        showLoading();
        loadTags();
        initRecyclerView();

        // Only the search action starts a query, and returning false keeps the default editor
        // handling. Making the field non-focusable drops its focus, which runs the focus listener
        // below and hides the keyboard.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadingDialog.show();
                    //执行查询操作
                    keyword = searchInput.getText().toString();
                    resetAndSearch();
                    searchInput.setFocusable(false);
                }
                return false;
            }
        });
        // Focus decides which panel shows: gaining focus swaps the result list for the tag panel
        // and opens the keyboard.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                searchFocused = hasFocus;
                if (hasFocus) {
                    rl_drug_list.setVisibility(View.GONE);
                    rl_tag_parent.setVisibility(View.VISIBLE);
                    searchInput.getText().toString();
                    showSearchKeyboard();
                } else {
                    hideSearchKeyboard();
                }
            }
        });
        // A tag click searches with the tag's text and copies that text into the field as if it
        // had been typed. Long-click and cross-click do nothing.
        tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                keyword = text;
                loadingDialog.show();
                resetAndSearch();
                searchInput.setText(text);
                searchInput.setFocusable(false);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

    }

    /**
     * Appends the plan's lists in a fixed order (RX1, RX4, RX5, RX6, RX7, RX21, RX22, RX31, RX32)
     * and skips any that are null or empty; clearing first stops a repeat call from doubling
     * entries. Example: RX1 with 2 drugs, RX4 null and RX21 with 1 drug gives allDrugs 3 entries,
     * with RX1's two first.
     */
    private void fillAllDrugs() {
        allDrugs.clear();
        if (decoctionPlan.getRX1() != null && !decoctionPlan.getRX1().isEmpty())
        allDrugs.addAll(decoctionPlan.getRX1());
        if (decoctionPlan.getRX4() != null && !decoctionPlan.getRX4().isEmpty())
        allDrugs.addAll(decoctionPlan.getRX4());
        if (decoctionPlan.getRX5() != null && !decoctionPlan.getRX5().isEmpty())
        allDrugs.addAll(decoctionPlan.getRX5());
        if (decoctionPlan.getRX6() != null && !decoctionPlan.getRX6().isEmpty())
        allDrugs.addAll(decoctionPlan.getRX6());
        if (decoctionPlan.getRX7() != null && !decoctionPlan.getRX7().isEmpty())
        allDrugs.addAll(decoctionPlan.getRX7());
        if (decoctionPlan.getRX21() != null && !decoctionPlan.getRX21().isEmpty())
        allDrugs.addAll(decoctionPlan.getRX21());
        if (decoctionPlan.getRX22() != null && !decoctionPlan.getRX22().isEmpty())
        allDrugs.addAll(decoctionPlan.getRX22());
        if (decoctionPlan.getRX31() != null && !decoctionPlan.getRX31().isEmpty())
        allDrugs.addAll(decoctionPlan.getRX31());
        if (decoctionPlan.getRX32() != null && !decoctionPlan.getRX32().isEmpty())
        allDrugs.addAll(decoctionPlan.getRX32());
    }

    /**
     * Stores the manager so hideSearchKeyboard can reuse it, then asks for the keyboard twice:
     * once directly for the field and once through a forced toggle.
     */
    private void showSearchKeyboard() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideSearchKeyboard() {
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * searchResults and allDrugs go into the adapter's constructor. The code here only clears or
     * appends to searchResults and then calls notifyDataSetChanged; it never assigns a new list.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        drugAdapter = new DrugAdapter(this, searchResults, allDrugs);
        // Picking a drug posts it with actionType on the default EventBus and closes the screen,
        // so the result travels through the event rather than setResult.
        drugAdapter.setOnItemClickListener(new DrugAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Drugs drug) {
                EventBus.getDefault().post(new EventMessage.DrugSelected(drug,actionType));
                finish();
            }
        });
        xRecyclerView.setAdapter(drugAdapter);
        xRecyclerView.setEmptyView(noData);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // refreshComplete runs right after the request is sent, so the pull header closes
                // before results arrive; the new loading dialog covers the wait.
                showLoading();
                resetAndSearch();
                xRecyclerView.refreshComplete();
            }


            @Override
            public void onLoadMore() {
                // Waits 1000 ms on a Handler tied to the calling thread's looper, then requests
                // the next page and ends the footer animation at once, before the response is
                // back.
                new Handler().postDelayed(() -> {
                    loadNextPage();
                    xRecyclerView.loadMoreComplete();
                }, 1000);
            }
        });
    }

    private void loadTags() {
        // Replaces tagList with the tags from the server; a null or empty result leaves the
        // container empty. Both outcomes dismiss the dialog, so each caller shows it first.
        PatientApi.getTags(this, userId, new ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result, boolean hasData) {
                tagList.clear();
                loadingDialog.dismiss();
                if (result != null && !result.isEmpty()) {
                    tagList.addAll(result);
                }
                tagContainer.setTags(tagList);
            }

            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastUtil.show(AddDrugActivity.this, e.getMessage());
            }
        });
    }

    // 每次搜索应该清除数据，从第1页再来
    private void resetAndSearch() {
        // setNoMore(false) turns load-more back on after an earlier search reached the end.
        // Notifying now blanks the list while the new page 1 loads.
        if (searchResults != null) {
            searchResults.clear();
        }
        pageIndex = 1;
        xRecyclerView.setNoMore(false);
        drugAdapter.notifyDataSetChanged();

        loadDrugs(pageIndex);
    }

    /**
     * Shows the result panel, then requests one page of 10 rows for the current keyword and
     * userId. The parameter shadows the field, and the callbacks compare the two to tell whether
     * this page still fits the current list. Example: if page 3 is loading and the user searches
     * again, the field drops to 1, so the late page 3 answer is ignored.
     */
    private void loadDrugs(int pageIndex) {
        rl_tag_parent.setVisibility(View.GONE);
        rl_drug_list.setVisibility(View.VISIBLE);
        PatientApi.searchDrugs(this, pageIndex, 10, keyword, userId, null, new ResultCallback<List<Drugs>>() {
            @Override
            public void onSuccess(List<Drugs> result, boolean hasData) {
                loadingDialog.dismiss();
                // A page that answers after a new search or refresh started belongs to the old
                // list and is dropped.
                if (pageIndex != AddDrugActivity.this.pageIndex) return;
                // An empty page (hasData false) is treated as the end of the data: the footer
                // switches to its final text and load-more stops.
                if (hasData) {
                    // Results are appended, so page 2's rows follow page 1's; only resetAndSearch
                    // empties the list.
                    searchResults.addAll(result);
                    drugAdapter.notifyDataSetChanged();
                } else {
                    // When page 1 itself comes back empty, nothing is added, the list stays empty,
                    // and noData is the recycler's empty view.
                    xRecyclerView.setFootViewText("拼命加载中", "已经全部");
                    xRecyclerView.setNoMore(true);
                }
            }

            // Example: with the field at 3, a failed page 3 sets it to 2, so the next loadNextPage
            // asks for page 3 again. A failure for an outdated page leaves the field alone.
            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                // The failed page is asked for again by the next load more.
                if (pageIndex == AddDrugActivity.this.pageIndex) AddDrugActivity.this.pageIndex--;
                ToastUtil.show(AddDrugActivity.this, e.getMessage());
            }
        });
    }

    private void loadNextPage() {
        // The page advances before the request; an error rolls it back (loadDrugs).
        pageIndex++;
        loadDrugs(pageIndex);
    }

    private void showLoading() {
        // Each call builds a fresh dialog that a touch outside cannot close, and shows it at once.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initAfterListener() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.appointment_search:
                // Tapping the field while it has focus does nothing. Otherwise the field is made
                // focusable again, because searches and tag clicks turn that off. Requesting focus
                // runs the focus listener, which opens the tag panel and the keyboard, while the
                // tags reload behind the dialog.
                if (searchFocused) {

                } else {
                    searchInput.setFocusable(true);
                    searchInput.setFocusableInTouchMode(true);
                    searchInput.requestFocus();
                    searchInput.findFocus();
                    loadingDialog.show();
                    loadTags();
                }
                break;
            case R.id.iv_drug_delete:
                //删除全部查询条件
                clearTags();
                break;
            case R.id.tv_cancel:
                // Cancel first leaves search mode by restoring the list and dropping focus; it
                // leaves the screen only when the field is not focused.
                if (searchFocused) {
                    rl_drug_list.setVisibility(View.VISIBLE);
                    rl_tag_parent.setVisibility(View.GONE);
                    searchInput.setFocusable(false);
                } else {
                    this.onBackPressed();
                }
                break;
        }
    }

    private void clearTags() {
        loadingDialog.show();
        // On success this reloads the tags without checking the hasData flag, and that reload is
        // what dismisses the dialog.
        PatientApi.clearTags(this, userId,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result, boolean hasData) {
                        loadTags();
                    }

                    @Override
                    public void onError(Exception e) {
                        loadingDialog.dismiss();
                        ToastUtil.show(AddDrugActivity.this, e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


}
