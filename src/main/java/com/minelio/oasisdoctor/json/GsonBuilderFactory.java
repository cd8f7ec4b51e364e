/*
 * Builds Gson configurations from a handful of switches. createBuilder starts from a plain
 * GsonBuilder, turns on each option only when asked and always sets a date pattern.
 * createDefaultBuilder calls it with every option off, and JsonParser uses that default for each
 * parse.
 */
package com.minelio.oasisdoctor.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonBuilderFactory {

    /***
     * 构建 GsonBuilder
     *
     * @param serializeNulls     是否序列化 null
     * @param version            JSON 结果版本
     * @param dataFormatPattern  日期格式
     * @param typeAdapterMap     关于类型的适配器
     * @param excludeAnnotation  只序列化 @Expose 注解变量
     * @param exclusionStrategy  反序列化排除策略
     * @return GsonBuilder
     */
    public static GsonBuilder createBuilder(boolean serializeNulls, Double version,
                                            String dataFormatPattern, Map<Type,
            Object> typeAdapterMap, boolean excludeAnnotation,
                                            ExclusionStrategy exclusionStrategy) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (serializeNulls) {
            gsonBuilder.serializeNulls();
        }
        // Gson then skips fields whose @Since version is above this value; a null version leaves
        // versioning off.
        if (version != null) {
            gsonBuilder.setVersion(version);
        }
        // A null or empty pattern falls back to year-month-day with 24-hour time, so a date
        // pattern is always set.
        if (dataFormatPattern == null || dataFormatPattern.equals("")) {
            dataFormatPattern = "yyyy-MM-dd HH:mm:ss";
        }
        gsonBuilder.setDateFormat(dataFormatPattern);
        if (excludeAnnotation) {
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        }
        // The strategy is registered for deserialization only, so it has no effect when objects
        // are written to JSON.
        if (exclusionStrategy != null) {
            gsonBuilder.addDeserializationExclusionStrategy(exclusionStrategy);
        }
        if (typeAdapterMap != null && typeAdapterMap.size() > 0) {
            // Each value must be an adapter kind that Gson accepts for registerTypeAdapter,
            // otherwise registration throws.
            for (Map.Entry<Type, Object> entry : typeAdapterMap.entrySet()) {
                gsonBuilder.registerTypeAdapter(entry.getKey(), entry.getValue());
            }
        }
        return gsonBuilder;
    }


    /**
     * 创建默认的 GsonBuilder
     *
     * @return GsonBuilder
     */
    public static GsonBuilder createDefaultBuilder() {
        // Result: nulls omitted, no versioning, default date pattern, all fields included, no
        // exclusion strategy and no adapters.
        return GsonBuilderFactory.createBuilder(false, null, null,
                null, false, null);
    }

}
