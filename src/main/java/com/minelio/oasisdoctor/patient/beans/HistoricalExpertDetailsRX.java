package com.minelio.oasisdoctor.patient.beans;

/**
 * One drug of a plan: its name, its norm (e.g. "10g") and how many.
 */
public class HistoricalExpertDetailsRX {

	private String name;
	private String norm;
	private int num;

	public String getName() {
		return name;
	}

	public String getNorm() {
		return norm;
	}

	public int getNum() {
		return num;
	}
}
