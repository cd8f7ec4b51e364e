/*
 * Holds one diagnosis line as six independent String properties with plain getters and setters;
 * nothing is validated or converted, and every field stays null until its setter runs.
 */
package com.minelio.oasisdoctor.patient.beans;

public class HistoricalAppointmentDiagnoseDetail {

	private String id;
	private String diagnoseId;
	/**
	 * The order is kept as text, so ordering by it compares characters and puts "10" before "2"
	 * unless a caller parses it first.
	 */
	private String diagnoseOrder;
	private String diagnoseName;
	private String principal;
	private String possible;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDiagnoseId() {
		return diagnoseId;
	}

	public void setDiagnoseId(String diagnoseId) {
		this.diagnoseId = diagnoseId;
	}

	public String getDiagnoseOrder() {
		return diagnoseOrder;
	}

	public void setDiagnoseOrder(String diagnoseOrder) {
		this.diagnoseOrder = diagnoseOrder;
	}

	public String getDiagnoseName() {
		return diagnoseName;
	}

	public void setDiagnoseName(String diagnoseName) {
		this.diagnoseName = diagnoseName;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getPossible() {
		return possible;
	}

	public void setPossible(String possible) {
		this.possible = possible;
	}
}
