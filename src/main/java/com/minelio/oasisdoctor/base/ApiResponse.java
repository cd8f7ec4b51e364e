/*
 * Generic envelope for replies. Callers fix T with a TypeToken or a subclass, and check the int
 * status before reading result.
 */
package com.minelio.oasisdoctor.base;

/**
 * 接口返回：{"status":200,"message":"…","result":{…}}
 */
public class ApiResponse<T> {

    private int status;
    private String message;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
