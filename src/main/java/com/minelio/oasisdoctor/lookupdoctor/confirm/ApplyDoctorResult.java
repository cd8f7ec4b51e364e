/*
 * Holds the fields of one reply as plain values, each with a getter and setter and no logic
 * between them. Most values are strings, including amounts such as totalAmount and
 * availableBalance, so any arithmetic or formatting must parse them first; only isActive and
 * userPayId are ints. Implementing Serializable lets an instance travel whole in an Intent extra
 * or a Bundle. toString prints every field for logging.
 */
package com.minelio.oasisdoctor.lookupdoctor.confirm;

import java.io.Serializable;

/**
 * Default Java serialization applies, and with no explicit serialVersionUID one is derived from
 * the class shape, so adding, removing or retyping a field makes earlier serialized copies fail to
 * deserialize.
 */
public class ApplyDoctorResult implements Serializable {
    private String activateStatus;
    private String availableBalance;
    private String backIndexURL;
    private String canGivenAmunt;
    private String canGivenLzcNum;
    /**
     * A separate field from canGivenAmunt: the names differ only by the underscore and each has
     * its own accessors, so filling one leaves the other null.
     */
    private String canGiven_Amunt;
    private String cherryId	;
    private String dealId;
    private String dimensionNodePath;
    private String errorCode;
    private String errorMsg;
    /**
     * As an int this reads 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int isActive;
    private String journalCode;
    private String orderNoCodes;
    private String payToUrl;
    private String priv;
    private String selfPayAmount;
    private String selfPayLzcNum;
    private String totalAmount;
    private String transferAmount;
    /**
     * Like isActive, this reads 0 when never set.
     */
    private int userPayId;
    private String vitaPolloOrderName;

    /**
     * The accessors store and return values with no checks, so null and empty strings pass through
     * unchanged.
     */
    public String getOrderNoCodes() {
        return orderNoCodes;
    }

    public void setOrderNoCodes(String orderNoCodes) {
        this.orderNoCodes = orderNoCodes;
    }

    public String getPriv() {
        return priv;
    }

    public void setPriv(String priv) {
        this.priv = priv;
    }

    public String getPayToUrl() {
        return payToUrl;
    }

    public void setPayToUrl(String payToUrl) {
        this.payToUrl = payToUrl;
    }

    public String getJournalCode() {
        return journalCode;
    }

    public void setJournalCode(String journalCode) {
        this.journalCode = journalCode;
    }

    public String getBackIndexURL() {
        return backIndexURL;
    }

    public void setBackIndexURL(String backIndexURL) {
        this.backIndexURL = backIndexURL;
    }

    public int getUserPayId() {
        return userPayId;
    }

    public void setUserPayId(int userPayId) {
        this.userPayId = userPayId;
    }

    public String getDimensionNodePath() {
        return dimensionNodePath;
    }

    public void setDimensionNodePath(String dimensionNodePath) {
        this.dimensionNodePath = dimensionNodePath;
    }

    public String getVitaPolloOrderName() {
        return vitaPolloOrderName;
    }

    public void setVitaPolloOrderName(String vitaPolloOrderName) {
        this.vitaPolloOrderName = vitaPolloOrderName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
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

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }

    public String getCanGiven_Amunt() {
        return canGiven_Amunt;
    }

    public void setCanGiven_Amunt(String canGiven_Amunt) {
        this.canGiven_Amunt = canGiven_Amunt;
    }

    public String getSelfPayLzcNum ()
    {
        return selfPayLzcNum;
    }

    public void setSelfPayLzcNum (String selfPayLzcNum)
    {
        this.selfPayLzcNum = selfPayLzcNum;
    }

    public String getCanGivenAmunt() {
        return canGivenAmunt;
    }

    public void setCanGivenAmunt(String canGivenAmunt) {
        this.canGivenAmunt = canGivenAmunt;
    }

    public String getCanGivenLzcNum() {
        return canGivenLzcNum;
    }

    public void setCanGivenLzcNum(String canGivenLzcNum) {
        this.canGivenLzcNum = canGivenLzcNum;
    }

    public String getSelfPayAmount ()
    {
        return selfPayAmount;
    }

    public void setSelfPayAmount (String selfPayAmount)
    {
        this.selfPayAmount = selfPayAmount;
    }

    public String getErrorCode ()
    {
        return errorCode;
    }

    public void setErrorCode (String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns the raw int with no mapping to a boolean, so callers must compare the number
     * themselves.
     */
    public int getIsActive ()
    {
        return isActive;
    }

    public void setIsActive (int isActive)
    {
        this.isActive = isActive;
    }

    @Override
    public String toString()
    {
        // Fields print in accessor order, not declaration order. String fields print in quotes
        // even when null, as priv='null', which looks the same as the text "null". The ints print
        // bare.
        return "ApplyDoctorResult{" +
                "orderNoCodes='" + orderNoCodes + '\'' +
                ", priv='" + priv + '\'' +
                ", payToUrl='" + payToUrl + '\'' +
                ", journalCode='" + journalCode + '\'' +
                ", backIndexURL='" + backIndexURL + '\'' +
                ", userPayId=" + userPayId +
                ", dimensionNodePath='" + dimensionNodePath + '\'' +
                ", vitaPolloOrderName='" + vitaPolloOrderName + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", availableBalance='" + availableBalance + '\'' +
                ", activateStatus='" + activateStatus + '\'' +
                ", cherryId='" + cherryId + '\'' +
                ", dealId='" + dealId + '\'' +
                ", transferAmount='" + transferAmount + '\'' +
                ", canGiven_Amunt='" + canGiven_Amunt + '\'' +
                ", selfPayLzcNum='" + selfPayLzcNum + '\'' +
                ", canGivenAmunt='" + canGivenAmunt + '\'' +
                ", canGivenLzcNum='" + canGivenLzcNum + '\'' +
                ", selfPayAmount='" + selfPayAmount + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", isActive=" + isActive +
                '}';
    }
}
