/*
 * Holds a reply whose status is a number, unlike base.BaseResponse where it is a string, plus a
 * message.
 */
package com.minelio.oasisdoctor.lookupdoctor.confirm;

/**
 * 接口返回：{"status":200,"message":"…"}
 */
public class BaseResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
