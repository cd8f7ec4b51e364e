/*
 * Wraps one ResultInpectNewContribution, which stays null until setContribution is called, and has
 * no other state.
 */
package com.minelio.oasisdoctor.result.bean;

public class ResultInpectNewResult {
    private ResultInpectNewContribution contribution;

    public ResultInpectNewContribution getContribution() {
        return contribution;
    }

    public void setContribution(ResultInpectNewContribution contribution) {
        this.contribution = contribution;
    }
}
