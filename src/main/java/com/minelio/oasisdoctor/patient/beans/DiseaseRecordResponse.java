package com.minelio.oasisdoctor.patient.beans;

/**
 * A patient's feedback records as PatientApi.getDiseaseRecords hands them on.
 */
public class DiseaseRecordResponse {

	public static class ResultBean {

		/** The same record as a row of the feedback list. */
		public static class DiseaseRecord extends HistoricalFeedbackList {
		}
	}
}
