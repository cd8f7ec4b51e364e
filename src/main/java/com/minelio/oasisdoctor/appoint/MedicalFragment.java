/*
 * Shows a paged, searchable list of doctors for one chosen day and area, and opens a booking
 * calendar for doctors who can be booked. initViews reads the saved user, address and area
 * settings from the "doctor" preferences, sets the date to today and builds the list. The first
 * page request is sent at that point. Search, pull-to-refresh, a new date and a return from the
 * city picker all clear the list and ask again from page 1, while load-more asks for the next
 * page. Every request goes through requestDoctors, and its callback appends rows or marks the end
 * of the list.
 */
package com.minelio.oasisdoctor.appoint;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.address.MeituanSelectCityActivity;
import com.minelio.oasisdoctor.appoint.adapter.DoctorAdapter;
import com.minelio.oasisdoctor.appoint.model.Doctor;
import com.minelio.oasisdoctor.appoint.model.DoctorListResponse;
import com.minelio.oasisdoctor.base.LazyFragment;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.minelio.oasisdoctor.widget.DividerDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The list-related views are used from initViews onward, so view binding must have been done
 * before the base class calls initViews.
 */
public class MedicalFragment extends LazyFragment {

    @BindView(R.id.appointment_search)
    EditText appointmentSearch;
    @BindView(R.id.appointment_ll1)
    LinearLayout appointmentLl1;
    @BindView(R.id.appointment_date)
    TextView appointmentDate;
    @BindView(R.id.appointment_date_search)
    RelativeLayout appointmentDateSearch;
    @BindView(R.id.appointmentre_rl2)
    RelativeLayout appointmentreRl2;
    @BindView(R.id.appointmentre_recyclerView)
    XRecyclerView appointmentreRecyclerView;
    @BindView(R.id.image_noData)
    ImageView imageNoData;
    @BindView(R.id.noData)
    RelativeLayout noData;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Sent as patientId in every list request; it is read once, in initViews, and never refreshed.
     */
    private String patientId;
    private PreferenceHelper preferences;


    /**
     * The adapter keeps this same list instance, so the list is cleared and added to in place and
     * never replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<Doctor> doctorList = new ArrayList<>();
    private DoctorAdapter adapter;
    /**
     * Page index starting at 1 and sent as pageNo. It goes back to 1 on every reload or search,
     * rises by one on each load-more and goes back by one when that page's request fails.
     */
    private int pageNo = 1;
    /**
     * Replaced by each showLoading call, and the response callbacks dismiss whichever dialog is
     * current. Load-more never calls showLoading, so its callback dismisses the dialog left from
     * an earlier load.
     */
    private LoadingDialog loadingDialog;
    private DoctorListResponse doctorResponse;
    private TimePickerView datePicker;
    private Date selectedDate;
    /**
     * The selected day in yyyy-MM-dd form, sent as the date field of every list request.
     */
    private String selectedDateText;
    private String searchKeyword = "";
    private String address = "";
    /**
     * Holds a city value or a county value, depending on addressType.
     */
    private String areaCode = "";
    /**
     * "0" sends areaCode as city, "1" sends it as county, and any other value, including empty,
     * leaves both empty.
     */
    private String addressType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.home_medical;
    }

    @Override
    protected void initViews() {
        preferences = new PreferenceHelper(getActivity(), "doctor");
        patientId = preferences.getString("userId");
        address = preferences.getString("address");
        areaCode = preferences.getString("code");
        addressType = preferences.getString("addressorcode");
        Log.e("sss", "initView: address" + address);
        Log.e("sss", "initView: code" + areaCode);
        Log.e("sss", "initView: addressorcode" + addressType);
        // The date starts as today, so the first request and the header both use the current day
        // until the picker changes it.
        selectedDate = new Date(System.currentTimeMillis());
        selectedDateText = formatDate(selectedDate);
        appointmentDate.setText(formatDisplayDate(selectedDate));

        // A saved address is shown only when its type is saved too; otherwise the label stays a
        // prompt to pick an address.
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(addressType)) {
            tvAddress.setText(address);
        } else {
            tvAddress.setText("选择地址");
        }
        initDatePicker();
        tryLazyLoad();
    }

    /**
     * Does nothing beyond logging; the first load is started directly from initViews through
     * tryLazyLoad.
     */
    @Override
    protected void lazyLoad() {
        Log.e("lazyLoad", "lazyLoad: ");
    }

    /**
     * Sets up the list and sends the page-1 request, which happens before the adapter is created.
     * The adapter must exist before any response arrives, because parseResponse notifies it.
     */
    private void tryLazyLoad() {
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        //设置垂直
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        appointmentreRecyclerView.setLayoutManager(manager);
        appointmentreRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_sample));
        appointmentreRecyclerView.setPullRefreshEnabled(true);
        appointmentreRecyclerView.setLoadingMoreEnabled(true);
        appointmentreRecyclerView.setRefreshProgressStyle(22);
        appointmentreRecyclerView.setLoadingMoreProgressStyle(7);
        appointmentreRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        showLoading();
        // Picks which form field carries areaCode from addressType; reloadData, refreshDoctorList
        // and loadNextPage repeat the same choice.
        if (TextUtils.isEmpty(addressType)) {
            requestDoctors(pageNo, searchKeyword, "", "");
        } else {
            if (addressType.equals("0")) {
                requestDoctors(pageNo, searchKeyword, areaCode, "");
            } else if (addressType.equals("1")) {
                requestDoctors(pageNo, searchKeyword, "", areaCode);
            } else {
                requestDoctors(pageNo, searchKeyword, "", "");
            }
        }

        adapter = new DoctorAdapter(getActivity(), doctorList);
        appointmentreRecyclerView.setAdapter(adapter);
        appointmentreRecyclerView.setEmptyView(noData);
        appointmentreRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Waits one second before asking for the next page. loadMoreComplete runs straight
                // after the request is sent, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                        appointmentreRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh() {
                // refreshComplete runs as soon as the request is sent, so the pull indicator
                // closes while the dialog-free reload is still in flight.
                reloadData();
                appointmentreRecyclerView.refreshComplete();
            }
        });
        initItemClick();

        // Only the keyboard's search action triggers a query, and the keyword is read when the key
        // is pressed. Returning false leaves the event to the default handling as well.
        appointmentSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //执行搜索
                    showLoading();
                    searchKeyword = appointmentSearch.getText().toString();
                    refreshDoctorList();
                }
                return false;
            }
        });
    }

    // 执行搜索
    private void refreshDoctorList() {
        // Resets paging and clears the no-more footer, so load-more works again after the list had
        // reached its end.
        pageNo = 1;
        appointmentreRecyclerView.setNoMore(false);
        doctorList.clear();
        adapter.notifyDataSetChanged();
        // Unlike the other reload paths, this checks for null only, so an empty addressType
        // reaches the else branch and ends in the case that sends no area.
        if (addressType == null) {
            requestDoctors(pageNo, searchKeyword, "", "");
        } else {
            if (addressType.equals("0")) {
                requestDoctors(pageNo, searchKeyword, areaCode, "");
            } else if (addressType.equals("1")) {
                requestDoctors(pageNo, searchKeyword, "", areaCode);
            } else {
                requestDoctors(pageNo, searchKeyword, "", "");
            }
        }
    }

    //加载下一页
    private void loadNextPage() {
        // Moves the page forward before the request is sent; if that request fails,
        // requestDoctors' error callback moves it back.
        pageNo++;
        if (TextUtils.isEmpty(addressType)) {
            requestDoctors(pageNo, searchKeyword, "", "");
        } else {
            if (addressType.equals("0")) {
                requestDoctors(pageNo, searchKeyword, areaCode, "");
            } else if (addressType.equals("1")) {
                requestDoctors(pageNo, searchKeyword, "", areaCode);
            } else {
                requestDoctors(pageNo, searchKeyword, "", "");
            }
        }
    }

    //重新加载数据
    private void reloadData() {
        // Picks up whatever text is in the search box, even if search was never pressed, so
        // refresh and date changes keep the typed filter.
        searchKeyword = appointmentSearch.getText().toString();
        if (doctorList != null) {
            doctorList.clear();
        }

        pageNo = 1;
        appointmentreRecyclerView.setNoMore(false);
        adapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(addressType)) {
            Log.e("sss", "setData: 1");
            requestDoctors(pageNo, searchKeyword, "", "");
        } else {
            if (addressType.equals("0")) {
                requestDoctors(pageNo, searchKeyword, areaCode, "");
                Log.e("sss", "setData: 2");
            } else if (addressType.equals("1")) {
                Log.e("sss", "setData: 3");
                requestDoctors(pageNo, searchKeyword, "", areaCode);
            } else {
                Log.e("sss", "setData: 4");
                requestDoctors(pageNo, searchKeyword, "", "");
            }
        }
    }

    /**
     * 选择日期或地址
     */
    @OnClick({R.id.appointment_date_search, R.id.tv_address})
    public void onViewClick(View view) {
        // Both bound views share this handler, and the view id chooses the action.
        switch (view.getId()) {
            case R.id.appointment_date_search:
                datePicker.show();
                break;
            case R.id.tv_address:
                // Stores the label's current text as the saved address before the city picker
                // opens. Request code 1 ties the result back to onActivityResult.
                address = tvAddress.getText().toString();
                new PreferenceHelper(getActivity(), "doctor").save(new PreferenceHelper.KeyValue("address", address));
                Intent intent = new Intent(getActivity(), MeituanSelectCityActivity.class);
                startActivityForResult(intent, 1);

                break;
        }
    }

    private void initDatePicker() {
        Calendar today = Calendar.getInstance();

        // Only year, month and day wheels are shown, and the wheels start on today. A pick updates
        // both date fields and reloads from page 1.
        datePicker = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selectedDate = date;
                appointmentDate.setText(formatDisplayDate(date));
                selectedDateText = formatDate(date);
                reloadData();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(today)
                .setDecorView(null)
                .setLabel("年", "月", "日", "", "", "").build();
    }


    /**
     * Formats the header as yyyy年MM月dd日 followed by a space and the weekday, which is computed by
     * parsing that same formatted text.
     */
    private String formatDisplayDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date) + " " + getWeekdayName(sdf.format(date));
    }

    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Reads fixed character positions: the year at 0–3, the month at 5–6 and the day at 8–9. These
     * positions fit both yyyy年MM月dd日 and yyyy-MM-dd, since each separator is one character.
     * Shorter input throws StringIndexOutOfBoundsException.
     */
    public static String getWeekdayName(String date) {
        // 从字符串中获得日期数字

        int year = Integer.parseInt(date.substring(0, 4));
        // 获得月份，月份从0开始计算，故而要减1

        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));

        // 创建日历对象，并设定年月日

        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set, so the time of day stays at the current time, which does
        // not change the weekday.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        String weekdayName = "";

        /*
         * Calendar.DAY_OF_WEEK字段周日的值为1，[2，7]分别代表周一到周六
         */

        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                weekdayName = "星期一";
                break;
            case Calendar.TUESDAY:
                weekdayName = "星期二";
                break;
            case Calendar.WEDNESDAY:
                weekdayName = "星期三";
                break;

            case Calendar.THURSDAY:
                weekdayName = "星期四";
                break;

            case Calendar.FRIDAY:
                weekdayName = "星期五";
                break;

            case Calendar.SATURDAY:
                weekdayName = "星期六";
                break;

            case Calendar.SUNDAY:
                weekdayName = "星期日";
                break;

        }

        // Stays empty only if DAY_OF_WEEK falls outside the seven cases handled above.
        return weekdayName;

    }

    /**
     * The position given by the adapter indexes doctorList directly, so the adapter and this list
     * must stay in step.
     */
    private void initItemClick() {
        adapter.setOnItemClickListener(new DoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only doctors with status 5 open the booking calendar; every other status gets a
                // toast instead.
                if (doctorList.get(position).getStatus() == 5) {
                    Intent intent = new Intent(getActivity(), CalendarsActivity.class);
                    intent.putExtra("realName", doctorList.get(position).getRealName());
                    intent.putExtra("title", doctorList.get(position).getTitle());
                    intent.putExtra("hospital", doctorList.get(position).getHospital());
                    intent.putExtra("hospitalDepartment", doctorList.get(position).getHospitalDepartment());
                    // Experience, patient count and login id go out as strings, so the receiving
                    // screen gets every extra as a String.
                    intent.putExtra("experience", Double.toString(doctorList.get(position).getExperience()));
                    intent.putExtra("patientCount", Integer.toString(doctorList.get(position).getPatientCount()));
                    intent.putExtra("goodAt", doctorList.get(position).getGoodAt());
                    intent.putExtra("userImage", doctorList.get(position).getUserImage());
                    intent.putExtra("doctorId", Integer.toString(doctorList.get(position).getLoginId()));
                    // Formats the same day as selectedDateText, so the calendar opens on the date
                    // the list was filtered by.
                    intent.putExtra("currentDate", new SimpleDateFormat("yyyy-MM-dd").format(selectedDate));
                    startActivity(intent);
                } else {
                    ToastUtil.show(getActivity(), "不满足预约条件");
                }
            }
        });
    }

    // 请求预约医师列表
    private void requestDoctors(int pageNum, String keyword, String city, String county) {

        Log.e("sss", "onCustomerbkdcList: " + keyword);
        // Keeps the requested page for the callbacks, because pageNo may change while the request
        // is in flight.
        final int pageNumber = pageNum;
        HashMap<String, String> params = new HashMap<>();
        params.put("patientId", patientId);
        params.put("doctorName", keyword);
        params.put("date", selectedDateText);
        params.put("province", "");
        params.put("city", city);
        params.put("pageNo", "" + pageNum);
        params.put("pageSize", "10");
        final Gson gson = new Gson();
        gson.toJson(params);
        OkHttpUtils
                .post()
                .url("https://api.clinic.example/oasishospitals/booking/customerbkdcList.vhtml")
                .addParams("patientId", patientId)
                .addParams("doctorName", keyword)
                .addParams("date", selectedDateText)
                .addParams("province", "")
                .addParams("city", city)
                .addParams("county", county)
                .addParams("pageNo", "" + pageNum)
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.error("预约医师列表:onError" + e.getMessage());
                        // The next load-more asks for the page that failed again.
                        if (pageNumber == pageNo) {
                            // Steps back only if no reload or further load-more has moved pageNo
                            // since this request was sent. A failed page 3 with pageNo still at 3
                            // goes back to 2, while a reset to 1 in the meantime is left alone.
                            pageNo--;
                        }
                        loadingDialog.dismiss();
                        ToastUtil.show(getActivity(), "请求超时，请重新请求！" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }


                    // Runs on every reply, and dismisses the dialog before parsing.
                    public void parseResponse(String response, int id) {
                        loadingDialog.dismiss();
                        try {
                            LogUtil.log("TAG", "预约医师列表:onResponse    " + response);
                            doctorResponse = gson.fromJson(response, DoctorListResponse.class);
                            // A non-200 status shows the server's message and leaves the list
                            // unchanged.
                            if (doctorResponse.getStatus() == 200) {
                                // The end is found only when a page past the last one is asked
                                // for. With a totalPage of "3", pages 1–3 append up to 10 rows
                                // each, and page 4 shows the no-more footer and appends nothing.
                                if (pageNumber > Integer.valueOf(doctorResponse.getResult().getTotalPage())) {
                                    appointmentreRecyclerView.getDefaultFootView().setNoMoreHint("没有更多数据了！");
                                    appointmentreRecyclerView.setNoMore(true);
                                } else {
                                    // New rows are appended after the existing ones; resetting is
                                    // left to the callers that clear doctorList first.
                                    doctorList.addAll(doctorResponse.getResult().getDoctorList());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.show(getActivity(), doctorResponse.getMessage());
                            }
                        } catch (Exception e) {
                            // Malformed JSON, a missing result, or a totalPage that is not a
                            // number all end up here as one generic toast.
                            e.printStackTrace();
                            ToastUtil.show(getActivity(), "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }

    /**
     * Creates a new dialog each time, which cannot be dismissed by tapping outside it, and
     * overwrites the previous reference.
     */
    private void showLoading() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on request code 1 whatever the resultCode, so going back from the city picker
        // without a choice still reloads using the saved values.
        switch (requestCode) {
            case 1:
                address = preferences.getString("address");
                areaCode = preferences.getString("code");
                addressType = preferences.getString("addressorcode");
                Log.e("sss", "address: " + address);
                Log.e("sss", "code: " + areaCode);
                Log.e("sss", "addressorcode: " + addressType);
                // A null saved address shows a failure label; an empty one is set as the label
                // text unchanged.
                if (address == null) {
                    tvAddress.setText("定位失败");
                } else {
                    tvAddress.setText(address);
                }
                // Reloads from page 1 with the area settings just read, keeping the current search
                // text and date.
                reloadData();
            default:
        }
    }

}
