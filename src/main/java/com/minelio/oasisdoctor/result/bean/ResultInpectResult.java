/*
 * Joins the main result, the plan goods and the int-valued contribution; ResultInpectNewResult
 * holds the object-valued ResultInpectNewContribution instead.
 */
package com.minelio.oasisdoctor.result.bean;

public class ResultInpectResult {

	/**
	 * All three parts start null and are set separately, so any of them may be missing.
	 */
	private ResultInpectRs result;
	private ResultInpectPlansGoods plansGoods;
	private ResultInpectContribution contribution;
	
	public ResultInpectRs getResult() {
		return result;
	}
	public void setResult(ResultInpectRs result) {
		this.result = result;
	}
	public ResultInpectPlansGoods getPlansGoods() {
		return plansGoods;
	}
	public void setPlansGoods(ResultInpectPlansGoods plansGoods) {
		this.plansGoods = plansGoods;
	}
	public ResultInpectContribution getContribution() {
		return contribution;
	}
	public void setContribution(ResultInpectContribution contribution) {
		this.contribution = contribution;
	}
}
