/*
 * Holds one appointment as text fields read through getters: when it was recorded, the booked date
 * and time, the place, the doctor, the patient's phone and remark, and its execution status.
 */
package com.minelio.oasisdoctor.patient.beans;

/**
 * The appointment part of a type "1" record.
 */
public class HistoricalAppointmentReservations {

	private String recordTime;
	private String reservationDate;
	private String reservationTime;
	private String recordsAddress;
	private String doctorInfo;
	private String patientPhone;
	private String patientRemark;
	private String executionStatusZh;

	public String getRecordTime() {
		return recordTime;
	}

	public String getReservationDate() {
		return reservationDate;
	}

	public String getReservationTime() {
		return reservationTime;
	}

	public String getRecordsAddress() {
		return recordsAddress;
	}

	public String getDoctorInfo() {
		return doctorInfo;
	}

	public String getPatientPhone() {
		return patientPhone;
	}

	public String getPatientRemark() {
		return patientRemark;
	}

	public String getExecutionStatusZh() {
		return executionStatusZh;
	}
}
