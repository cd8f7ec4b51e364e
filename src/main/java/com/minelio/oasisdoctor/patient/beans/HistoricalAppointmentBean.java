/*
 * Wraps one response as status, message and result. The result adds the patient's name, sex code
 * and age text to the record details, and everything is read through getters.
 */
package com.minelio.oasisdoctor.patient.beans;

/**
 * One physician record with its patient: patientSex "1" is male, anything else female.
 */
public class HistoricalAppointmentBean {

	private String status;
	private String message;
	private Result result;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public Result getResult() {
		return result;
	}

	public static class Result {
		private String patientName;
		private String patientSex;
		private String patientAgeZh;
		/**
		 * The details of the record itself sit one level down, in recordsDetail.
		 */
		private HistoricalAppointmentRecordsDetail recordsDetail;

		public String getPatientName() {
			return patientName;
		}

		public String getPatientSex() {
			return patientSex;
		}

		public String getPatientAgeZh() {
			return patientAgeZh;
		}

		public HistoricalAppointmentRecordsDetail getRecordsDetail() {
			return recordsDetail;
		}
	}
}
