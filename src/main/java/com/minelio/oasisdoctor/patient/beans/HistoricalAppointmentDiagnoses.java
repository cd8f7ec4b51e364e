/*
 * Holds when a diagnosis was recorded, by which doctor, and its list of diagnoses;
 * HistoricalDiagnoseAdapter shows that list one diagnosis per row.
 */
package com.minelio.oasisdoctor.patient.beans;

import java.util.List;

/**
 * The diagnosis part of a type "2" record.
 */
public class HistoricalAppointmentDiagnoses {

	private String recordTime;
	private String doctorInfo;
	private List<HistoricalAppointmentDiagnoseDetail> diagnoseDetail;

	public String getRecordTime() {
		return recordTime;
	}

	public String getDoctorInfo() {
		return doctorInfo;
	}

	public List<HistoricalAppointmentDiagnoseDetail> getDiagnoseDetail() {
		return diagnoseDetail;
	}
}
