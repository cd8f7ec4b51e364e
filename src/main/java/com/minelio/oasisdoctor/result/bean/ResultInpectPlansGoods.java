/*
 * Gathers five plan lists: granule, decoction and OTC plans share the ResultInpectGranulePlan
 * element type, while diet and thsis plans each have their own.
 */
package com.minelio.oasisdoctor.result.bean;

import java.util.List;

public class ResultInpectPlansGoods {

	/**
	 * Each list is null until set, which differs from an empty list; setters keep the caller's
	 * list reference and getters return it unchanged, so edits made through either side are seen
	 * by both.
	 */
	private List<ResultInpectGranulePlan> granulePlan;
	private List<ResultInpectGranulePlan> decoctionPlan;
	private List<ResultInpectGranulePlan> otcPlan;
	private List<ResultInpectGranuleDietPlan> dietPlan;
	private List<ResultInpectGranuleThsisPlan> thsisPlan;

	public List<ResultInpectGranulePlan> getGranulePlan() {
		return granulePlan;
	}

	public void setGranulePlan(List<ResultInpectGranulePlan> granulePlan) {
		this.granulePlan = granulePlan;
	}

	public List<ResultInpectGranulePlan> getDecoctionPlan() {
		return decoctionPlan;
	}

	public void setDecoctionPlan(List<ResultInpectGranulePlan> decoctionPlan) {
		this.decoctionPlan = decoctionPlan;
	}

	public List<ResultInpectGranulePlan> getOtcPlan() {
		return otcPlan;
	}

	public void setOtcPlan(List<ResultInpectGranulePlan> otcPlan) {
		this.otcPlan = otcPlan;
	}

	public List<ResultInpectGranuleDietPlan> getDietPlan() {
		return dietPlan;
	}

	public void setDietPlan(List<ResultInpectGranuleDietPlan> dietPlan) {
		this.dietPlan = dietPlan;
	}

	public List<ResultInpectGranuleThsisPlan> getThsisPlan() {
		return thsisPlan;
	}

	public void setThsisPlan(List<ResultInpectGranuleThsisPlan> thsisPlan) {
		this.thsisPlan = thsisPlan;
	}
}
