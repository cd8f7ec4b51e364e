/*
 * Carries a points balance summary: a flag saying whether the balance is enough, an amount that
 * can be reimbursed, and two further values. Every field, including the flag and the amounts, is
 * stored as a String and returned exactly as set, so callers must parse or compare the text
 * themselves.
 */
package com.minelio.oasisdoctor.appoint.model;

import java.io.Serializable;

/**
 * 积分余额
 */
public class PointsBalance implements Serializable {

    /**
     * Held as text rather than as a boolean, so a check against it is a string comparison and a
     * null value is possible.
     */
    private String isBalancePlenty;
    private String canReimbursementAmount;
    private String snBalanceNum;
    private String selfPaySncNum;

    public String getIsBalancePlenty() {
        return isBalancePlenty;
    }

    public void setIsBalancePlenty(String isBalancePlenty) {
        this.isBalancePlenty = isBalancePlenty;
    }

    public String getCanReimbursementAmount() {
        return canReimbursementAmount;
    }

    public void setCanReimbursementAmount(String canReimbursementAmount) {
        this.canReimbursementAmount = canReimbursementAmount;
    }

    public String getSnBalanceNum() {
        return snBalanceNum;
    }

    public void setSnBalanceNum(String snBalanceNum) {
        this.snBalanceNum = snBalanceNum;
    }

    public String getSelfPaySncNum() {
        return selfPaySncNum;
    }

    public void setSelfPaySncNum(String selfPaySncNum) {
        this.selfPaySncNum = selfPaySncNum;
    }

    @Override
    public String toString() {
        // Each value is wrapped in quotes, so a null field prints as 'null' inside quotes.
        return "PointsBalance{" +
                "isBalancePlenty='" + isBalancePlenty + '\'' +
                ", canReimbursementAmount='" + canReimbursementAmount + '\'' +
                ", snBalanceNum='" + snBalanceNum + '\'' +
                ", selfPaySncNum='" + selfPaySncNum + '\'' +
                '}';
    }
}
