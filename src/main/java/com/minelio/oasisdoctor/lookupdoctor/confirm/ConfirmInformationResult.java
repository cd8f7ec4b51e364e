/*
 * Groups the parts of one confirmation reply: two ConfirmCityPrice entries (cityprice and
 * returnCityPrice), a ReservationManage, ConfirmDoctor, ConfirmResultInfo and ConfirmUser objects,
 * plus imgUrl and two reference prices held as strings. The accessors only store and return
 * references, so changing a nested object changes it for every holder of this result. Serializing
 * it succeeds only if every nested object that is set is serializable too.
 */
package com.minelio.oasisdoctor.lookupdoctor.confirm;

import java.io.Serializable;

public class ConfirmInformationResult implements Serializable {
    private ConfirmCityPrice cityprice;
    private ConfirmDoctor doctor;
    private String imgUrl;
    private ReservationManage manage;
    /**
     * referPrice and referReturnPrice are strings, while the prices inside ConfirmCityPrice are
     * numbers, so comparing them takes a parse.
     */
    private String referPrice;
    private String referReturnPrice;
    private ConfirmCityPrice returnCityPrice;
    private ConfirmResultInfo result;
    private ConfirmUser user;

    public String getReferReturnPrice() {
        return referReturnPrice;
    }

    public void setReferReturnPrice(String referReturnPrice) {
        this.referReturnPrice = referReturnPrice;
    }

    public ConfirmCityPrice getReturnCityPrice() {
        return returnCityPrice;
    }

    public void setReturnCityPrice(ConfirmCityPrice returnCityPrice) {
        this.returnCityPrice = returnCityPrice;
    }

    public ConfirmCityPrice getCityprice() {
        return cityprice;
    }

    public void setCityprice(ConfirmCityPrice cityprice) {
        this.cityprice = cityprice;
    }

    public ConfirmDoctor getDoctor() {
        return doctor;
    }

    public void setDoctor(ConfirmDoctor doctor) {
        this.doctor = doctor;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ReservationManage getManage() {
        return manage;
    }

    public void setManage(ReservationManage manage) {
        this.manage = manage;
    }

    public String getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(String referPrice) {
        this.referPrice = referPrice;
    }

    public ConfirmResultInfo getResult() {
        return result;
    }

    public void setResult(ConfirmResultInfo result) {
        this.result = result;
    }

    public ConfirmUser getUser() {
        return user;
    }

    public void setUser(ConfirmUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so cityprice shows as
        // ConfirmInformationCityprice{...} and manage as ConfirmInformationManage{...}; a part
        // that is not set prints as null.
        return "ConfirmInformationResult{" +
                "cityprice=" + cityprice +
                ", doctor=" + doctor +
                ", imgUrl='" + imgUrl + '\'' +
                ", manage=" + manage +
                ", referPrice='" + referPrice + '\'' +
                ", referReturnPrice='" + referReturnPrice + '\'' +
                ", returnCityPrice=" + returnCityPrice +
                ", result=" + result +
                ", user=" + user +
                '}';
    }
}
