package com.minelio.oasisdoctor.patient.beans;

/**
 * One expert reading row. The ids and the date are text, as the detail screen reads them as extras.
 */
public class HistoricalExpertList {

	private String recordId;
	private String diseaseId;
	private String diseaseName;
	private String doctorName;
	private String cdate;

	public String getRecordId() {
		return recordId;
	}

	public String getDiseaseId() {
		return diseaseId;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getCdate() {
		return cdate;
	}
}
