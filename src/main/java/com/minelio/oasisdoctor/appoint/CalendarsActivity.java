/*
 * Shows a month grid of a doctor's bookable days and opens AppointmentTimeActivity for the day the
 * user taps. Doctor details and an optional start date arrive as intent extras. Each month is
 * fetched by a POST request, and the parsed response fills shared fields (startWeek, totalDays,
 * serviceSpaces, and the place name and address lists) that the grid adapter, the practice-place
 * popup and the grid click handler all read. The arrows shift selectedDate by one month and
 * reload, while the popup switches which practice place the grid shows without a new request.
 */
package com.minelio.oasisdoctor.appoint;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.appoint.adapter.CalendarAdapter;
import com.minelio.oasisdoctor.appoint.model.AppointmentSelectionList;
import com.minelio.oasisdoctor.appoint.model.CalendarResponse;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.StringUtils;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class CalendarsActivity extends BaseActivity {
    private LoadingDialog loadingDialog;
    private RelativeLayout backButton;
    private TextView titleText;
    private RelativeLayout selectLeft;
    private RelativeLayout selectRight;
    private RelativeLayout selectPracticeAddress;
    private TextView monthText;
    private TextView practiceText;
    private TextView addressText;
    private GridView gridView;
    private ListView spaceListView;
    private PopupWindow spacePopup;
    private ArrayAdapter<String> spaceAdapter;

    //本地缓存
    private PreferenceHelper preferences;
    private String userId;

    //网络请求相关参数
    private CalendarResponse calendarResponse;
    private String realName;
    private String doctorTitle;
    private String hospital;
    private String hospitalDepartment;
    private String experience;
    private String patientCount;
    private String goodAt;
    private String userImage;
    private String doctorId;
    private String currentDate; //医师执业日历起始时间
    private ArrayList<AppointmentSelectionList> serviceSpaces; //医师执业日历数据
    private List<String> spaceNames; //执业地点列表
    private List<String> spaceAddresses; //执业地点地址列表
    private List<String> dayLabels;
    /**
     * Holds the response's first-weekday offset as a decimal string "0" to "6", so the click
     * handler and the grid sizing compare it as text rather than as a number.
     */
    private String startWeek; //当月起始星期
    private int totalDays; //显示天数
    /**
     * Reset to 0 on every month change, because a newly loaded month may list fewer practice
     * places than the previous one.
     */
    private int selectedSpaceIndex = 0; //gridview上显示的执业地点数据对应ServiceSpaceList下标
    /**
     * Assigned only after a successful response, so the month arrows always step from the last
     * month actually shown.
     */
    private Date selectedDate; //用户当前选定的月份

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendars;
    }

    @Override
    protected void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title_name);
        selectLeft = (RelativeLayout) findViewById(R.id.select_left);
        selectRight = (RelativeLayout) findViewById(R.id.select_right);
        selectPracticeAddress = (RelativeLayout) findViewById(R.id.select_practice_address);
        monthText = (TextView) findViewById(R.id.select_month);
        practiceText = (TextView) findViewById(R.id.select_practice_text);
        addressText = (TextView) findViewById(R.id.select_address);
        gridView = (GridView) findViewById(R.id.select_gridView);
        backButton.setOnClickListener(this);
        selectLeft.setOnClickListener(this);
        selectRight.setOnClickListener(this);
        selectPracticeAddress.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        titleText.setText("选择时间");
    }

    @Override
    protected void initData() {
        preferences = new PreferenceHelper(this, "doctor");
        // The id read from the "doctor" preferences file is later sent to the server as the
        // patientId parameter.
        userId = preferences.getString("userId");
        realName = getIntent().getStringExtra("realName");
        doctorTitle = getIntent().getStringExtra("title");
        hospital = getIntent().getStringExtra("hospital");
        hospitalDepartment = getIntent().getStringExtra("hospitalDepartment");
        experience = getIntent().getStringExtra("experience");
        patientCount = getIntent().getStringExtra("patientCount");
        goodAt = getIntent().getStringExtra("goodAt");
        userImage = getIntent().getStringExtra("userImage");
        doctorId = getIntent().getStringExtra("doctorId");
        currentDate = getIntent().getStringExtra("currentDate");
        // With no start date passed in, today is used; a passed value must also be yyyy-MM-dd,
        // because parseDate uses that same pattern.
        if (StringUtils.isEmpty(currentDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = sdf.format(new Date(System.currentTimeMillis()));//获取当前时间
        }
    }

    @Override
    protected void initEvents() {
        showLoadingDialog();
        try {
            selectedDate = parseDate(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first request loads the month that contains currentDate; the dialog shown just
        // before is dismissed in either callback.
        loadMonth(selectedDate);
        //列表点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the grid position to a day of the month as i + 1 - startWeek: with
                // startWeek "3", tapping position 5 gives day 3, and the leading blank cells give
                // zero or negative days.
                final int day;
                if (startWeek.equals("0")) {
                    day = i + 1;
                } else if (startWeek.equals("1")) {
                    day = i;
                } else if (startWeek.equals("2")) {
                    day = i - 1;
                } else if (startWeek.equals("3")) {
                    day = i - 2;
                } else if (startWeek.equals("4")) {
                    day = i - 3;
                } else if (startWeek.equals("5")) {
                    day = i - 4;
                } else if (startWeek.equals("6")) {
                    day = i - 5;
                } else {
                    // An offset outside "0" to "6" makes every cell resolve to day 0.
                    day = 0;
                }
                // With no practice places loaded, taps do nothing.
                if (serviceSpaces.size() != 0) {
                    // Searches the selected place's dayList for an entry whose date equals the
                    // tapped day; only the first match opens the next screen, and days without an
                    // entry are ignored.
                    for (int j = 0; j < serviceSpaces.get(selectedSpaceIndex).getDayList().size(); j++) {
                        if (serviceSpaces.get(selectedSpaceIndex).getDayList().get(j).getDate() == day) {
                            Intent intent = new Intent(CalendarsActivity.this, AppointmentTimeActivity.class);
                            intent.putExtra("realName", realName);
                            intent.putExtra("title", doctorTitle);
                            intent.putExtra("hospital", hospital);
                            intent.putExtra("hospitalDepartment", hospitalDepartment);
                            intent.putExtra("experience", experience);
                            intent.putExtra("patientCount", patientCount);
                            intent.putExtra("goodAt", goodAt);
                            intent.putExtra("userImage", userImage);
                            intent.putExtra("doctorId", doctorId);
                            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Log.e("date", "date: " + serviceSpaces.get(selectedSpaceIndex).getDayList().get(j).getTime());
                            // The entry's time is used as epoch milliseconds, and only its
                            // yyyy-MM-dd date is forwarded as currentDate.
                            String date = sdf.format(new Date(serviceSpaces.get(selectedSpaceIndex).getDayList().get(j).getTime()));
                            intent.putExtra("currentDate", date);
                            startActivity(intent);
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.select_left:
                showLoadingDialog();
                Calendar lastDate = Calendar.getInstance();
                lastDate.setTime(selectedDate);
                // Calendar.add rolls the year and clamps the day, so Jan 15 becomes Dec 15 of the
                // previous year and Mar 31 becomes the last day of February.
                lastDate.add(Calendar.MONTH, -1);
                selectedSpaceIndex = 0;
                loadMonth(lastDate.getTime());
                break;
            case R.id.select_practice_address:
                // The popup is rebuilt on each tap so that it lists the current month's places;
                // spaceNames stays null until a response with at least one place arrives.
                if (spaceNames != null) {
                    initSpacePopup();
                }
                // Shown 10 pixels below the place selector, and only when it is not already open.
                if (spacePopup != null && !spacePopup.isShowing()) {
                    spacePopup.showAsDropDown(selectPracticeAddress, 0, 10);
                }

                break;
            case R.id.select_right:
                showLoadingDialog();
                Calendar nextDate = Calendar.getInstance();
                nextDate.setTime(selectedDate);
                // Same as the left arrow but one month forward, so Dec 10 becomes Jan 10 of the
                // next year.
                nextDate.add(Calendar.MONTH, +1);
                selectedSpaceIndex = 0;
                loadMonth(nextDate.getTime());
                break;
        }
    }

    /**
     * 弹出列表
     */
    private void initSpacePopup() {
        // Builds a fresh list of place names; choosing one changes only which place the grid
        // shows.
        spaceListView = new ListView(this);
        spaceAdapter = new ArrayAdapter<>(this, R.layout.popup_text_item, spaceNames);
        spaceListView.setAdapter(spaceAdapter);
        spaceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                selectedSpaceIndex = position;
                // Rebuilds the grid from the month data already loaded, passing the new index, so
                // switching places sends no request.
                gridView.setAdapter(new CalendarAdapter(CalendarsActivity.this, dayLabels, startWeek, totalDays, selectedSpaceIndex, serviceSpaces));
                practiceText.setText(spaceNames.get(position));
                addressText.setText(spaceAddresses.get(position));
                spacePopup.dismiss();
            }
        });

        // The popup matches the selector's width, grows to fit its rows, and is focusable so that
        // a touch outside closes it.
        spacePopup = new PopupWindow(spaceListView, selectPracticeAddress.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        spacePopup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.blue_fillet_rel));
        spacePopup.setFocusable(true);
        spacePopup.setOutsideTouchable(true);
        spacePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                spacePopup.dismiss();
            }
        });
    }

    /**
     * 加载并初始化Calendar相关数据
     *
     * @param date 要加载的月份中的日期
     */
    private void loadMonth(final Date date) {
        // Requests one month of the calendar, identified by a date inside it; on status 200 it
        // rebuilds every shared calendar field and the grid adapter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String requestDate = sdf.format(date);
        LogUtil.logMessage("当前月份    " + requestDate);
        final Gson gson = new Gson();
        // Posts the patient id, the yyyy-MM-dd date and the doctor id; the callbacks update views
        // and fields directly.
        OkHttpUtils.post()
                .url("https://api.clinic.example/hospitals/booking/reservationMonth.vhtml")
                .addParams("patientId", userId)
                .addParams("date", requestDate)
                .addParams("doctorId", doctorId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.log("医师执业日历:onError");
                        // A failed request only closes the dialog and shows a timeout toast;
                        // selectedDate and the shown month stay unchanged.
                        loadingDialog.dismiss();
                        ToastUtil.show(CalendarsActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Earlier lists are emptied before parsing; when the new month has no
                        // places, spaceNames keeps this emptied list, so the popup opens with no
                        // entries.
                        if (spaceNames != null) {
                            spaceNames.clear();
                        }
                        if (spaceAddresses != null) {
                            spaceAddresses.clear();
                        }
                        if (serviceSpaces != null) {
                            serviceSpaces.clear();
                        }
                        if (dayLabels != null) {
                            dayLabels.clear();
                        }
                        loadingDialog.dismiss();
                        try {
                            LogUtil.logWithTag("TAG", "医师执业日历:onResponse    " + response);
                            calendarResponse = gson.fromJson(response, CalendarResponse.class);
                            // Any other status shows the server's message and leaves selectedDate
                            // on the previous month.
                            if (calendarResponse.getStatus() == 200) {
                                selectedDate = date;
                                SimpleDateFormat format = new SimpleDateFormat("MM");
                                // The "MM" pattern always gives two digits, so March is shown as
                                // "03月".
                                monthText.setText(format.format(date) + "月");
                                startWeek = Integer.toString(calendarResponse.getResult().getStartWeek());
                                totalDays = calendarResponse.getResult().getTotalDay();
                                serviceSpaces = new ArrayList<>();
                                // The first place fills the name and address labels, matching
                                // selectedSpaceIndex 0; its day data becomes the default grid.
                                if (calendarResponse.getResult().getServiceSpaceList().size() != 0) {
                                    spaceNames = new ArrayList<>();
                                    spaceAddresses = new ArrayList<>();
                                    for (int i = 0; i < calendarResponse.getResult().getServiceSpaceList().size(); i++) {
                                        spaceNames.add(calendarResponse.getResult().getServiceSpaceList().get(i).getServiceSpaceName());
                                        spaceAddresses.add(calendarResponse.getResult().getServiceSpaceList().get(i).getAddress());
                                    }
                                    serviceSpaces.addAll(calendarResponse.getResult().getServiceSpaceList());

                                    //为执业地点和地址赋初值
                                    practiceText.setText(calendarResponse.getResult().getServiceSpaceList().get(0).getServiceSpaceName());
                                    addressText.setText(calendarResponse.getResult().getServiceSpaceList().get(0).getAddress());
                                } else {
                                    //为执业地点和地址赋初值
                                    practiceText.setText("暂无执业地点");
                                    addressText.setText("暂无执业地点地址");
                                }
                                //设置日期数据
                                dayLabels = new ArrayList<>();
                                // Uses 42 cells (six weeks) only when offset plus days exceeds 35:
                                // startWeek 5 with 31 days needs 36 cells, and so does startWeek 6
                                // with 30 days; every other month fits in 35.
                                if (startWeek.equals("5") && totalDays == 31) {
                                    for (int i = 0; i < 42; i++) {
                                        dayLabels.add("" + i);
                                    }
                                } else if (startWeek.equals("6") && totalDays > 29) {
                                    for (int i = 0; i < 42; i++) {
                                        dayLabels.add("" + i);
                                    }
                                } else {
                                    for (int i = 0; i < 35; i++) {
                                        dayLabels.add("" + i);
                                    }
                                }
                                // The adapter receives the offset, the day count, the place index
                                // and all places, so it can lay out the month and mark the
                                // selected place's days.
                                gridView.setAdapter(new CalendarAdapter(CalendarsActivity.this, dayLabels, startWeek, totalDays, selectedSpaceIndex, serviceSpaces));//外层设置adapter
                            } else {
                                ToastUtil.show(CalendarsActivity.this, calendarResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(CalendarsActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }

    /**
     * Parses only yyyy-MM-dd text and throws a ParseException when the text does not match; it
     * creates a new formatter on each call.
     */
    public static Date parseDate(String stringDate) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(stringDate);
    }

    /**
     * 创建加载对话框
     */
    private void showLoadingDialog() {
        // Each call replaces the field with a new dialog, and the request callbacks dismiss
        // whichever one was created last.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
