/*
 * One drug as read by Gson: id, name, norm, unit and amount. The JSON key "package" maps to
 * packageX, and num is the only field with a setter, which the plan editor uses to change amounts.
 */
package com.minelio.oasisdoctor.page.bean.answer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 一味药：规格 norm，数量 num，单位 package（如 "g"）
 */
public class Drugs implements Serializable {
    private String id;
    private String name;
    private String norm;
    @SerializedName("package")
    private String packageX;
    private int num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNorm() {
        return norm;
    }

    public String getPackageX() {
        return packageX;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
