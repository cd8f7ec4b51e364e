package com.minelio.oasisdoctor.page;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.page.bean.AppointSetResonseBean;
import com.minelio.oasisdoctor.page.bean.InstitutionResonseBean;
import com.minelio.oasisdoctor.page.bean.NoticesResponseBean;
import com.minelio.oasisdoctor.page.ui.AppointListFragment;
import com.minelio.oasisdoctor.patient.PatientApi;

import java.util.List;

import static com.minelio.oasisdoctor.patient.PatientApi.form;

/**
 * Static wrappers for the doctor's appointment-setting and notice POSTs; each unwraps the reply
 * through PatientApi.post.
 */
public class AppointApi {

    private static final String PATH = "/oasishospitals/appoint/";

    /** The institutions the doctor works at. */
    public static void getInstitutionList(Context context, String userId, ResultCallback<List<InstitutionResonseBean.InstitutionBean>> callback) {
        PatientApi.post(PATH + "getInstitutionList", form("userId", userId),
                new TypeToken<List<InstitutionResonseBean.InstitutionBean>>() {}.getType(), callback);
    }

    /** The seven days of the week weekOffset weeks after the current one, with what is set for each. */
    public static void getAppointSettings(Context context, String userId, int weekOffset, ResultCallback<List<AppointSetResonseBean.ResultBean.TheadDataBean>> callback) {
        PatientApi.post(PATH + "getAppointSettings", form("userId", userId, "weekOffset", String.valueOf(weekOffset)),
                new TypeToken<List<AppointSetResonseBean.ResultBean.TheadDataBean>>() {}.getType(), callback);
    }

    /** mode 1001 saves the week starting firstDate only, 1002 every week from firstDate on. */
    public static void saveAppointSettings(Context context, int mode, String scheduleJson, String firstDate, String userId, ResultCallback<String> callback) {
        PatientApi.post(PATH + "saveAppointSettings", form("userId", userId, "mode", String.valueOf(mode),
                "scheduleJson", scheduleJson, "firstDate", firstDate), String.class, callback);
    }

    public static void verifyUser(Context context, String userId, ResultCallback<String> callback) {
        PatientApi.post(PATH + "verifyUser", form("userId", userId), String.class, callback);
    }

    /** One page of the doctor's notices; the flag is false past the last page. */
    public static void getNotices(Context context, String userId, int page, int size, ResultCallback<List<NoticesResponseBean.ResultBean.NoticesBean>> callback) {
        PatientApi.post(PATH + "getNotices", form("userId", userId, "pageNo", String.valueOf(page), "pageSize", String.valueOf(size)),
                new TypeToken<List<NoticesResponseBean.ResultBean.NoticesBean>>() {}.getType(), callback);
    }

    /** The doctor's appointments in one state ("1" handled, "2" waiting). */
    public static void getAppointList(Context context, String userId, String state, ResultCallback<List<AppointListFragment.Appointment>> callback) {
        PatientApi.post(PATH + "getAppointList", form("userId", userId, "state", state),
                new TypeToken<List<AppointListFragment.Appointment>>() {}.getType(), callback);
    }
}
