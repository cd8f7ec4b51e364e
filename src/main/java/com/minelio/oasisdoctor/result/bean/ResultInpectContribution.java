/*
 * Holds nine integer values keyed DIA11 through DIA71, each behind a getter and setter that only
 * store or return it.
 */
package com.minelio.oasisdoctor.result.bean;

/**
 * 问诊答案各个问题的贡献值
 */

public class ResultInpectContribution {

	/**
	 * Being primitive ints, every field starts at 0, so a value that was never set cannot be told
	 * apart from a real zero.
	 */
	private int DIA11;
	private int DIA21;
	private int DIA22;
	private int DIA31;
	private int DIA32;
	private int DIA41;
	private int DIA51;
	private int DIA61;
	private int DIA71;
	public int getDIA71() {
		return DIA71;
	}
	public void setDIA71(int dIA71) {
		DIA71 = dIA71;
	}
	public int getDIA61() {
		return DIA61;
	}
	public void setDIA61(int dIA61) {
		DIA61 = dIA61;
	}
	public int getDIA51() {
		return DIA51;
	}
	public void setDIA51(int dIA51) {
		DIA51 = dIA51;
	}
	public int getDIA41() {
		return DIA41;
	}
	public void setDIA41(int dIA41) {
		DIA41 = dIA41;
	}
	public int getDIA31() {
		return DIA31;
	}
	public void setDIA31(int dIA31) {
		DIA31 = dIA31;
	}
	public int getDIA21() {
		return DIA21;
	}
	public void setDIA21(int dIA21) {
		DIA21 = dIA21;
	}
	public int getDIA32() {
		return DIA32;
	}
	public void setDIA32(int dIA32) {
		DIA32 = dIA32;
	}
	public int getDIA11() {
		return DIA11;
	}
	public void setDIA11(int dIA11) {
		DIA11 = dIA11;
	}
	public int getDIA22() {
		return DIA22;
	}
	public void setDIA22(int dIA22) {
		DIA22 = dIA22;
	}
}
