/*
 * Bundles one historical result: four text properties, a contribution object holding integer
 * values, and two plan objects of the same type. All of them are reached through plain getters and
 * setters.
 */
package com.minelio.oasisdoctor.patient.beans;

public class HistoricalExpertDetailsResult {


	private String recordId;//记录id
	/**
	 * Payment status is stored as free text; nothing here limits it to a fixed set of values, so
	 * any check against it is a string comparison.
	 */
	private String payStatus;
	private String diseaseName;
	private String diseaseId;
	private HistoricalExpertDetailsDoctorPlan doctorPlan;//医生方案
	private HistoricalExpertDetailsContribution contribution;
	/**
	 * Shares its type with doctorPlan, so both plans carry the same pair of entry lists and one
	 * routine can read either.
	 */
	private HistoricalExpertDetailsDoctorPlan oasisDoctorPlan;//专科方案

	public String getDiseaseName() {
		return diseaseName;
	}

	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public HistoricalExpertDetailsDoctorPlan getDoctorPlan() {
		return doctorPlan;
	}

	public void setDoctorPlan(HistoricalExpertDetailsDoctorPlan doctorPlan) {
		this.doctorPlan = doctorPlan;
	}

	public HistoricalExpertDetailsContribution getContribution() {
		return contribution;
	}

	public void setContribution(HistoricalExpertDetailsContribution contribution) {
		this.contribution = contribution;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getDiseaseId() {
		return diseaseId;
	}

	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}

	public HistoricalExpertDetailsDoctorPlan getOasisDoctorPlan() {
		return oasisDoctorPlan;
	}

	public void setOasisDoctorPlan(HistoricalExpertDetailsDoctorPlan oasisDoctorPlan) {
		this.oasisDoctorPlan = oasisDoctorPlan;
	}
}
