package com.minelio.oasisdoctor.patient.beans;

import java.util.List;

/**
 * One page of a patient's physician records (appointments, diagnoses, advice); pages is the page
 * count, as text.
 */
public class HistoricalPhysicianBean {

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
		private String pages;
		private List<HistoricalPhysicianList> list;

		public String getPages() {
			return pages;
		}

		public List<HistoricalPhysicianList> getList() {
			return list;
		}
	}
}
