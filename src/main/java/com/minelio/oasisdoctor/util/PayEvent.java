/*
 * EventBus payload carrying the WeChat Pay result code, where 0 means success.
 */
package com.minelio.oasisdoctor.util;

/**
 * 支付结果事件（EventBus）
 */
public class PayEvent {

    /**
     * 微信支付结果：code 0 = 成功
     */
    public static class WxPayResult {
        public int code;

        public WxPayResult(int code) {
            this.code = code;
        }
    }
}
