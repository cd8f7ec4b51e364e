/*
 * Carries four balance-related values as strings, with getters, setters and a toString that lists
 * them for logging.
 */
package com.minelio.oasisdoctor.page.bean;

import java.io.Serializable;

public class PointsBalance implements Serializable {

    /**
     * Every value is a String, isBalancePlenty included, so callers compare it as text and do any
     * numeric parsing themselves. Fields left unset are null.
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

    /**
     * Each value is wrapped in single quotes, so an empty string prints as '' and an unset field
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "PointsBalance{" +
                "isBalancePlenty='" + isBalancePlenty + '\'' +
                ", canReimbursementAmount='" + canReimbursementAmount + '\'' +
                ", snBalanceNum='" + snBalanceNum + '\'' +
                ", selfPaySncNum='" + selfPaySncNum + '\'' +
                '}';
    }
}
