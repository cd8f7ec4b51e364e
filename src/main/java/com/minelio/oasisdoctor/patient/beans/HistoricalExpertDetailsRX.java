package com.minelio.oasisdoctor.patient.beans;

import com.google.gson.annotations.SerializedName;

/**
 * One drug of a plan as the expert-reading screens send it: its name, its norm (e.g. "片") and its
 * amount num in the unit package (e.g. "g").
 */
public class HistoricalExpertDetailsRX {

	private String name;
	private String norm;
	private int num;
	@SerializedName("package")
	private String packageX;

	public String getName() {
		return name;
	}

	public String getNorm() {
		return norm;
	}

	public int getNum() {
		return num;
	}

	public String getPackageX() {
		return packageX;
	}
}
