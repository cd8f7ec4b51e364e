/*
 * Callback base for the okhttp utility library that turns a response body into the ApiResponse
 * subtype named by the subclass. parseNetworkResponse hands off to parseBody, which reads the type
 * argument from the subclass declaration and streams the body through JsonParser.
 */
package com.minelio.oasisdoctor.network;

import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.minelio.oasisdoctor.base.ApiResponse;
import com.minelio.oasisdoctor.json.JsonParser;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 获取Object
 */
public abstract class ObjectCallback<T extends ApiResponse> extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseBody(response, id);
    }

    @SuppressWarnings("unchecked")
    public T parseBody(Response response, int id) throws Exception {
        Log.e("response", "parseNetworkResponse: " + response.body());
        Type genType = getClass().getGenericSuperclass();
        // Needs the concrete class to extend ObjectCallback directly with a real type, as an
        // anonymous new ObjectCallback<Foo>() {} does; if the direct superclass is not
        // parameterized, the cast throws ClassCastException.
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        JsonReader reader = new JsonReader(response.body().charStream());
        return JsonParser.parseJson(reader, type);
    }

}
