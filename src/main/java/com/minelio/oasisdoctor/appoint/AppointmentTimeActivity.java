/*
 * Shows one day of a doctor's schedule. BaseActivity's onCreate drives the order of setup:
 * initViews binds the widgets, initTitle sets the title, initData reads the user id from
 * preferences and the doctor details and date from the intent, and initEvents fills the header,
 * opens the loading dialog and starts loadDay. loadDay posts the patient, date and doctor id. On a
 * 200 status it fills in the service place and price and hands the slots to a new TimeSlotAdapter;
 * any failure dismisses the dialog and shows a toast.
 */
package com.minelio.oasisdoctor.appoint;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.appoint.adapter.TimeSlotAdapter;
import com.minelio.oasisdoctor.appoint.model.BookTime;
import com.minelio.oasisdoctor.appoint.model.DoctorBooking;
import com.minelio.oasisdoctor.base.ApiResponse;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.util.ImageLoadUtil;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.Call;

/**
 * One day of a doctor's schedule: the doctor details this screen received and the day's time
 * slots. A free slot confirms the booking through TimeSlotAdapter.
 */
public class AppointmentTimeActivity extends BaseActivity {
    /**
     * Created by showLoadingDialog before loadDay runs, so both network callbacks can dismiss it.
     */
    private LoadingDialog loadingDialog;
    private RelativeLayout backButton;
    private TextView titleText;
    private CircleImageView doctorImage;
    private TextView nameText;
    private TextView hospitalText;
    private TextView experienceText;
    private TextView goodAtText;
    private TextView dateText;
    private TextView spaceText;
    private TextView priceText;
    private RecyclerView timeRecyclerView;

    //本地缓存
    private PreferenceHelper preferences;
    private String userId;

    //网络请求相关参数
    private String realName;
    private String doctorTitle;
    private String hospital;
    private String hospitalDepartment;
    private String experience;
    private String patientCount;
    private String goodAt;
    private String userImage;
    private String doctorId;
    private String currentDate; //预约日期 yyyy-MM-dd
    private DoctorBooking doctorBooking; //当天的执业地点与时间段
    /**
     * Owned by this screen and passed to TimeSlotAdapter by reference. Each successful load clears
     * and refills it before a new adapter is set.
     */
    private List<BookTime> bookTimes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_time;
    }

    @Override
    protected void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title_name);
        doctorImage = (CircleImageView) findViewById(R.id.time_doctor_image);
        nameText = (TextView) findViewById(R.id.time_doctor_name);
        hospitalText = (TextView) findViewById(R.id.time_doctor_hospital);
        experienceText = (TextView) findViewById(R.id.time_doctor_experience);
        goodAtText = (TextView) findViewById(R.id.time_doctor_goodat);
        dateText = (TextView) findViewById(R.id.time_date);
        spaceText = (TextView) findViewById(R.id.time_service_space);
        priceText = (TextView) findViewById(R.id.time_price);
        timeRecyclerView = (RecyclerView) findViewById(R.id.time_recyclerView);
        timeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only the back button is wired here. BaseActivity routes every click through onClick to
        // onMyClick.
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        titleText.setText("选择时段");
    }

    @Override
    protected void initData() {
        // userId is sent as patientId with the day request, as the month request does.
        preferences = new PreferenceHelper(this, "doctor");
        userId = preferences.getString("userId");
        // Every extra is read as a string, so the doctor's numeric details arrive already
        // formatted as text.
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
    }

    @Override
    protected void initEvents() {
        // A missing extra is null and appears as the text "null" in these concatenated labels.
        nameText.setText(realName + "  " + doctorTitle);
        hospitalText.setText(hospital + "  " + hospitalDepartment);
        experienceText.setText("经验值：" + experience + "  已诊：" + patientCount + "人");
        goodAtText.setText("擅长：" + goodAt);
        ImageLoadUtil.loadImage(this, userImage, doctorImage);
        // The weekday label is computed from the same yyyy-MM-dd string by
        // MedicalFragment.getWeekdayName.
        dateText.setText(currentDate + " " + MedicalFragment.getWeekdayName(currentDate));
        // The dialog must exist before loadDay starts, because both callbacks call
        // loadingDialog.dismiss.
        showLoadingDialog();
        loadDay();
    }

    @Override
    public void onMyClick(View view) {
        // Only the back id is handled; clicks on any other view do nothing.
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    /**
     * 加载当天的执业地点和时间段
     */
    private void loadDay() {
        final Gson gson = new Gson();
        OkHttpUtils.post()
                .url("https://api.clinic.example/hospitals/booking/reservationDay.vhtml")
                .addParams("patientId", userId)
                .addParams("date", currentDate)
                .addParams("doctorId", doctorId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the dialog is closed and a timeout toast is shown.
                        // The slot list keeps whatever it held before.
                        LogUtil.log("医师当天时间段:onError");
                        loadingDialog.dismiss();
                        ToastUtil.show(AppointmentTimeActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing, so the dialog closes whatever the parse
                        // outcome.
                        loadingDialog.dismiss();
                        try {
                            LogUtil.logWithTag("TAG", "医师当天时间段:onResponse    " + response);
                            // The TypeToken keeps the generic type, so Gson fills result as a
                            // DoctorBooking rather than a map.
                            ApiResponse<DoctorBooking> dayResponse = gson.fromJson(response, new TypeToken<ApiResponse<DoctorBooking>>() {
                            }.getType());
                            // Here status is an int, so 200 is compared as a number. Any other
                            // status shows the server's message and leaves the screen unchanged.
                            if (dayResponse.getStatus() == 200) {
                                doctorBooking = dayResponse.getResult();
                                spaceText.setText(doctorBooking.getServiceSpaceName());
                                priceText.setText("¥" + doctorBooking.getReferPrice());
                                // Clearing before addAll limits the list to this day's slots. A
                                // null slot list makes addAll throw, which lands in the catch
                                // below.
                                bookTimes.clear();
                                bookTimes.addAll(doctorBooking.getBookTimes());
                                // The slots carry the day's service space and visit model on to the
                                // confirmation request.
                                timeRecyclerView.setAdapter(new TimeSlotAdapter(AppointmentTimeActivity.this, bookTimes, doctorId,
                                        Integer.toString(doctorBooking.getServiceSpaceId()), String.valueOf(doctorBooking.getModel()), currentDate));
                            } else {
                                ToastUtil.show(AppointmentTimeActivity.this, dayResponse.getMessage());
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or binding, such as malformed JSON or a
                            // null result, ends here with a generic toast.
                            e.printStackTrace();
                            ToastUtil.show(AppointmentTimeActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }

    /**
     * 创建加载对话框
     */
    private void showLoadingDialog() {
        // A new dialog is created on each call, and it cannot be dismissed by touching outside it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
