package com.minelio.oasisdoctor.patient.beans;

import java.util.List;

/**
 * The questions and answers of a reading or of a feedback record.
 */
public class HistoricalQestBean {

	private String status;
	private String message;
	private List<HistoricalQestResult> result;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<HistoricalQestResult> getResult() {
		return result;
	}
}
