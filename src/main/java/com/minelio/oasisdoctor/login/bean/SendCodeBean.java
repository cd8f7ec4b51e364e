/*
 * Holds a reply that carries only a status string and a message, with getters and no setters.
 */
package com.minelio.oasisdoctor.login.bean;

/**
 * 发送验证码等只有状态的返回：{"status":"200","message":"…"}
 */
public class SendCodeBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
