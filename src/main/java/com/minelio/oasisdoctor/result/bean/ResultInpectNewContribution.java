/*
 * Groups one ResultInpectNewDIA entry for each key DIA11 through DIA71, plus two counts kept as
 * text, each behind a getter and setter that only store or return it. The keys match the int
 * fields of ResultInpectContribution, but here each holds an object, so an unset key reads as null
 * rather than 0.
 */
package com.minelio.oasisdoctor.result.bean;

public class ResultInpectNewContribution {

    private ResultInpectNewDIA DIA71;
    private ResultInpectNewDIA DIA61;
    private ResultInpectNewDIA DIA51;
    private ResultInpectNewDIA DIA11;
    private ResultInpectNewDIA DIA22;
    private ResultInpectNewDIA DIA32;
    private ResultInpectNewDIA DIA41;
    private ResultInpectNewDIA DIA21;
    /**
     * unusualCount and betterCount are Strings set independently of the nine entries; nothing here
     * derives them from the entries or keeps them in step, and using them as numbers needs
     * parsing.
     */
    private String unusualCount;
    private ResultInpectNewDIA DIA31;
    private String betterCount;

    /**
     * Getters return the stored reference itself, so changes a caller makes to a returned entry
     * are seen by every later reader of this object.
     */
    public ResultInpectNewDIA getDIA71() {
        return DIA71;
    }

    public void setDIA71(ResultInpectNewDIA DIA71) {
        this.DIA71 = DIA71;
    }

    public ResultInpectNewDIA getDIA61() {
        return DIA61;
    }

    public void setDIA61(ResultInpectNewDIA DIA61) {
        this.DIA61 = DIA61;
    }

    public ResultInpectNewDIA getDIA51() {
        return DIA51;
    }

    public void setDIA51(ResultInpectNewDIA DIA51) {
        this.DIA51 = DIA51;
    }

    public ResultInpectNewDIA getDIA11() {
        return DIA11;
    }

    public void setDIA11(ResultInpectNewDIA DIA11) {
        this.DIA11 = DIA11;
    }

    public ResultInpectNewDIA getDIA22() {
        return DIA22;
    }

    public void setDIA22(ResultInpectNewDIA DIA22) {
        this.DIA22 = DIA22;
    }

    public ResultInpectNewDIA getDIA32() {
        return DIA32;
    }

    public void setDIA32(ResultInpectNewDIA DIA32) {
        this.DIA32 = DIA32;
    }

    public ResultInpectNewDIA getDIA41() {
        return DIA41;
    }

    public void setDIA41(ResultInpectNewDIA DIA41) {
        this.DIA41 = DIA41;
    }

    public ResultInpectNewDIA getDIA21() {
        return DIA21;
    }

    public void setDIA21(ResultInpectNewDIA DIA21) {
        this.DIA21 = DIA21;
    }

    public String getUnusualCount() {
        return unusualCount;
    }

    public void setUnusualCount(String unusualCount) {
        this.unusualCount = unusualCount;
    }

    public ResultInpectNewDIA getDIA31() {
        return DIA31;
    }

    public void setDIA31(ResultInpectNewDIA DIA31) {
        this.DIA31 = DIA31;
    }

    public String getBetterCount() {
        return betterCount;
    }

    public void setBetterCount(String betterCount) {
        this.betterCount = betterCount;
    }
}
