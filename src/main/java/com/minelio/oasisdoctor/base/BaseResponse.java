/*
 * Holds one decoded API reply: a status string, a message and a payload of type T, read through
 * getters only, with no setters.
 */
package com.minelio.oasisdoctor.base;

/**
 * 接口返回：{"status":"200","message":"…","data":{…}}
 */
public class BaseResponse<T> {

    private String status;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
