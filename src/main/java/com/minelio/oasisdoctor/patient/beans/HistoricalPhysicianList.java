/*
 * Holds one physician record row. PhysicianHistoryAdapter shows typeZh, the record time and the
 * doctor text, and leaves type, patientId and recordId out of the row.
 */
package com.minelio.oasisdoctor.patient.beans;

/**
 * One physician record row: type "1" appointment, "2" diagnosis, "3" advice.
 */
public class HistoricalPhysicianList {

	private String type;
	private String typeZh;
	private String patientId;
	private String recordId;
	private String recordTime;
	private String doctorInfo;

	public String getType() {
		return type;
	}

	public String getTypeZh() {
		return typeZh;
	}

	public String getPatientId() {
		return patientId;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getDoctorInfo() {
		return doctorInfo;
	}
}
