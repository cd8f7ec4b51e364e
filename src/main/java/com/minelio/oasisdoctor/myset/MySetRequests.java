package com.minelio.oasisdoctor.myset;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.myset.beans.CareersResponseBean;
import com.minelio.oasisdoctor.myset.beans.EarningsResponseBean;
import com.minelio.oasisdoctor.patient.PatientApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static wrappers for the doctor's centre POSTs (service fee, partner institutions, practice,
 * earnings); each unwraps the reply through PatientApi.post.
 */
public class MySetRequests {

    private static final String PATH = "/oasisdoctor/api/physician/";

    public static void queryServiceFee(Context context, String physicianId, ResultCallback<String> callback) {
        PatientApi.post(PATH + "queryServiceFee", params("physicianId", physicianId), String.class, callback);
    }

    public static void updateServiceFee(Context context, String physicianId, String fee, ResultCallback<String> callback) {
        Map<String, String> params = params("physicianId", physicianId);
        params.put("fee", fee);
        PatientApi.post(PATH + "updateServiceFee", params, String.class, callback);
    }

    /** The partner institutions of one status ("" all, "0" cooperating, "1" refused, "2" waiting, "3" ended). */
    public static void getPartners(Context context, String physicianId, String status, ResultCallback<List<PartnersFragment.Partner>> callback) {
        Map<String, String> params = params("physicianId", physicianId);
        params.put("status", status);
        PatientApi.post(PATH + "getPartners", params, new TypeToken<List<PartnersFragment.Partner>>() {}.getType(), callback);
    }

    /** One page of the practices whose name holds keyword; the flag is false past the last page. */
    public static void getCareers(Context context, String keyword, int pageNo, int pageSize, ResultCallback<List<CareersResponseBean.ResultBean.CareerBean>> callback) {
        Map<String, String> params = params("keyword", keyword);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        PatientApi.post(PATH + "getCareers", params, new TypeToken<List<CareersResponseBean.ResultBean.CareerBean>>() {}.getType(), callback);
    }

    public static void setCareer(Context context, String careerLoginId, String userId, ResultCallback<String> callback) {
        Map<String, String> params = params("careerLoginId", careerLoginId);
        params.put("userId", userId);
        PatientApi.post(PATH + "setCareer", params, String.class, callback);
    }

    public static void getCurrentMoney(Context context, String userName, String userType, ResultCallback<String> callback) {
        Map<String, String> params = params("userName", userName);
        params.put("userType", userType);
        PatientApi.post(PATH + "getCurrentMoney", params, String.class, callback);
    }

    /** One page of the doctor's earnings of a type ("0" all); the flag is false past the last page. */
    public static void getEarnings(Context context, String userId, int pageNo, String pageSize, String type, ResultCallback<List<EarningsResponseBean.ResultBean.Earnings>> callback) {
        Map<String, String> params = params("userId", userId);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", pageSize);
        params.put("type", type);
        PatientApi.post(PATH + "getEarnings", params, new TypeToken<List<EarningsResponseBean.ResultBean.Earnings>>() {}.getType(), callback);
    }

    private static Map<String, String> params(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }
}
