/*
 * Wraps a response as status, message and result, all read through getters; result should only be
 * used after status has been checked.
 */
package com.minelio.oasisdoctor.result.bean;

/**
 * getPlan / getMedicalRecordDetail 返回：status 为 "200" 时 result.contribution 中是九项数据
 */
public class ResultInpectNewBean {
    private String status;
    private String message;
    private ResultInpectNewResult result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultInpectNewResult getResult() {
        return result;
    }
}
