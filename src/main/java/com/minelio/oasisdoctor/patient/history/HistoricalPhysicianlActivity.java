/*
 * Shows the details of one past record for a patient. The record is chosen by the "userId", "type"
 * and "recordId" extras on the launching Intent. initData uses the type string ("1", "2" or "3")
 * to pick which section of the layout is visible. It then opens a loading dialog, posts a signed
 * request, and, for types 2 and 3, attaches an adapter to that section's list. The response
 * callback parses the JSON into HistoricalAppointmentBean. It fills the shared name and sex/age
 * header, then the fields for the same type. Diagnosis and advice entries are appended to the
 * lists the adapters were built on, and the adapters are then notified.
 */
package com.minelio.oasisdoctor.patient.history;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.patient.adapter.HistoricalAdviceAdapter;
import com.minelio.oasisdoctor.patient.adapter.HistoricalDiagnoseAdapter;
import com.minelio.oasisdoctor.patient.beans.HistoricalAppointmentAdvice;
import com.minelio.oasisdoctor.patient.beans.HistoricalAppointmentBean;
import com.minelio.oasisdoctor.patient.beans.HistoricalAppointmentDiagnoseDetail;
import com.minelio.oasisdoctor.util.LoadingDialog;
import com.minelio.oasisdoctor.util.LogUtil;
import com.minelio.oasisdoctor.util.RequestSigner;
import com.minelio.oasisdoctor.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HistoricalPhysicianlActivity extends BaseActivity {
    private RelativeLayout backButton;
    /**
     * Only the views for the current record type are filled by the response. The others keep
     * whatever text the layout gives them.
     */
    private TextView titleName, nameText, sexText, diagnosisTime, diagnosisInfo, appointmentTime, reservationTime, appointmentAddress,
            appointmentInfo, appointmentPhone, appointmentRemarks, appointmentState, adviceTime, adviceInfo;
    private LinearLayout diagnosisLayout, appointmentLayout, adviceLayout, adviceListLayout;
    /**
     * Read from the Intent in initData and sent as the request parameters. recordType also selects
     * both the visible section and the parsing branch in onResponse.
     */
    private String userId, recordType, recordId;
    /**
     * Created in showLoading before the request is sent. Both onError and onResponse dismiss it,
     * so it must exist by the time either callback runs.
     */
    private LoadingDialog loadingDialog;
    /**
     * The list instance is handed to HistoricalDiagnoseAdapter, so onResponse fills the adapter by
     * appending here. This code never clears it.
     */
    private List<HistoricalAppointmentDiagnoseDetail> diagnoseDetails=new ArrayList<>();
    /**
     * Shared with HistoricalAdviceAdapter in the same way as diagnoseDetails. onResponse appends
     * entries only for type "3".
     */
    private List<HistoricalAppointmentAdvice> adviceList=new ArrayList<>();
    /**
     * Only one of the two lists gets a layout manager and adapter, depending on recordType.
     */
    private XRecyclerView diagnosisRecyclerView, adviceRecyclerView;
    private HistoricalDiagnoseAdapter diagnoseAdapter;
    private HistoricalAdviceAdapter adviceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.historical_record_physicianl_details;
    }

    @Override
    protected void initViews() {
        titleName = (TextView) findViewById(R.id.title_name);
        backButton = (RelativeLayout) findViewById(R.id.back);
        diagnosisLayout = (LinearLayout) findViewById(R.id.expert_details_diagnosis);
        appointmentLayout = (LinearLayout) findViewById(R.id.expert_details_appointment);
        adviceLayout = (LinearLayout) findViewById(R.id.expert_details_advice);
        adviceListLayout = (LinearLayout) findViewById(R.id.expert_details_advice2);
        nameText = (TextView) findViewById(R.id.expert_details_name);
        sexText = (TextView) findViewById(R.id.expert_details_sex);
        diagnosisTime = (TextView) findViewById(R.id.expert_details_diagnosis_time);
        diagnosisInfo = (TextView) findViewById(R.id.expert_details_diagnosis_information);
        appointmentTime = (TextView) findViewById(R.id.expert_details_appointment_time);
        reservationTime = (TextView) findViewById(R.id.expert_details_appointment_time2);
        appointmentAddress = (TextView) findViewById(R.id.expert_details_appointment_address);
         appointmentInfo = (TextView) findViewById(R.id.expert_details_appointment_information);
        appointmentPhone = (TextView) findViewById(R.id.expert_details_appointment_phone);
        appointmentRemarks = (TextView) findViewById(R.id.expert_details_appointment_remarks);
        appointmentState = (TextView) findViewById(R.id.expert_details_appointment_state);
        adviceTime = (TextView) findViewById(R.id.expert_details_advice_time);
        adviceInfo = (TextView) findViewById(R.id.expert_details_advice_information);
        diagnosisRecyclerView = (XRecyclerView) findViewById(R.id.expert_details_diagnosis_recycleView);
        adviceRecyclerView = (XRecyclerView) findViewById(R.id.expert_details_advice2_recycleView);

        // The activity itself is registered as the listener, and onMyClick handles the R.id.back
        // id.
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null for a missing extra. A missing "type" would make the equals
        // calls below throw, so the caller must always supply it.
        userId = getIntent().getStringExtra("userId");
        recordType = getIntent().getStringExtra("type");
        recordId = getIntent().getStringExtra("recordId");
        LogUtil.log("userId          " + userId);
        LogUtil.log("type          " + recordType);
        LogUtil.log("recordId          " + recordId);

        // Type "1" is an appointment, "2" a diagnosis, and "3" doctor's advice. Advice is the only
        // case that shows two layouts. Any other value changes no visibility and matches no
        // parsing branch later.
        if (recordType.equals("1")) {
            titleName.setText("预约记录详情");
            appointmentLayout.setVisibility(View.VISIBLE);
            diagnosisLayout.setVisibility(View.GONE);
            adviceLayout.setVisibility(View.GONE);
            adviceListLayout.setVisibility(View.GONE);
        } else if (recordType.equals("2")) {
            titleName.setText("诊断记录详情");
            diagnosisLayout.setVisibility(View.VISIBLE);
            appointmentLayout.setVisibility(View.GONE);
            adviceLayout.setVisibility(View.GONE);
            adviceListLayout.setVisibility(View.GONE);
        } else if (recordType.equals("3")) {
            titleName.setText("医嘱记录详情");
            adviceLayout.setVisibility(View.VISIBLE);
            adviceListLayout.setVisibility(View.VISIBLE);
            diagnosisLayout.setVisibility(View.GONE);
            appointmentLayout.setVisibility(View.GONE);
        }

        // The dialog is created before the request so that the callbacks' dismiss() has an
        // instance to close.
        showLoading();
        requestRecordDetail();
        // Vertical scrolling is turned off for the list itself. One instance is enough because the
        // branches below attach it to at most one recycler view.
        final LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        if (recordType.equals("2")){
            diagnosisRecyclerView.setLayoutManager(layoutManager);
            // Pull-to-refresh and load-more are both off. The whole record arrives in a single
            // response, so there are no further pages to fetch.
            diagnosisRecyclerView.setPullRefreshEnabled(false);
            diagnosisRecyclerView.setLoadingMoreEnabled(false);
            // The adapter wraps the still-empty list. onResponse appends to that same list and
            // calls notifyDataSetChanged.
            diagnoseAdapter=new HistoricalDiagnoseAdapter(this,diagnoseDetails);
            diagnosisRecyclerView.setAdapter(diagnoseAdapter);
            // The list is empty at this point. The rows appear when onResponse adds entries and
            // notifies again.
            diagnoseAdapter.notifyDataSetChanged();
        }else if (recordType.equals("3")){
            adviceRecyclerView.setLayoutManager(layoutManager);
            adviceRecyclerView.setPullRefreshEnabled(false);
            adviceRecyclerView.setLoadingMoreEnabled(false);
            adviceAdapter=new HistoricalAdviceAdapter(this,adviceList);
            adviceRecyclerView.setAdapter(adviceAdapter);
            adviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // Closes this screen and returns to the previous one.
                finish();
                break;
        }
    }

    /**
     * Builds the three parameters and gets signature headers for them from RequestSigner. It then
     * posts both to the records-detail endpoint. The result is handled asynchronously in the
     * StringCallback below.
     */
    private void requestRecordDetail() {
        final Gson gson=new Gson();
        Map<String, String> map = null;
        Map<String, String> headers = null;
        try {
            map = new HashMap<>();
            map.put("userId", userId);
            map.put("type", recordType);
            map.put("recordId", recordId);
            // The headers are derived from the same map that is sent as params, so both must hold
            // identical values. An exception here is only printed, and the post below still runs.
            headers = RequestSigner.sign(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.post().url("https://api.clinic-service.example/enterprise/patient/recordsDetail")
                .headers(headers)
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure ends here. The dialog is closed first, then a
                        // toast asks the user to request again.
                        loadingDialog.dismiss();
                        ToastUtil.show(HistoricalPhysicianlActivity.this, "请求超时，请重新请求！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissing before parsing means the dialog closes even when the JSON is
                        // malformed or a getter below throws.
                        loadingDialog.dismiss();
                        try {
                            LogUtil.log("TAG", "历史记录详情   " + response);
                            // Status is compared as the string "200". Any other status shows the
                            // server's message and leaves the views untouched.
                            HistoricalAppointmentBean bean = gson.fromJson(response, HistoricalAppointmentBean.class);
                            if (recordType.equals("1")) {
                                if (bean.getStatus().equals("200")) {
                                    nameText.setText(bean.getResult().getPatientName());
                                    // Only "1" shows male. Any other value, including an empty
                                    // string, shows female. A null sex throws and ends up in the
                                    // catch block.
                                    if (bean.getResult().getPatientSex().equals("1")){
                                        sexText.setText("性别: 男    年龄: " + bean.getResult().getPatientAgeZh());
                                    }else {
                                        sexText.setText("性别: 女    年龄: " + bean.getResult().getPatientAgeZh());
                                    }
                                    appointmentTime.setText(bean.getResult().getRecordsDetail().getReservations().getRecordTime());
                                    // Shows the reservation date and time joined by one space, for
                                    // example "D T" for date D and time T.
                                    reservationTime.setText(bean.getResult().getRecordsDetail().getReservations().getReservationDate()+" "+bean.getResult().getRecordsDetail().getReservations().getReservationTime());
                                    String address=bean.getResult().getRecordsDetail().getReservations().getRecordsAddress();
                                    // Null or empty values become an empty string, so the view
                                    // shows nothing rather than the text "null".
                                    appointmentAddress.setText(TextUtils.isEmpty(address)?"":address);
                                    appointmentInfo.setText(bean.getResult().getRecordsDetail().getReservations().getDoctorInfo());
                                    appointmentPhone.setText(bean.getResult().getRecordsDetail().getReservations().getPatientPhone());
                                    String remark=bean.getResult().getRecordsDetail().getReservations().getPatientRemark();
                                    // A missing or empty remark shows the word for "none" instead
                                    // of a blank.
                                    if (TextUtils.isEmpty(remark)){
                                        appointmentRemarks.setText("无");
                                    }else {
                                        appointmentRemarks.setText(remark);
                                    }
                                    String status=bean.getResult().getRecordsDetail().getReservations().getExecutionStatusZh();
                                    appointmentState.setText(TextUtils.isEmpty(status)?"":status);
                                } else {
                                    ToastUtil.show(HistoricalPhysicianlActivity.this, bean.getMessage());
                                }

                            } else if (recordType.equals("2")) {
                                if (bean.getStatus().equals("200")) {
                                    nameText.setText(bean.getResult().getPatientName());
                                    if (bean.getResult().getPatientSex().equals("1")){
                                        sexText.setText("性别: 男    年龄: " + bean.getResult().getPatientAgeZh());
                                    }else {
                                        sexText.setText("性别: 女    年龄: " + bean.getResult().getPatientAgeZh());
                                    }
                                    // addAll throws on a null diagnosis list. That exception, and
                                    // any other null along this getter chain, is caught below and
                                    // shown as a generic error.
                                    diagnoseDetails.addAll(bean.getResult().getRecordsDetail().getDiagnoses().getDiagnoseDetail());
                                    diagnoseAdapter.notifyDataSetChanged();
                                    diagnosisTime.setText(bean.getResult().getRecordsDetail().getDiagnoses().getRecordTime());
                                    diagnosisInfo.setText(bean.getResult().getRecordsDetail().getDiagnoses().getDoctorInfo());
                                } else {
                                    ToastUtil.show(HistoricalPhysicianlActivity.this, bean.getMessage());
                                }

                            } else if (recordType.equals("3")) {
                                if (bean.getStatus().equals("200")) {
                                    nameText.setText(bean.getResult().getPatientName());
                                    if (bean.getResult().getPatientSex().equals("1")){
                                        sexText.setText("性别: 男    年龄: " + bean.getResult().getPatientAgeZh());
                                    }else {
                                        sexText.setText("性别: 女    年龄: " + bean.getResult().getPatientAgeZh());
                                    }
                                    // Every advice entry goes into the list, but the header fields
                                    // below show only the first entry, when there is one.
                                    List<HistoricalAppointmentAdvice> advice = bean.getResult().getRecordsDetail().getAdvice();
                                    // A null or empty advice list leaves adviceList, the adapter
                                    // and both header fields as they were.
                                    if (advice != null && !advice.isEmpty()) {
                                        adviceList.addAll(advice);
                                        adviceAdapter.notifyDataSetChanged();
                                        adviceTime.setText(advice.get(0).getRecordTime());
                                        adviceInfo.setText(advice.get(0).getDoctorInfo());
                                    }
                                } else {
                                    ToastUtil.show(HistoricalPhysicianlActivity.this, bean.getMessage());
                                }

                            }
                        } catch (Exception e) {
                            // Parse errors and null fields in any branch land here. A generic "try
                            // again later" toast is shown, and any views already set keep their
                            // new text.
                            e.printStackTrace();
                            ToastUtil.show(HistoricalPhysicianlActivity.this, "数据请求异常，请稍后再试！");
                        }
                    }
                });
    }

    private void showLoading() {
        // A new dialog is created on each call. Touches outside do not close it, so only the
        // network callbacks dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
