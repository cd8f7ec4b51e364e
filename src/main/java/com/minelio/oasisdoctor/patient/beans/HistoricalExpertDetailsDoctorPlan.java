/*
 * Holds two lists of the same element type, one for decoction entries and one for granule entries,
 * each with its own getter and setter.
 */
package com.minelio.oasisdoctor.patient.beans;

import java.util.List;

public class HistoricalExpertDetailsDoctorPlan {

	private List<HistoricalExpertDetailsDecoctionPlan> decoctionPlan;
	/**
	 * Shares its element class with decoctionPlan, so an entry can move between the two lists
	 * without conversion.
	 */
	private List<HistoricalExpertDetailsDecoctionPlan> granulePlan;

	public List<HistoricalExpertDetailsDecoctionPlan> getDecoctionPlan() {
		return decoctionPlan;
	}

	public void setDecoctionPlan(List<HistoricalExpertDetailsDecoctionPlan> decoctionPlan) {
		this.decoctionPlan = decoctionPlan;
	}

	public List<HistoricalExpertDetailsDecoctionPlan> getGranulePlan() {
		return granulePlan;
	}

	public void setGranulePlan(List<HistoricalExpertDetailsDecoctionPlan> granulePlan) {
		this.granulePlan = granulePlan;
	}
}
