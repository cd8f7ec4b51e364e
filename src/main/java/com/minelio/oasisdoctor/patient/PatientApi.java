package com.minelio.oasisdoctor.patient;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.diagnosis.bean.DiagnosisFragmentResult;
import com.minelio.oasisdoctor.page.bean.AnswerOrderResult;
import com.minelio.oasisdoctor.page.bean.answer.Drugs;
import com.minelio.oasisdoctor.page.bean.pay.ResultInpectPayResult;
import com.minelio.oasisdoctor.patient.beans.AnswerFeedResponse;
import com.minelio.oasisdoctor.patient.beans.DiseaseRecordResponse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Static wrappers for the expert-reading and patient POSTs. Each answer {status, message, result}
 * with status "200" hands its result, parsed as the given type, to the callback; the flag is false
 * when the result is empty (a paged list past its last page). Any other status fails with the
 * server's message.
 */
public class PatientApi {

    private static final String HOST = "https://api.clinic.example";

    /** The diseases a reading can be made for. */
    public static void getDiseaseList(Context context, ResultCallback<List<DiagnosisFragmentResult>> callback) {
        post("/oasisdoctor/api/disease/diseaseIndex", new HashMap<String, String>(),
                new TypeToken<List<DiagnosisFragmentResult>>() {}.getType(), callback);
    }

    /** Makes the reading order of the doctor userId for the patient and disease. */
    public static void inspect(Context context, String userId, String diseaseId, String patientId, String reservationId,
                               ResultCallback<ResultInpectPayResult> callback) {
        Map<String, String> params = form("userId", userId, "diseaseId", diseaseId, "patientId", patientId,
                "reservationId", reservationId);
        post("/enterprise/oasisDoctor/inspect", params, ResultInpectPayResult.class, callback);
    }

    /** The paid order's reading: the nine values and the proposed plans for the answers. */
    public static void fetchAnswerOrder(Context context, String diseaseId, String quesAndAns, String patientId, String userId,
                                        String realName, String serviceSpaceId, String serviceSpaceName, String orderCode,
                                        ResultCallback<AnswerOrderResult.ResultBean> callback) {
        Map<String, String> params = form("diseaseId", diseaseId, "quesAndAns", quesAndAns, "patientId", patientId,
                "userId", userId, "realName", realName, "serviceSpaceId", serviceSpaceId,
                "serviceSpaceName", serviceSpaceName, "orderCode", orderCode);
        post("/enterprise/oasisDoctor/fetchAnswerOrder", params, AnswerOrderResult.ResultBean.class, callback);
    }

    /** The decoction plan planJson describes, with each drug's details filled in ("" for an empty plan). */
    public static void loadDecoctionPlan(Context context, String planJson,
                                         ResultCallback<AnswerOrderResult.ResultBean.DecoctionPlanBean> callback) {
        post("/enterprise/oasisDoctor/loadDecoctionPlan", form("planJson", planJson),
                AnswerOrderResult.ResultBean.DecoctionPlanBean.class, callback);
    }

    public static void savePlan(Context context, String recordId, String json, String planType, String explain, int course,
                                String planId, ResultCallback<String> callback) {
        post("/enterprise/oasisDoctor/savePlan", planForm(recordId, json, planType, explain, course, planId),
                String.class, callback);
    }

    /** Sends the plan to the patient; the answer is the message to show. */
    public static void submitOrder(Context context, String recordId, String json, String planType, String explain, int course,
                                   String planId, String userId, String patientId, String serviceSpaceName,
                                   String serviceSpaceId, String reservationId, ResultCallback<String> callback) {
        Map<String, String> params = planForm(recordId, json, planType, explain, course, planId);
        params.putAll(form("userId", userId, "patientId", patientId, "serviceSpaceName", serviceSpaceName,
                "serviceSpaceId", serviceSpaceId, "reservationId", reservationId));
        post("/enterprise/oasisDoctor/submitOrder", params, String.class, callback);
    }

    /** The user's drug searches, newest first. */
    public static void getTags(Context context, String userId, ResultCallback<List<String>> callback) {
        post("/enterprise/drug/getTags", form("userId", userId), new TypeToken<List<String>>() {}.getType(), callback);
    }

    /** One page of the drugs matching keyword (of the drug type, when given); the flag is false past the last page. */
    public static void searchDrugs(Context context, int pageNo, int pageSize, String keyword, String userId, String type,
                                   ResultCallback<List<Drugs>> callback) {
        Map<String, String> params = form("pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(pageSize),
                "keyword", keyword, "userId", userId, "type", type);
        post("/enterprise/drug/searchDrugs", params, new TypeToken<List<Drugs>>() {}.getType(), callback);
    }

    public static void clearTags(Context context, String userId, ResultCallback<String> callback) {
        post("/enterprise/drug/clearTags", form("userId", userId), String.class, callback);
    }

    private static Map<String, String> planForm(String recordId, String json, String planType, String explain, int course,
                                                String planId) {
        return form("recordId", recordId, "json", json, "planType", planType, "explain", explain,
                "course", String.valueOf(course), "planId", planId);
    }

    /** Form params from name, value pairs; a null value is left out. */
    public static Map<String, String> form(String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    public static <T> void post(String path, Map<String, String> params, final Type type, final ResultCallback<T> callback) {
        OkHttpUtils.post()
                .url(HOST + path)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        T result;
                        try {
                            JsonObject reply = new JsonParser().parse(response).getAsJsonObject();
                            if (!"200".equals(reply.get("status").getAsString())) {
                                callback.onError(new Exception(reply.get("message").getAsString()));
                                return;
                            }
                            JsonElement data = reply.get("result");
                            result = data == null || data.isJsonNull() ? null
                                    : type == String.class && !data.isJsonPrimitive() ? (T) data.toString()
                                    : (T) new Gson().fromJson(data, type);
                        } catch (RuntimeException e) {
                            callback.onError(e);
                            return;
                        }
                        boolean empty = result == null || result instanceof Collection && ((Collection<?>) result).isEmpty();
                        callback.onSuccess(result, !empty);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }
                });
    }

    /** The feedback questions, with the patient they are asked about. */
    public static void getFeedbackQuestions(Context context, String patientId, ResultCallback<AnswerFeedResponse.ResultBean> callback) {
        post("/enterprise/oasisDoctor/getGlareQuestions", form("userId", patientId), AnswerFeedResponse.ResultBean.class, callback);
    }

    /** Stores a doctor's feedback on a reading; feedBackCodeList is "questionId_answerId_content," per question. */
    public static void addFeedback(Context context, String recordId, String patientId, String diseaseId, String doctorName,
                                   String doctorId, String doctorFillContent, String feedBackCodeList, String remark,
                                   ResultCallback<String> callback) {
        Map<String, String> params = form("recordId", recordId, "userId", patientId, "diseaseId", diseaseId,
                "doctorName", doctorName, "doctorId", doctorId, "doctorFillContent", doctorFillContent,
                "feedBackCodeList", feedBackCodeList, "remark", remark);
        post("/enterprise/oasisDoctor/addGlareFeedbackInfo", params, String.class, callback);
    }

    /** One page of a patient's feedback records; the flag is false past the last page. */
    public static void getDiseaseRecords(Context context, String patientId, int pageNo, int pageSize,
                                         ResultCallback<List<DiseaseRecordResponse.ResultBean.DiseaseRecord>> callback) {
        post("/enterprise/oasisDoctor/getGlareFeedbackRecords",
                form("userId", patientId, "pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(pageSize)),
                new TypeToken<List<DiseaseRecordResponse.ResultBean.DiseaseRecord>>() {
                }.getType(), callback);
    }
}
