/*
 * Holds one price entry as plain fields with paired accessors: a location (province, city),
 * service and element names and codes, a charge unit and three prices. vitapolloprice is an int,
 * so it cannot carry a fractional amount, while cityprice and doctorcityprice are doubles. mdate
 * and cdate are strings here, unlike the long mdate in ReservationManage. ConfirmInformationResult
 * holds two instances, and Serializable lets them travel inside it.
 */
package com.minelio.oasisdoctor.lookupdoctor.confirm;

import java.io.Serializable;

public class ConfirmCityPrice implements Serializable {
    /**
     * id and type are ints and read 0 when unset, while modifId and userId are strings and read
     * null.
     */
    private int id;
    private String modifId;
    private int type;
    private String province;
    private String city;
    private String servename;
    private int vitapolloprice;
    /**
     * Doubles hold binary fractions, so sums of prices can show small rounding errors; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double cityprice;
    private double doctorcityprice;
    private String elementname;
    private String elementcode;
    private String specificType;
    private String chargeUnit;
    private String mdate;
    private String cdate;
    private String specificName;
    private String userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModifId() {
        return modifId;
    }

    public void setModifId(String modifId) {
        this.modifId = modifId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getServename() {
        return servename;
    }

    public void setServename(String servename) {
        this.servename = servename;
    }

    public int getVitapolloprice() {
        return vitapolloprice;
    }

    public void setVitapolloprice(int vitapolloprice) {
        this.vitapolloprice = vitapolloprice;
    }

    public double getCityprice() {
        return cityprice;
    }

    public void setCityprice(double cityprice) {
        this.cityprice = cityprice;
    }

    public double getDoctorcityprice() {
        return doctorcityprice;
    }

    public void setDoctorcityprice(double doctorcityprice) {
        this.doctorcityprice = doctorcityprice;
    }

    public String getElementname() {
        return elementname;
    }

    public void setElementname(String elementname) {
        this.elementname = elementname;
    }

    public String getElementcode() {
        return elementcode;
    }

    public void setElementcode(String elementcode) {
        this.elementcode = elementcode;
    }

    public String getSpecificType() {
        return specificType;
    }

    public void setSpecificType(String specificType) {
        this.specificType = specificType;
    }

    public String getChargeUnit() {
        return chargeUnit;
    }

    public void setChargeUnit(String chargeUnit) {
        this.chargeUnit = chargeUnit;
    }

    public String getMdate() {
        return mdate;
    }

    public void setMdate(String mdate) {
        this.mdate = mdate;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getSpecificName() {
        return specificName;
    }

    public void setSpecificName(String specificName) {
        this.specificName = specificName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The output is labelled ConfirmInformationCityprice, not the class name, so log searches
        // need that text. Doubles print through Double.toString, so a whole price of 120 shows as
        // 120.0.
        return "ConfirmInformationCityprice{" +
                "id=" + id +
                ", modifId='" + modifId + '\'' +
                ", type=" + type +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", servename='" + servename + '\'' +
                ", vitapolloprice=" + vitapolloprice +
                ", cityprice=" + cityprice +
                ", doctorcityprice=" + doctorcityprice +
                ", elementname='" + elementname + '\'' +
                ", elementcode='" + elementcode + '\'' +
                ", specificType='" + specificType + '\'' +
                ", chargeUnit='" + chargeUnit + '\'' +
                ", mdate='" + mdate + '\'' +
                ", cdate='" + cdate + '\'' +
                ", specificName='" + specificName + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
