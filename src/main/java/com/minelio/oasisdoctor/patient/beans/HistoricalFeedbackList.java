package com.minelio.oasisdoctor.patient.beans;

/**
 * One feedback record row: who gave it, when, and for which disease.
 */
public class HistoricalFeedbackList {

	private String id;
	private String createDate;
	private String doctorName;
	private String diseaseName;

	public String getId() {
		return id;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDiseaseName() {
		return diseaseName;
	}
}
