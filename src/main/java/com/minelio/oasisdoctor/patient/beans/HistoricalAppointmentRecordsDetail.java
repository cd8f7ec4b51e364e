/*
 * Groups one historical appointment record from three parts: a reservation object, a diagnoses
 * object and a list of advice entries. Each part is set and read on its own, with no checks.
 */
package com.minelio.oasisdoctor.patient.beans;

import java.util.List;

public class HistoricalAppointmentRecordsDetail {

	private HistoricalAppointmentReservations reservations;
	private HistoricalAppointmentDiagnoses diagnoses;
	private List<HistoricalAppointmentAdvice> advice;

	public HistoricalAppointmentReservations getReservations() {
		return reservations;
	}

	public void setReservations(HistoricalAppointmentReservations reservations) {
		this.reservations = reservations;
	}

	public HistoricalAppointmentDiagnoses getDiagnoses() {
		return diagnoses;
	}

	public void setDiagnoses(HistoricalAppointmentDiagnoses diagnoses) {
		this.diagnoses = diagnoses;
	}

	public List<HistoricalAppointmentAdvice> getAdvice() {
		return advice;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getAdvice.
	 */
	public void setAdvice(List<HistoricalAppointmentAdvice> advice) {
		this.advice = advice;
	}

}
