/*
 * Each method delegates to SignUtil.sign and returns the map of sign, channel and timestamp
 * headers for the given form parameters.
 */
package com.minelio.oasisdoctor.util;

import java.util.Map;

/**
 * 请求签名，与 SignUtil 相同
 */
public class RequestSigner {

    public static Map<String, String> sign(Map<String, String> params) {
        return SignUtil.sign(params);
    }

    public static Map<String, String> buildHeaders(Map<String, String> params) {
        return SignUtil.sign(params);
    }

    public static Map<String, String> signHeaders(Map<String, String> params) {
        return SignUtil.sign(params);
    }
}
