/*
 * Holds ten lists that all use the same element type, each exposed under its own RX-numbered
 * property through a plain getter and setter. The class applies no checks and keeps no state
 * beyond these references.
 */
package com.minelio.oasisdoctor.patient.beans;

import java.util.List;

public class HistoricalExpertDetailsItem {

	/**
	 * Every list field starts as null, so a getter whose setter was never called returns null
	 * rather than an empty list, and callers that loop over the result must check for that.
	 */
	private List<HistoricalExpertDetailsRX> RX1;

	private List<HistoricalExpertDetailsRX> RX4;
	private List<HistoricalExpertDetailsRX> RX5;
	private List<HistoricalExpertDetailsRX> RX6;
	private List<HistoricalExpertDetailsRX> RX7;
	private List<HistoricalExpertDetailsRX> RX9;

	/**
	 * The two-digit suffixes sit in a separate block but behave exactly like the single-digit
	 * ones.
	 */
	private List<HistoricalExpertDetailsRX> RX21;
	private List<HistoricalExpertDetailsRX> RX22;
	private List<HistoricalExpertDetailsRX> RX31;
	private List<HistoricalExpertDetailsRX> RX32;

	public List<HistoricalExpertDetailsRX> getRX1() {
		return RX1;
	}

	/**
	 * Each setter keeps the passed list reference itself, not a copy, so the caller and this
	 * object share one list afterwards.
	 */
	public void setRX1(List<HistoricalExpertDetailsRX> RX1) {
		this.RX1 = RX1;
	}

	public List<HistoricalExpertDetailsRX> getRX4() {
		return RX4;
	}

	public void setRX4(List<HistoricalExpertDetailsRX> RX4) {
		this.RX4 = RX4;
	}

	public List<HistoricalExpertDetailsRX> getRX5() {
		return RX5;
	}

	public void setRX5(List<HistoricalExpertDetailsRX> RX5) {
		this.RX5 = RX5;
	}

	public List<HistoricalExpertDetailsRX> getRX6() {
		return RX6;
	}

	public void setRX6(List<HistoricalExpertDetailsRX> RX6) {
		this.RX6 = RX6;
	}

	public List<HistoricalExpertDetailsRX> getRX7() {
		return RX7;
	}

	public void setRX7(List<HistoricalExpertDetailsRX> RX7) {
		this.RX7 = RX7;
	}

	public List<HistoricalExpertDetailsRX> getRX9() {
		return RX9;
	}

	public void setRX9(List<HistoricalExpertDetailsRX> RX9) {
		this.RX9 = RX9;
	}

	public List<HistoricalExpertDetailsRX> getRX21() {
		return RX21;
	}

	public void setRX21(List<HistoricalExpertDetailsRX> RX21) {
		this.RX21 = RX21;
	}

	public List<HistoricalExpertDetailsRX> getRX22() {
		return RX22;
	}

	public void setRX22(List<HistoricalExpertDetailsRX> RX22) {
		this.RX22 = RX22;
	}

	public List<HistoricalExpertDetailsRX> getRX31() {
		return RX31;
	}

	public void setRX31(List<HistoricalExpertDetailsRX> RX31) {
		this.RX31 = RX31;
	}

	public List<HistoricalExpertDetailsRX> getRX32() {
		return RX32;
	}

	public void setRX32(List<HistoricalExpertDetailsRX> RX32) {
		this.RX32 = RX32;
	}
}
