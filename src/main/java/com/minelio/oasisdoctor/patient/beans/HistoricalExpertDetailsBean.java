package com.minelio.oasisdoctor.patient.beans;

/**
 * One expert reading with its nine values and plans.
 */
public class HistoricalExpertDetailsBean {

	private String status;
	private String message;
	private HistoricalExpertDetailsResult result;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public HistoricalExpertDetailsResult getResult() {
		return result;
	}
}
