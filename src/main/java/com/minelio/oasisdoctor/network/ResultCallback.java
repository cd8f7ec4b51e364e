/*
 * Same parsing as ObjectCallback but bound to BaseResponse subtypes. parseNetworkResponse
 * delegates to parseBody, which finds the target type from the subclass's generic superclass and
 * deserializes the body stream with JsonParser, so failures surface as JsonException.
 */
package com.minelio.oasisdoctor.network;

import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.minelio.oasisdoctor.base.BaseResponse;
import com.minelio.oasisdoctor.json.JsonParser;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 将响应解析为泛型参数指定的类型
 */
public abstract class ResultCallback<T extends BaseResponse> extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseBody(response, id);
    }

    @SuppressWarnings("unchecked")
    public T parseBody(Response response, int id) throws Exception {
        Log.e("response", "parseNetworkResponse: " + response.body());
        Type genType = getClass().getGenericSuperclass();
        // Index 0 is the type written in the subclass declaration; a subclass whose direct
        // superclass is raw makes this cast throw ClassCastException.
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        // The body is consumed as a character stream here, so it cannot be read again afterwards.
        JsonReader reader = new JsonReader(response.body().charStream());
        return JsonParser.parseJson(reader, type);
    }

}
