/*
 * Shows a patient's past records in two tabs, physician records and expert records, through one
 * pull-to-refresh list that swaps its adapter when the tab changes. Each tab has its own row list,
 * page counter, adapter and signed POST endpoint. A fetch appends one page of 20 rows, or switches
 * the footer to no-more once the requested page is past the page count. The time filter picked
 * from the title action sheet sets startDate. Switching tab or filter restarts that tab from page
 * 1, while pulling up advances only the current tab's counter.
 */
package com.minelio.oasisdoctor.patient.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.patient.adapter.ExpertHistoryAdapter;
import com.minelio.oasisdoctor.patient.adapter.PhysicianHistoryAdapter;
import com.minelio.oasisdoctor.patient.beans.HistoricalExpertBean;
import com.minelio.oasisdoctor.patient.beans.HistoricalExpertList;
import com.minelio.oasisdoctor.patient.beans.HistoricalPhysicianBean;
import com.minelio.oasisdoctor.patient.beans.HistoricalPhysicianList;
import com.minelio.oasisdoctor.util.ActionSheetDialog;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.RequestSigner;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HistoricalRecordActivity extends BaseActivity {

    private TextView physicianText, expertText, titleText, registerText;
    private ImageView physicianImg, expertImg;
    private RelativeLayout physicianLayout, expertLayout, noDataLayout, backButton;
    private XRecyclerView recordList;
    private PhysicianHistoryAdapter physicianAdapter;
    private ExpertHistoryAdapter expertAdapter;
    private List<HistoricalPhysicianList> physicianList = new ArrayList<>();
    private HistoricalPhysicianBean physicianBean;
    /**
     * Replaced on each showLoading call; the request callbacks dismiss whichever dialog this field
     * holds when they run.
     */
    private LoadingDialog loadingDialog;
    private List<HistoricalExpertList> expertList = new ArrayList<>();
    private HistoricalExpertBean expertBean;
    /**
     * startDate is a yyyy-MM-dd day from formatDaysAgo, reset by the time filter; patientId comes
     * from the launching intent and is sent as userId with every request.
     */
    private String startDate, patientId;

    /**
     * page 用于页数标识
     */
    private int physicianPageNo = 1, expertPageNo = 1;
    /**
     * Either "physician" or "expert"; it decides which list, counter, adapter and endpoint the
     * time filter, refresh and load-more use on the shared recordList.
     */
    private String tabFlag = "physician";


    @Override
    protected int getLayoutId() {
        return R.layout.historical_record;
    }


    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.title_name);
        backButton = (RelativeLayout) findViewById(R.id.back);
        registerText = (TextView) findViewById(R.id.title_register);
        noDataLayout = (RelativeLayout) findViewById(R.id.noData);
        physicianLayout = (RelativeLayout) findViewById(R.id.historical_record_physician);
        expertLayout = (RelativeLayout) findViewById(R.id.historical_record_expert);
        physicianText = (TextView) findViewById(R.id.historical_record_physician_text);
        expertText = (TextView) findViewById(R.id.historical_record_expert_text);
        physicianImg = (ImageView) findViewById(R.id.historical_record_physician_img);
        expertImg = (ImageView) findViewById(R.id.historical_record_expert_img);
        recordList = (XRecyclerView) findViewById(R.id.history_recycleView);
        backButton.setOnClickListener(this);
        physicianLayout.setOnClickListener(this);
        expertLayout.setOnClickListener(this);
        registerText.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        titleText.setText("历史记录");
        registerText.setVisibility(View.VISIBLE);
        registerText.setText("七天内");
        // The physician tab starts highlighted, matching the initial value of tabFlag.
        physicianText.setTextColor(getResources().getColor(R.color.blueColor));
        physicianImg.setVisibility(View.VISIBLE);
        Date now = new Date();
        // 6 days back plus today gives the seven-day window that the title button shows by
        // default.
        startDate = formatDaysAgo(6, now);
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the launching intent carries no extras, so the caller must
        // supply patientId.
        patientId = bundle.getString("patientId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recordList.setLayoutManager(layoutManager);
        recordList.setPullRefreshEnabled(true);
        recordList.setLoadingMoreEnabled(true);
        recordList.setRefreshProgressStyle(22);
        recordList.setLoadingMoreProgressStyle(7);
        // Loads page 1 of the physician tab and installs its adapter before the loading listener
        // is attached.
        showPhysicianRecords();
        recordList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                showLoading();
                refreshRecords();
                // refreshComplete runs right after the request is sent, so the header hides before
                // the response arrives; rows appear later from the callback.
                recordList.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                showLoading();
                // Waits 1000 ms before advancing the page counter and fetching; loadMoreComplete
                // likewise runs as soon as that request is sent, not when it answers.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadMore();
                        recordList.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onBeforeInit() {

    }

    @Override
    protected void onAfterInit() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_register:
                // Each sheet item recomputes startDate, relabels the title button and reloads the
                // current tab from page 1; 6, 29 and 59 days back plus today give windows of 7, 30
                // and 60 days.
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("七天内", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Date now = new Date();
                        startDate = formatDaysAgo(6, now);
                        registerText.setText("七天内");
                        if (tabFlag.equals("physician")) {
                            showPhysicianRecords();
                        } else {
                            showExpertRecords();
                        }

                    }
                }).addSheetItem("一个月内", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Date now = new Date();
                        startDate = formatDaysAgo(29, now);
                        registerText.setText("一个月内");
                        if (tabFlag.equals("physician")) {
                            showPhysicianRecords();
                        } else {
                            showExpertRecords();
                        }

                    }
                }).addSheetItem("两个月内", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Date now = new Date();
                        startDate = formatDaysAgo(59, now);
                        registerText.setText("两个月内");
                        if (tabFlag.equals("physician")) {
                            showPhysicianRecords();
                        } else {
                            showExpertRecords();
                        }

                    }
                }).setTitle("选择时间").show();
                break;
            case R.id.historical_record_physician:
                // Clears both highlights, then marks this tab; tabFlag is set before loading so
                // later refresh and load-more follow this tab.
                resetTabColors();
                physicianText.setTextColor(getResources().getColor(R.color.blueColor));
                physicianImg.setVisibility(View.VISIBLE);
                tabFlag = "physician";
                showPhysicianRecords();
                break;
            case R.id.historical_record_expert:
                resetTabColors();
                expertText.setTextColor(getResources().getColor(R.color.blueColor));
                expertImg.setVisibility(View.VISIBLE);
                tabFlag = "expert";
                showExpertRecords();
                break;
            default:
                break;
        }
    }

    /**
     * 展示医生病历列表
     */
    private void showPhysicianRecords() {
        // Restarts from page 1: old rows are dropped, and setNoMore(false) reopens load-more that
        // an earlier end of list may have closed.
        if (physicianList != null) {
            physicianList.clear();
        }
        physicianPageNo = 1;
        recordList.setNoMore(false);
        showLoading();
        // The response callback appends to physicianList and notifies physicianAdapter, so the
        // adapter must be assigned here in the same call.
        fetchPhysicianPage(physicianPageNo);
        physicianAdapter = new PhysicianHistoryAdapter(this, physicianList);
        physicianAdapter.setOnItemClickListener(new PhysicianHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only rows whose type is "1", "2" or "3" open the detail screen; a tap on any
                // other type does nothing.
                if (physicianList.get(position).getType().equals("1") || physicianList.get(position).getType().equals("2") || physicianList.get(position).getType().equals("3")) {
                    Intent intent = new Intent(HistoricalRecordActivity.this,HistoricalPhysicianlActivity.class );
                    intent.putExtra("userId", physicianList.get(position).getPatientId());
                    intent.putExtra("type", physicianList.get(position).getType());
                    intent.putExtra("recordId", physicianList.get(position).getRecordId());
                    startActivity(intent);
                }
            }
        });
        // Setting the adapter on the shared recordList is what switches the visible tab;
        // noDataLayout shows while the list has no rows.
        recordList.setAdapter(physicianAdapter);
        recordList.setEmptyView(noDataLayout);
        physicianAdapter.notifyDataSetChanged();
    }

    /**
     * 展示智能历史记录列表
     */
    private void showExpertRecords() {
        // Same restart as the physician tab, using the expert list, counter and endpoint.
        if (expertList != null) {
            expertList.clear();
        }
        expertPageNo = 1;
        recordList.setNoMore(false);
        showLoading();
        fetchExpertPage(expertPageNo);
        expertAdapter = new ExpertHistoryAdapter(this, expertList);
        expertAdapter.setOnItemClickListener(new ExpertHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the activity's patientId rather than an id from the row, along with the
                // row's record id, disease id and creation time.
                Intent intent = new Intent(HistoricalRecordActivity.this, HistoricalOasisActivity.class);
                intent.putExtra("recordId", expertList.get(position).getRecordId());
                intent.putExtra("diseaseId", expertList.get(position).getDiseaseId());
                intent.putExtra("patientId", patientId);
                intent.putExtra("recordTime", expertList.get(position).getCdate());

                startActivity(intent);
            }
        });
        recordList.setAdapter(expertAdapter);
        recordList.setEmptyView(noDataLayout);
        expertAdapter.notifyDataSetChanged();
    }

    /**
     * 获取几天前的时间日期
     *
     * @param past  前几天
     * @param times 时间
     * @return yyyy-MM-dd 格式的日期
     */
    public static String formatDaysAgo(int past, Date times) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(times);
        // Calendar is lenient by default, so a day below 1 rolls into the previous month: on the
        // 3rd with past 6 the day becomes -3, which lands three days before the previous month's
        // last day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - past);
        Date day = calendar.getTime();
        // Only the date part is kept, so the window starts at the beginning of the first day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(day);
    }


    /**
     * 获取医生历史病历记录数据
     * @param pageNo 页码
     */
    private void fetchPhysicianPage(final int pageNo) {
        LogUtil.d("TAG"," 患者医疗历史记录:  " +pageNo );
        final Gson gson = new Gson();
        // Both stay null if building or signing throws; the exception is printed and the request
        // is still sent.
        Map<String, String> headers = null;
        Map<String, String> params = null;
        String url = "https://api.health-portal.example/enterprise/patient/medicalRecords";
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = sdf.format(date);
        try {    //组装参数
            LogUtil.d("patientId      " + patientId);
            params = new HashMap<String, String>();
            // This endpoint takes startTime, endTime and pageNum; endTime is the current moment to
            // the second, while startTime is a bare date.
            params.put("userId", patientId);
            params.put("startTime", startDate);
            params.put("endTime", endTime);
            params.put("pageNum", pageNo + "");
            // The signature is computed from this params map, so every field has to be in it
            // before sign is called.
            params.put("pageSize", 20 + "");
            //计算签名之后返回一个签名请求头对象
            headers = RequestSigner.sign(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback closes over pageNo, so each response knows which page it answers even if
        // the counter has moved since.
        OkHttpUtils.post().url(url).headers(headers).params(params).build().execute(new StringCallback() {
            private void handleResponse(String response, int id) {
                // Dismissed first so the dialog closes on every outcome, including a parse
                // failure.
                loadingDialog.dismiss();
                try {
                    LogUtil.d("TAG"," 患者医疗历史记录:  " +response );
                    physicianBean = gson.fromJson(response, HistoricalPhysicianBean.class);
                    if (physicianBean.getStatus().equals("200")) {
                        // pages is the server's page count; a pageNo beyond it means the end was
                        // reached, so nothing is appended and load-more is turned off. Example:
                        // pages 2 and pageNo 3 close the list.
                        int pages = Integer.valueOf(physicianBean.getResult().getPages());
                        if (pages >= pageNo) {
                            physicianList.addAll(physicianBean.getResult().getList());
                            physicianAdapter.notifyDataSetChanged();
                        } else {
                            recordList.setFootViewText("拼命加载中", "加载完成");
                            recordList.setNoMore(true);
                        }
                    } else {
                        // Rolls back only when this response is for the counter's current page, so
                        // a late failure for an older page cannot undo a newer advance; page 1
                        // failing leaves the counter at 0 and the next load-more asks for page 1
                        // again.
                        if (pageNo == physicianPageNo) {
                            physicianPageNo--;
                        }
                        // Shows the server's own message for any status other than "200".
                        ToastUtil.show(HistoricalRecordActivity.this, physicianBean.getMessage());
                    }
                } catch (Exception e) {
                    // Malformed JSON, a missing result or a non-numeric page count all land here
                    // and get the same rollback.
                    if (pageNo == physicianPageNo) {
                        physicianPageNo--;
                    }
                    e.printStackTrace();
                    ToastUtil.show(HistoricalRecordActivity.this, "数据请求异常，请稍后再试！");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The failed page is asked for again by the next load-more.
                if (pageNo == physicianPageNo) {
                    physicianPageNo--;
                }
                loadingDialog.dismiss();
                ToastUtil.show(HistoricalRecordActivity.this, "请求超时，请重新请求！");
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }
        });
    }


    /**
     * 获取智能历史病历记录数据
     * @param pageNo 页码
     */
    private void fetchExpertPage(final int pageNo) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = sdf.format(date);
        final Gson gson = new Gson();
        Map<String, String> headers = null;
        Map<String, String> params = null;
        String url = "https://api.health-portal.example/enterprise/oasisDoctor/getUserOasisHistoryRecords";
        try {    //组装参数
            params = new HashMap<>();
            params.put("userId", patientId);
            // Field names differ from the physician endpoint: startDate, endDate and pageNo.
            params.put("startDate", startDate);
            params.put("endDate", endTime);
            params.put("pageNo", pageNo + "");
            params.put("pageSize", 20 + "");
            //计算签名之后返回一个签名请求头对象
            headers = RequestSigner.sign(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(url).headers(headers).params(params).build().execute(new StringCallback() {

            private void handleResponse(String response, int id) {
                loadingDialog.dismiss();
                try {
                    LogUtil.d("TAG", "智能历史记录   " + response);
                    expertBean = gson.fromJson(response, HistoricalExpertBean.class);
                    if (expertBean.getStatus().equals("200")) {
                        // total counts the readings; pages of 20 make the page count.
                        int pages = (Integer.valueOf(expertBean.getResult().getTotal()) + 19) / 20;
                        if (pages >= pageNo) {
                            expertList.addAll(expertBean.getResult().getList());
                            expertAdapter.notifyDataSetChanged();
                        } else {
                            recordList.setFootViewText("拼命加载中", "已经全部");
                            recordList.setNoMore(true);
                        }
                    } else if (pageNo == expertPageNo) {
                        expertPageNo--;
                    }
                } catch (Exception e) {
                    if (pageNo == expertPageNo) {
                        expertPageNo--;
                    }
                    e.printStackTrace();
                    ToastUtil.show(HistoricalRecordActivity.this, "数据请求异常，请稍后再试！");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The failed page is asked for again by the next load-more.
                if (pageNo == expertPageNo) {
                    expertPageNo--;
                }
                loadingDialog.dismiss();
                ToastUtil.show(HistoricalRecordActivity.this, "请求超时，请重新请求！");
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }
        });
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        // Advances only the current tab's page counter, so each tab pages on its own. A failed
        // request steps it back.
        if (tabFlag.equals("physician")) {
            ++physicianPageNo;
            // Example: after page 1 loads, the first pull-up requests page 2 of this tab while the
            // other tab's counter stays where it was.
            fetchPhysicianPage(physicianPageNo);
        } else {
            ++expertPageNo;
            fetchExpertPage(expertPageNo);
        }
    }

    /**
     * 刷新记录
     */
    private void refreshRecords() {
        // Both tabs' rows are cleared but only the current tab is fetched again; the other tab
        // refills when it is shown, since showing a tab always reloads from page 1.
        if (physicianList != null) {
            physicianList.clear();
        }
        if (expertList != null) {
            expertList.clear();
        }
        if (tabFlag.equals("physician")) {
            physicianPageNo = 1;
            // Notifying before the fetch shows the emptied list at once; the callback notifies
            // again when rows arrive.
            physicianAdapter.notifyDataSetChanged();
            fetchPhysicianPage(physicianPageNo);
        } else {
            expertPageNo = 1;
            expertAdapter.notifyDataSetChanged();
            fetchExpertPage(expertPageNo);
        }
    }

    /**
     * 重置tab颜色
     */
    private void resetTabColors() {
        // Leaves both tabs unhighlighted; the click handler then highlights the chosen one.
        physicianText.setTextColor(getResources().getColor(R.color.blackColor));
        expertText.setTextColor(getResources().getColor(R.color.blackColor));
        physicianImg.setVisibility(View.GONE);
        expertImg.setVisibility(View.GONE);
    }

    /**
     * 展示正在加载的 loading
     */
    private void showLoading() {
        // Creates a fresh dialog on every call and stores it in loadingDialog, where the request
        // callbacks find it to dismiss.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
