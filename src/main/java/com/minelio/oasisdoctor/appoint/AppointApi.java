/*
 * Sends two booking requests to a fixed clinic API as form-encoded POSTs, each issued by one
 * static method. Both methods hand the listener the parsed ApiResponse or the exception. The
 * parsed body comes back as a plain Object, so each callback casts it to the response type its own
 * method expects. Nothing is shared between calls, so callers may invoke either method at any time
 * and in any order.
 */
package com.minelio.oasisdoctor.appoint;

import com.minelio.oasisdoctor.base.ApiResponse;
import com.minelio.oasisdoctor.lookupdoctor.confirm.ApplyDoctorResult;
import com.minelio.oasisdoctor.lookupdoctor.confirm.ConfirmInformationResult;
import com.minelio.oasisdoctor.network.ObjectCallback;
import com.minelio.oasisdoctor.network.ResponseListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Stateless holder of the booking calls; every method returns at once and reports back only
 * through the listener it is given.
 */
public class AppointApi {

    // 确认预约信息
    public static void saveConfirmReservation(String doctorId,
                                              String reservationId,
                                              String userId,
                                              String date,
                                              String time,
                                              String model,
                                              String serviceSpaceId,
                                              final ResponseListener<ApiResponse<ConfirmInformationResult>> listener) {
        // All seven arguments go out unchanged as form fields. No timeouts are set here, so the
        // HTTP library's defaults apply, unlike applyReservationDoctor.
        OkHttpUtils.post()
                .url("https://api.clinic.example/oasishospitals/booking/saveConfirmReservationManage.vhtml")
                .addParams("doctorId", doctorId)
                .addParams("reservationId", reservationId)
                .addParams("userId", userId)
                .addParams("date", date)
                .addParams("time", time)
                .addParams("model", model)
                .addParams("serviceSpaceId", serviceSpaceId)
                .build()
                .execute(new ObjectCallback<ApiResponse<ConfirmInformationResult>>() {

                    @Override
                    public void onResponse(Object response, int id) {
                        // The cast is unchecked; if the callback parsed the body into another
                        // type, the error shows up later, where the listener reads the result.
                        handleResponse((ApiResponse<ConfirmInformationResult>) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network and parse failures alike reach the caller only as the exception;
                        // the Call and request id are dropped.
                        listener.onError(e);
                    }

                    public void handleResponse(ApiResponse<ConfirmInformationResult> response, int id) {
                        // Each successful body is passed on with the flag fixed at false, whatever
                        // the status inside the ApiResponse says.
                        listener.onResponse(response, false);
                    }
                });
    }

    /**
     * The argument order differs from the order of the form fields, so callers must match
     * parameters by name and not by position.
     */
    public static void applyReservationDoctor(String goods,
                                              String salerId,
                                              String recordId,
                                              String userId,
                                              String userPhone,
                                              String profession,
                                              String remark,
                                              String resType,
                                              final ResponseListener<ApiResponse<ApplyDoctorResult>> listener) {
        // Adds a constant cartfrom field that no caller can change, and sets 10000 ms connect and
        // read timeouts for this request only.
        OkHttpUtils.post()
                .url("https://api.clinic.example/oasishospitals/appcart/applyReservationDoctor.vhtml")
                .addParams("salerId", salerId)
                .addParams("goods", goods)
                .addParams("recordId", recordId)
                .addParams("userId", userId)
                .addParams("cartfrom", "11")
                .addParams("userPhone", userPhone)
                .addParams("profession", profession)
                .addParams("remark", remark)
                .addParams("resType", resType)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .execute(new ObjectCallback<ApiResponse<ApplyDoctorResult>>() {

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((ApiResponse<ApplyDoctorResult>) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(e);
                    }

                    public void handleResponse(ApiResponse<ApplyDoctorResult> response, int id) {
                        // Same forwarding as saveConfirmReservation: a parsed body of any status
                        // goes to onResponse, and only transport or parse failures reach onError.
                        listener.onResponse(response, false);
                    }
                });
    }
}
