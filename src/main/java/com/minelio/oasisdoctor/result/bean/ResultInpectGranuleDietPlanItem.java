/*
 * Carries one diet-plan item as twenty-one String properties, each behind a getter and setter that
 * only store or return it. Gson can fill it from JSON, with one key renamed through an annotation.
 * No method checks, converts or links fields, so the order of calls does not matter.
 */
package com.minelio.oasisdoctor.result.bean;

import com.google.gson.annotations.SerializedName;

public class ResultInpectGranuleDietPlanItem {

    /**
     * Every field is a String and starts as null, so a key missing from the input leaves null
     * rather than an empty string, and callers must check before use.
     */
    private String id;
    private String type;
    private String name;
    private String mnemonicCode;
    /**
     * packageQuantity and packageQuantityName are separate fields with nothing tying them
     * together; setting one never updates the other.
     */
    private String packageQuantity;
    private String usages;
    private String detailDesc;
    /**
     * The three image URL fields are independent of each other, so any of them can be null while
     * the others are set.
     */
    private String bigImgUrl;
    private String middleImgUrl;
    private String smallImgUrl;
    private String specificationNumber;
    private String ingredient;
    private String commonName;
    private String specification;
    private String cautions;
    /**
     * num is text, not a number, so counting or arithmetic needs parsing, and a non-numeric value
     * only fails at that point.
     */
    private String num;
    /**
     * package is a Java reserved word and cannot name a field, so the field is called packag and
     * this annotation makes Gson read and write it under the JSON key "package"; the accessors
     * keep the field's spelling, getPackag and setPackag.
     */
    @SerializedName(value = "package")
    private String packag;
    private String retortPouch;
    /**
     * marketPrice is stored as text with no format enforced, so a price such as "12.50" must be
     * parsed before it can be summed or compared.
     */
    private String marketPrice;
    private String norm;
    private String packageQuantityName;

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getRetortPouch() {
        return retortPouch;
    }

    public void setRetortPouch(String retortPouch) {
        this.retortPouch = retortPouch;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public String getCautions() {
        return cautions;
    }

    public void setCautions(String cautions) {
        this.cautions = cautions;
    }

    public String getIngredient() {
        return ingredient;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    public String getPackag() {
        return packag;
    }

    public void setPackag(String packag) {
        this.packag = packag;
    }

    public String getPackageQuantityName() {
        return packageQuantityName;
    }

    public void setPackageQuantityName(String packageQuantityName) {
        this.packageQuantityName = packageQuantityName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getSpecificationNumber() {
        return specificationNumber;
    }

    public void setSpecificationNumber(String specificationNumber) {
        this.specificationNumber = specificationNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNorm() {
        return norm;
    }

    public void setNorm(String norm) {
        this.norm = norm;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public String getMiddleImgUrl() {
        return middleImgUrl;
    }

    public void setMiddleImgUrl(String middleImgUrl) {
        this.middleImgUrl = middleImgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMnemonicCode() {
        return mnemonicCode;
    }

    public void setMnemonicCode(String mnemonicCode) {
        this.mnemonicCode = mnemonicCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageQuantity() {
        return packageQuantity;
    }

    public void setPackageQuantity(String packageQuantity) {
        this.packageQuantity = packageQuantity;
    }

    public String getUsages() {
        return usages;
    }

    public void setUsages(String usages) {
        this.usages = usages;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }
}
