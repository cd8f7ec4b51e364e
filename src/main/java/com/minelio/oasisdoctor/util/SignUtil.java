/*
 * Builds request signature headers. The form parameters, sorted by key and joined as key=value&
 * pairs, followed by channel and timestamp, are MD5-hashed to lowercase hex. sign(params) stamps
 * the current time in milliseconds, so the same parameters sign differently on each call.
 * getHeaders, getSignHeaders, buildHeaders and buildSignHeaders all return sign(params).
 */
package com.minelio.oasisdoctor.util;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：对按键排序的表单参数、渠道和时间戳做 MD5，结果放在请求头 sign / channel / timestamp 中
 */
public class SignUtil {

    public static final String CHANNEL = "cha01";

    public static String sign(Map<String, String> params, String channel, String timestamp) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts keys in String order, so the caller's map order does not matter; a null
        // key throws here. For example, {b=2, a=1} with channel c and timestamp 5 hashes the text
        // a=1&b=2&channel=c&timestamp=5.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("channel=").append(channel).append("&timestamp=").append(timestamp);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"))) {
                // %02x keeps leading zeros, so the result is always 32 hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> sign(Map<String, String> params) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> headers = new HashMap<>();
        headers.put("sign", sign(params, CHANNEL, timestamp));
        headers.put("channel", CHANNEL);
        headers.put("timestamp", timestamp);
        return headers;
    }

    public static Map<String, String> getHeaders(Map<String, String> params) {
        return sign(params);
    }

    public static Map<String, String> getSignHeaders(Map<String, String> params) {
        return sign(params);
    }

    public static Map<String, String> buildHeaders(Map<String, String> params) {
        return sign(params);
    }

    public static Map<String, String> buildSignHeaders(Map<String, String> params) {
        return sign(params);
    }
}
