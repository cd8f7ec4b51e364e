/*
 * Lets the doctor set weekly appointment slots. initData reads userId, fills the four time-slot
 * labels and starts loadInstitutions. On success that fills institutions and the parallel
 * spaceNames list, then calls setupRecyclerView, which starts loadSchedule for the current
 * weekOffset. Each row is edited through a picker opened from ScheduleAdapter's callbacks, which
 * writes the chosen slot code or service space into that row of scheduleItems. The week buttons
 * move weekOffset and reload, and shownWeekOffset is used to undo a move whose load failed. The
 * two save buttons send the rows that have a slot set, under mode 1001 or 1002.
 */
package com.minelio.oasisdoctor.page.ui;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.page.AppointApi;
import com.minelio.oasisdoctor.page.adapter.ScheduleAdapter;
import com.minelio.oasisdoctor.page.bean.AppointSetResonseBean;
import com.minelio.oasisdoctor.page.bean.InstitutionResonseBean;
import com.minelio.oasisdoctor.util.DateUtil;
import com.minelio.oasisdoctor.util.DividerItemDecoration;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointSettingActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.noData)
    RelativeLayout noData;
    @BindView(R.id.title_register)
    TextView titleRegister;
    @BindView(R.id.tv_last_week)
    TextView tvLastWeek;
    @BindView(R.id.tv_next_week)
    TextView tvNextWeek;
    @BindView(R.id.tv_appoint_save_next)
    TextView tvAppointSaveNext;
    @BindView(R.id.tv_appoint_save)
    TextView tvAppointSave;

    private ScheduleAdapter scheduleAdapter;

    private LoadingDialog loadingDialog;

    /**
     * Labels shown by the time picker; the status code stored for a row is the chosen index plus
     * one, so the first label gives "1" and the fourth gives "4".
     */
    private List<String> timeSlots = new ArrayList<>();
    /**
     * Holds the names of institutions at the same indexes, so a picker index from this list also
     * indexes institutions; both lists are only appended to, in loadInstitutions.
     */
    private List<String> spaceNames = new ArrayList<>();

    List<InstitutionResonseBean.InstitutionBean> institutions = new ArrayList<>();

    private String userId = "";

    /**
     * Week requested from the server; the clamp in onMyClick keeps it at 0 or above, and
     * tvLastWeek is hidden while the loaded week is 0.
     */
    private int weekOffset = 0;
    /**
     * The offset of the week whose rows are shown.
     */
    private int shownWeekOffset = 0;

    /**
     * Rows of the shown week. The list is changed only in place, by clear and addAll in
     * loadSchedule or by setters in showPicker, and each change is followed by
     * notifyDataSetChanged. The adapter is built with this list.
     */
    private List<AppointSetResonseBean.ResultBean.TheadDataBean> scheduleItems = new ArrayList<>();

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        back.setOnClickListener(this);
        tvLastWeek.setOnClickListener(this);
        tvNextWeek.setOnClickListener(this);
        tvAppointSaveNext.setOnClickListener(this);
        tvAppointSave.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint_setting;
    }

    @Override
    protected void initData() {
        titleName.setText("预约设置");
        // userId comes from the "doctor" preferences and is sent with every request made by this
        // page.
        userId = new PrefsHelper(this, "doctor").getString("userId");
        tvDay.setText(DateUtil.getCurrentDate());
        initTimeSlots();
        showLoading();
        // The loading dialog shown above stays up through the institution request and is dismissed
        // by loadSchedule's callbacks, or by onError here.
        loadInstitutions();
    }

    private void loadInstitutions() {
        AppointApi.getInstitutionList(this, userId,new ResultCallback<List<InstitutionResonseBean.InstitutionBean>>() {

            @Override
            public void onSuccess(List<InstitutionResonseBean.InstitutionBean> institutionBeans, boolean hasData) {
                institutions.addAll(institutionBeans);
                for (InstitutionResonseBean.InstitutionBean institution : institutionBeans) {
                    spaceNames.add(institution.getMedicalSpaceName());
                }
                // The schedule list is set up only after institutions arrive, so spaceNames is
                // filled before any row can be tapped.
                setupRecyclerView();
            }

            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                ToastUtil.show(AppointSettingActivity.this, e.getMessage());
            }
        });
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_sample));
        // Both gestures are off; the listener set below reloads the same weekOffset instead of
        // adding rows.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);//取消自带底部加载更多
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7); //加载样式，底部显示
        xRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);//设置下拉刷新箭头

        // Started before scheduleAdapter is assigned below; its success callback calls
        // scheduleAdapter.notifyDataSetChanged, so it depends on that assignment having happened
        // by then.
        loadSchedule();

        scheduleAdapter = new ScheduleAdapter(this, scheduleItems);
        xRecyclerView.setAdapter(scheduleAdapter);
        xRecyclerView.setEmptyView(noData);
        scheduleAdapter.setScheduleClickListener(new ScheduleAdapter.ScheduleClickListener() {
            @Override
            public void onSpaceClick(View view, final int position, AppointSetResonseBean.ResultBean.TheadDataBean record) {
                // With no institutions, no picker opens. A row with a service space preselects the
                // institution whose name matches the row's, and if none matches no picker opens. A
                // row without a service space starts at index 0.
                if (!institutions.isEmpty()) {
                    if (!TextUtils.isEmpty(record.getServiceSpaceId())) {
                        for (int i = 0; i < institutions.size(); i++) {
                            if (record.getServiceSpaceName().equals(institutions.get(i).getMedicalSpaceName())) {
                                showPicker(position, 1, i);
                                return;
                            }
                        }
                    } else {
                        showPicker(position, 1, 0);
                    }
                }
            }

            @Override
            public void onTimeClick(View view, final int position, AppointSetResonseBean.ResultBean.TheadDataBean record) {
                // A row whose status is null, "0" or "5" counts as unset and starts at the first
                // slot. Otherwise the picker starts at the slot whose label equals the row's
                // QuickSettingStatusZh, and it opens only if one matches.
                if (record.getQuickSettingStatus()==null||scheduleItems.get(position).getQuickSettingStatus().equals("0")||scheduleItems.get(position).getQuickSettingStatus().equals("5")) {
                    showPicker(position, 0, 0);
                }else {
                    for (int i = 0; i < timeSlots.size(); i++) {
                        if (record.getQuickSettingStatusZh().equals(timeSlots.get(i))) {
                            showPicker(position, 0, i);
                            return;
                        }
                    }
                }
            }
        });
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadSchedule();
                        xRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh() {
                showLoading();
                loadSchedule();
                xRecyclerView.refreshComplete();
            }

        });
    }

    private void loadSchedule() {
        AppointApi.getAppointSettings(this, userId, weekOffset, new ResultCallback<List<AppointSetResonseBean.ResultBean.TheadDataBean>>() {

            @Override
            public void onSuccess(List<AppointSetResonseBean.ResultBean.TheadDataBean> theadDataBeans, boolean hasData) {
                scheduleItems.clear();
                // Recorded only after a successful load, so onError can go back to it. Example:
                // week 0 is shown, next week raises weekOffset to 1, the request fails, and
                // weekOffset returns to 0 to match the rows still on screen.
                shownWeekOffset = weekOffset;
                loadingDialog.dismiss();
                scheduleItems.addAll(theadDataBeans);
                // The previous-week button is hidden only on week 0; together with the clamp in
                // onMyClick, this keeps weekOffset from going below 0.
                tvLastWeek.setVisibility(weekOffset == 0 ? View.GONE : View.VISIBLE);
                scheduleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Goes back to the offset of the week still shown.
                weekOffset = shownWeekOffset;
                loadingDialog.dismiss();
                ToastUtil.show(AppointSettingActivity.this, e.getMessage());
            }
        });
    }

    private void initTimeSlots() {
        timeSlots.add("全天");
        timeSlots.add("上午");
        timeSlots.add("下午");
        timeSlots.add("晚上");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_appoint_save:
                saveAppoint(1001);
                break;
            case R.id.tv_appoint_save_next:
                saveAppoint(1002);
                break;
            case R.id.tv_last_week:
                // Moves one week back with 0 as the floor. Example: at 0 the decrement gives -1,
                // which is reset to 0, and week 0 is loaded again.
                weekOffset--;
                if (weekOffset < 0) {
                    weekOffset = 0;
                }
                showLoading();
                loadSchedule();
                break;
            case R.id.tv_next_week:
                // Moves one week forward with no upper bound; if the load fails, onError restores
                // the shown week.
                weekOffset++;
                if (weekOffset < 0) {
                    weekOffset = 0;
                }
                showLoading();
                loadSchedule();
                break;
        }
    }

    /**
     * mode is the save mode sent to the server. Only rows whose status is set, meaning not null,
     * "0" or "5", are sent. If there are none, a prompt is shown and nothing is saved.
     */
    private void saveAppoint(int mode) {
        List<Map<String, String>> scheduleList = new ArrayList<>();
        int count = 0;
        for (AppointSetResonseBean.ResultBean.TheadDataBean scheduleItem : scheduleItems) {
            if (scheduleItem.getQuickSettingStatus() != null&&!scheduleItem.getQuickSettingStatus().equals("0") &&!scheduleItem.getQuickSettingStatus().equals("5")) {
                count++;
                Map<String, String> map = new HashMap<>();
                map.put("week", scheduleItem.getWeek());
                map.put("serviceSpaceId", scheduleItem.getServiceSpaceId());
                map.put("quickSettingStatus", scheduleItem.getQuickSettingStatus());
                scheduleList.add(map);
            }
        }
        // A count above 0 means scheduleItems has at least one row, so the get(0) below is in
        // range.
        if (count == 0) {
            ToastUtil.show(this, "请选择预约时间段");
        } else {
            String firstDate;
            // Mode 1001 takes the date from the first shown row. Any other mode passes weekOffset
            // + 1 to DateUtil.getWeekDate, so with week 2 shown it passes 3.
            if (mode == 1001) {
                firstDate = scheduleItems.get(0).getGeneralDate();
            } else {
                firstDate = DateUtil.getWeekDate(new Date(), weekOffset + 1);
                Log.e("saveAppoint", "saveAppoint: " + firstDate);
            }
            // Serialised as a JSON array with one object per set row, holding the keys week,
            // serviceSpaceId and quickSettingStatus.
            String scheduleData = new Gson().toJson(scheduleList);
            // Shown directly rather than through showLoading, relying on the dialog created in
            // initData.
            loadingDialog.show();
            AppointApi.saveAppointSettings(this, mode, scheduleData, firstDate, userId, new ResultCallback<String>() {
                @Override
                public void onSuccess(String message, boolean hasData) {
                    loadingDialog.dismiss();
                    ToastUtil.show(AppointSettingActivity.this, "保存成功");
                }
                @Override
                public void onError(Exception e) {
                    loadingDialog.dismiss();
                    ToastUtil.show(AppointSettingActivity.this, e.getMessage());
                }
            });
        }
    }


    // type 0 picks a time slot, otherwise a service space
    private void showPicker(final int position, int type, int option1) {
        // option1 is the index selected when the picker opens, so it must be valid for the list
        // passed to setPicker below.
        OptionsPickerView picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (type == 0) {
                    // Stores the chosen index plus one as the status code, with the label beside
                    // it; choosing index 2 stores "3" and timeSlots.get(2).
                    scheduleItems.get(position).setQuickSettingStatus(Integer.toString(options1+1));
                    scheduleItems.get(position).setQuickSettingStatusZh(timeSlots.get(options1));
                } else {
                    // options1 indexes spaceNames, which lines up with institutions, so the id and
                    // the name come from the same institution.
                    scheduleItems.get(position).setServiceSpaceId(institutions.get(options1).getMedicalSpaceId());
                    scheduleItems.get(position).setServiceSpaceName(institutions.get(options1).getMedicalSpaceName());
                }
                // Redraws the edited row; nothing is sent to the server until a save button is
                // pressed.
                scheduleAdapter.notifyDataSetChanged();
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("")
                .setSubCalSize(20).setTitleSize(20).setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .setCancelColor(getResources().getColor(R.color.colorAccent))
                .setDividerColor(getResources().getColor(R.color.viewColor))
                .setBgColor(getResources().getColor(R.color.white))
                .setTitleBgColor(0xFFFDFDFD)
                .setDecorView((ViewGroup) getWindow().getDecorView())
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setSelectOptions(option1)
                .setOutSideCancelable(false)
                .isDialog(false)
                .isRestoreItem(true)
                .build();

        if (type == 0) {
            picker.setPicker(timeSlots);
        } else {
            picker.setPicker(spaceNames);
        }
        picker.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
