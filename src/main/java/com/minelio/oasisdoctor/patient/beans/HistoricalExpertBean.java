package com.minelio.oasisdoctor.patient.beans;

import java.util.List;

/**
 * One page of a patient's expert readings; total is the count of readings in the range, as text.
 */
public class HistoricalExpertBean {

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
		private String total;
		private List<HistoricalExpertList> list;

		public String getTotal() {
			return total;
		}

		public List<HistoricalExpertList> getList() {
			return list;
		}
	}
}
