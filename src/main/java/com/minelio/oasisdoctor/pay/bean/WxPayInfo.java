/*
 * Carries the parameters of one WeChat Pay request as text fields read through getters; nothing
 * here builds or checks them.
 */
package com.minelio.oasisdoctor.pay.bean;

/**
 * 微信支付参数
 */
public class WxPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String packages;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackages() {
        return packages;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // Only appid, partnerid and prepayid are printed; noncestr, timestamp, packages and sign
        // are left out of the string.
        return "WxPayInfo{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                '}';
    }
}
