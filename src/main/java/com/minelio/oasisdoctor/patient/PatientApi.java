package com.minelio.oasisdoctor.patient;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.Collection;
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
}
