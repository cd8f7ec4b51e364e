/*
 * Holds one balance response: seven string fields and an int status, each with a getter and
 * setter, plus a toString that covers all eight for logging.
 */
package com.minelio.oasisdoctor.page.bean.pay;

import java.io.Serializable;

public class PayEosBalanceBean implements Serializable {

    /**
     * Every value except status stays a String, so callers parse these values when they need
     * arithmetic or comparison. An unset field is null.
     */
    private String canReimbursementAmount;
    private String reimbursementBalanceAmount;
    private String snBalanceNum;
    private String message;
    private String selfPaySncNum;
    /**
     * status is a primitive int, so it reads 0 both when the input sets 0 and when it omits the
     * field, and the two cases cannot be told apart here.
     */
    private int status;
    private String balance;
    private String isBalancePlenty;


    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCanReimbursementAmount() {
        return canReimbursementAmount;
    }

    public void setCanReimbursementAmount(String canReimbursementAmount) {
        this.canReimbursementAmount = canReimbursementAmount;
    }

    public String getReimbursementBalanceAmount() {
        return reimbursementBalanceAmount;
    }

    public void setReimbursementBalanceAmount(String reimbursementBalanceAmount) {
        this.reimbursementBalanceAmount = reimbursementBalanceAmount;
    }

    public String getSnBalanceNum() {
        return snBalanceNum;
    }

    public void setSnBalanceNum(String snBalanceNum) {
        this.snBalanceNum = snBalanceNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSelfPaySncNum() {
        return selfPaySncNum;
    }

    public void setSelfPaySncNum(String selfPaySncNum) {
        this.selfPaySncNum = selfPaySncNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getIsBalancePlenty() {
        return isBalancePlenty;
    }

    public void setIsBalancePlenty(String isBalancePlenty) {
        this.isBalancePlenty = isBalancePlenty;
    }

    /**
     * status is an int, but it is printed between single quotes like the strings; for example,
     * status 1 shows as status='1'.
     */
    @Override
    public String toString() {
        return "PayEosBalanceBean{" +
                "canReimbursementAmount='" + canReimbursementAmount + '\'' +
                ", reimbursementBalanceAmount='" + reimbursementBalanceAmount + '\'' +
                ", snBalanceNum='" + snBalanceNum + '\'' +
                ", message='" + message + '\'' +
                ", selfPaySncNum='" + selfPaySncNum + '\'' +
                ", status='" + status + '\'' +
                ", balance='" + balance + '\'' +
                ", isBalancePlenty='" + isBalancePlenty + '\'' +
                '}';
    }
}
