package com.minelio.oasisdoctor.patient.beans;

/**
 * One piece of advice of a type "3" record.
 */
public class HistoricalAppointmentAdvice {

	private String recordTime;
	private String doctorInfo;
	private String adviceContent;

	public String getRecordTime() {
		return recordTime;
	}

	public String getDoctorInfo() {
		return doctorInfo;
	}

	public String getAdviceContent() {
		return adviceContent;
	}
}
