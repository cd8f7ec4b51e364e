/*
 * Holds a payment response as twenty-three string fields, each with a getter and setter and no
 * other logic. Unlike PayEosBalanceBean beside it, it does not implement Serializable, so it
 * cannot be put in an Intent or Bundle as a Serializable extra unless the class changes.
 */
package com.minelio.oasisdoctor.page.bean.pay;

/**
 * There is no toString override, so logging an instance prints only the default class name and
 * hash, not the field values.
 */
public class ResultInpectPayResult {
    /**
     * Every field is a String, amounts and flags included, so parsing and formatting are left to
     * the code that reads them. An unset field is null.
     */
    private String selfPayAmount;
    private String integralPayNum;
    private String journalCode;
    private String orderNoCodes;
    private String totalAmount;
    private String xmlId;
    private String cherryId;
    private String transferAmount;
    private String availableBalance;
    private String payToUrl;
    private String vitaPolloOrderName;
    /**
     * errorCode and errorMsg sit in the same object as the success fields. Nothing in the class
     * marks which outcome an instance holds; callers tell the cases apart only by the fields they
     * inspect.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * isActive and activateStatus are separate free-form strings; the class enforces no fixed set
     * of values and no link between them.
     */
    private String isActive;
    private String activateStatus;

    private String userPayId;
    private String dealId;

    private String canGivenLzcNum;
    private String selfPayLzcNum;
    private String priv;
    /**
     * canGivenAmunt and canGiven_Amunt are two separate fields with separate accessors. A mapper
     * that matches field names fills each from its own key, and a value set in one never appears
     * in the other.
     */
    private String canGivenAmunt;
    private String canGiven_Amunt;

    private String dimensionNodePath;

    /**
     * The accessors do not follow field order. Each pair only reads or writes its own field, with
     * no validation, trimming or conversion.
     */
    public String getIntegralPayNum() {
        return integralPayNum;
    }

    public void setIntegralPayNum(String integralPayNum) {
        this.integralPayNum = integralPayNum;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getActivateStatus() {
        return activateStatus;
    }

    public void setActivateStatus(String activateStatus) {
        this.activateStatus = activateStatus;
    }

    public String getCherryId() {
        return cherryId;
    }

    public void setCherryId(String cherryId) {
        this.cherryId = cherryId;
    }

    public String getSelfPayAmount() {
        return selfPayAmount;
    }

    public void setSelfPayAmount(String selfPayAmount) {
        this.selfPayAmount = selfPayAmount;
    }

    public String getPayToUrl() {
        return payToUrl;
    }

    public void setPayToUrl(String payToUrl) {
        this.payToUrl = payToUrl;
    }

    public String getDimensionNodePath() {
        return dimensionNodePath;
    }

    public void setDimensionNodePath(String dimensionNodePath) {
        this.dimensionNodePath = dimensionNodePath;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getXmlId() {
        return xmlId;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }

    public String getCanGivenAmunt() {
        return canGivenAmunt;
    }

    public void setCanGivenAmunt(String canGivenAmunt) {
        this.canGivenAmunt = canGivenAmunt;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }

    public String getJournalCode() {
        return journalCode;
    }

    public void setJournalCode(String journalCode) {
        this.journalCode = journalCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getCanGivenLzcNum() {
        return canGivenLzcNum;
    }

    public void setCanGivenLzcNum(String canGivenLzcNum) {
        this.canGivenLzcNum = canGivenLzcNum;
    }

    public String getSelfPayLzcNum() {
        return selfPayLzcNum;
    }

    public void setSelfPayLzcNum(String selfPayLzcNum) {
        this.selfPayLzcNum = selfPayLzcNum;
    }

    public String getUserPayId() {
        return userPayId;
    }

    public void setUserPayId(String userPayId) {
        this.userPayId = userPayId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }


    public String getOrderNoCodes() {
        return orderNoCodes;
    }

    public void setOrderNoCodes(String orderNoCodes) {
        this.orderNoCodes = orderNoCodes;
    }

    public String getCanGiven_Amunt() {
        return canGiven_Amunt;
    }

    public void setCanGiven_Amunt(String canGiven_Amunt) {
        this.canGiven_Amunt = canGiven_Amunt;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getPriv() {
        return priv;
    }

    public void setPriv(String priv) {
        this.priv = priv;
    }

    public String getVitaPolloOrderName() {
        return vitaPolloOrderName;
    }

    public void setVitaPolloOrderName(String vitaPolloOrderName) {
        this.vitaPolloOrderName = vitaPolloOrderName;
    }
}
