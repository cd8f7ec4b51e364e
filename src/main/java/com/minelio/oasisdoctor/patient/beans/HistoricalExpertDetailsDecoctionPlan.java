package com.minelio.oasisdoctor.patient.beans;

/**
 * One plan: its drugs in the RX groups, its instructions and its course count.
 */
public class HistoricalExpertDetailsDecoctionPlan extends HistoricalExpertDetailsItem {

	private String explain;
	private int course;

	public String getExplain() {
		return explain;
	}

	public int getCourse() {
		return course;
	}
}
