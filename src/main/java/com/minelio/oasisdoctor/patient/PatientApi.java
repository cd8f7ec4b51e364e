package com.minelio.oasisdoctor.patient;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.minelio.oasisdoctor.callback.ResultCallback;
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
        Map<String, String> params = new HashMap<>();
        params.put("userId", patientId);
        post("/enterprise/oasisDoctor/getGlareQuestions", params, AnswerFeedResponse.ResultBean.class, callback);
    }

    /** Stores a doctor's feedback on a reading; feedBackCodeList is "questionId_answerId_content," per question. */
    public static void addFeedback(Context context, String recordId, String patientId, String diseaseId, String doctorName,
                                   String doctorId, String doctorFillContent, String feedBackCodeList, String remark,
                                   ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("recordId", recordId);
        params.put("userId", patientId);
        params.put("diseaseId", diseaseId);
        params.put("doctorName", doctorName);
        params.put("doctorId", doctorId);
        params.put("doctorFillContent", doctorFillContent);
        params.put("feedBackCodeList", feedBackCodeList);
        params.put("remark", remark);
        post("/enterprise/oasisDoctor/addGlareFeedbackInfo", params, String.class, callback);
    }

    /** One page of a patient's feedback records; the flag is false past the last page. */
    public static void getDiseaseRecords(Context context, String patientId, int pageNo, int pageSize,
                                         ResultCallback<List<DiseaseRecordResponse.ResultBean.DiseaseRecord>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", patientId);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        post("/enterprise/oasisDoctor/getGlareFeedbackRecords", params,
                new TypeToken<List<DiseaseRecordResponse.ResultBean.DiseaseRecord>>() {
                }.getType(), callback);
    }
}
