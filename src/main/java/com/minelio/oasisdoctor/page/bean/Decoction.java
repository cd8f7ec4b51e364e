/*
 * Holds nine drug lists keyed RX1, RX4, RX5, RX6, RX7, RX21, RX22, RX31 and RX32, each a list of
 * nested DrugBean entries, with a plain getter and setter per list. The class and its nested type
 * are both Serializable, so an instance can be passed whole in an Intent extra or a Bundle.
 * DrugBean uses Gson's annotation to map one JSON key.
 */
package com.minelio.oasisdoctor.page.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Decoction implements Serializable{

    private List<DrugBean> RX22;
    private List<DrugBean> RX31;
    private List<DrugBean> RX21;
    private List<DrugBean> RX1;
    private List<DrugBean> RX5;
    private List<DrugBean> RX4;
    private List<DrugBean> RX7;
    private List<DrugBean> RX6;
    private List<DrugBean> RX32;

    /**
     * Each getter returns the stored list itself, so a caller that adds or removes entries changes
     * this object.
     */
    public List<DrugBean> getRX22() {
        return RX22;
    }

    public void setRX22(List<DrugBean> RX22) {
        this.RX22 = RX22;
    }

    public List<DrugBean> getRX31() {
        return RX31;
    }

    public void setRX31(List<DrugBean> RX31) {
        this.RX31 = RX31;
    }

    public List<DrugBean> getRX21() {
        return RX21;
    }

    public void setRX21(List<DrugBean> RX21) {
        this.RX21 = RX21;
    }

    public List<DrugBean> getRX32() {
        return RX32;
    }

    public void setRX32(List<DrugBean> RX32) {
        this.RX32 = RX32;
    }

    public List<DrugBean> getRX1() {
        return RX1;
    }

    public void setRX1(List<DrugBean> RX1) {
        this.RX1 = RX1;
    }

    public List<DrugBean> getRX5() {
        return RX5;
    }

    public void setRX5(List<DrugBean> RX5) {
        this.RX5 = RX5;
    }

    public List<DrugBean> getRX4() {
        return RX4;
    }

    public void setRX4(List<DrugBean> RX4) {
        this.RX4 = RX4;
    }

    public List<DrugBean> getRX7() {
        return RX7;
    }

    public void setRX7(List<DrugBean> RX7) {
        this.RX7 = RX7;
    }

    public List<DrugBean> getRX6() {
        return RX6;
    }

    public void setRX6(List<DrugBean> RX6) {
        this.RX6 = RX6;
    }

    /**
     * Each DrugBean is one entry: name, id, norm, a package string and an int num; num stays 0
     * when the parsed input omits it.
     */
    public static class DrugBean implements Serializable {

        private String name;
        private String id;
        private String norm;

        /**
         * package is a Java keyword and cannot name a field, so the field is packageX and the
         * annotation maps it to the JSON key package in both directions.
         */
        @SerializedName("package")
        private String packageX;
        private int num;

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNorm() {
            return norm;
        }

        public void setNorm(String norm) {
            this.norm = norm;
        }
    }


}
