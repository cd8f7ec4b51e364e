package com.minelio.oasisdoctor.patient.beans;

import java.util.List;

/**
 * One page of a patient's feedback records; an empty list is past the last page.
 */
public class HistoricalFeedbackBean {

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
		private List<HistoricalFeedbackList> list;

		public List<HistoricalFeedbackList> getList() {
			return list;
		}
	}
}
