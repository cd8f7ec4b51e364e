/*
 * Same two-field shape as SendCodeBean, kept as its own type for the text-message code reply.
 */
package com.minelio.oasisdoctor.login.bean;

/**
 * 发送短信验证码返回：{"status":"200","message":"…"}
 */
public class SendPhoneCodeBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
