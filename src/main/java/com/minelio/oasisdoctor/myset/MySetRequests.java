package com.minelio.oasisdoctor.myset;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.myset.beans.CareersResponseBean;
import com.minelio.oasisdoctor.myset.beans.EarningsResponseBean;
import com.minelio.oasisdoctor.patient.PatientApi;

import java.util.List;

import static com.minelio.oasisdoctor.patient.PatientApi.form;

/**
 * Static wrappers for the doctor's centre POSTs (service fee, partner institutions, practice,
 * earnings); each unwraps the reply through PatientApi.post.
 */
public class MySetRequests {

    private static final String PATH = "/oasisdoctor/api/physician/";

    public static void queryServiceFee(Context context, String physicianId, ResultCallback<String> callback) {
        PatientApi.post(PATH + "queryServiceFee", form("physicianId", physicianId), String.class, callback);
    }

    public static void updateServiceFee(Context context, String physicianId, String fee, ResultCallback<String> callback) {
        PatientApi.post(PATH + "updateServiceFee", form("physicianId", physicianId, "fee", fee), String.class, callback);
    }

    /** The partner institutions of one status ("" all, "0" cooperating, "1" refused, "2" waiting, "3" ended). */
    public static void getPartners(Context context, String physicianId, String status, ResultCallback<List<PartnersFragment.Partner>> callback) {
        PatientApi.post(PATH + "getPartners", form("physicianId", physicianId, "status", status), new TypeToken<List<PartnersFragment.Partner>>() {}.getType(), callback);
    }

    /** One page of the practices whose name holds keyword; the flag is false past the last page. */
    public static void getCareers(Context context, String keyword, int pageNo, int pageSize, ResultCallback<List<CareersResponseBean.ResultBean.CareerBean>> callback) {
        PatientApi.post(PATH + "getCareers", form("keyword", keyword, "pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(pageSize)),
                new TypeToken<List<CareersResponseBean.ResultBean.CareerBean>>() {}.getType(), callback);
    }

    public static void setCareer(Context context, String careerLoginId, String userId, ResultCallback<String> callback) {
        PatientApi.post(PATH + "setCareer", form("careerLoginId", careerLoginId, "userId", userId), String.class, callback);
    }

    public static void getCurrentMoney(Context context, String userName, String userType, ResultCallback<String> callback) {
        PatientApi.post(PATH + "getCurrentMoney", form("userName", userName, "userType", userType), String.class, callback);
    }

    /** One page of the doctor's earnings of a type ("0" all); the flag is false past the last page. */
    public static void getEarnings(Context context, String userId, int pageNo, String pageSize, String type, ResultCallback<List<EarningsResponseBean.ResultBean.Earnings>> callback) {
        PatientApi.post(PATH + "getEarnings", form("userId", userId, "pageNo", String.valueOf(pageNo), "pageSize", pageSize, "type", type),
                new TypeToken<List<EarningsResponseBean.ResultBean.Earnings>>() {}.getType(), callback);
    }
}
