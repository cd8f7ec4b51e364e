/*
 * All three fields are strings, unlike ApiResponse's int status, so the status is compared as text
 * and the balance in fen is parsed before any arithmetic.
 */
package com.minelio.oasisdoctor.appoint.model;

/**
 * 余额查询：{"status":"200","message":"…","balance":"<分>"}
 */
public class PayBalanceResponse {
    private String status;
    private String message;
    private String balance;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getBalance() {
        return balance;
    }
}
