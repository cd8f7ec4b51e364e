/*
 * Turns a JSON stream into an object of a requested type. Each call builds a fresh Gson from the
 * default builder, so calls share no parsing state.
 */
package com.minelio.oasisdoctor.json;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class JsonParser {
    private static String TAG = "jsonTag";

    /***
     * Json 转化工具类
     *
     * @param <T>
     * @param jsonReader JsonReader
     * @param type       解析类型
     * @return 解析结果
     * @throws JsonException
     */
    public static <T> T parseJson(JsonReader jsonReader, Type type)
            throws JsonException {
        try {
            GsonBuilder builder = GsonBuilderFactory.createDefaultBuilder();
            Gson gson = builder.create();
            return gson.<T>fromJson(jsonReader, type);
        } catch (Exception e) {
            Log.e(TAG, "解析json数据错误:" + e.getMessage());
            throw new JsonException(e);
        }
    }
}
