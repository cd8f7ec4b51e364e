/*
 * Holds one recorded question-and-answer entry as eighteen independent String properties, each
 * with a plain getter and setter. Nothing is parsed, validated or kept consistent across fields,
 * and every field is null until set.
 */
package com.minelio.oasisdoctor.patient.beans;

public class HistoricalQestResult {

	private String id;
	private String quesId;
	private String ansId;
	/**
	 * The creation date is kept as raw text in whatever form the setter received; no date parsing
	 * or format check happens here.
	 */
	private String createDate;
	private String content;
	private String diseaseId;
	/**
	 * Both range bounds are text, so comparing them directly goes character by character and ranks
	 * "9" above "10". Numeric checks need both values parsed first, and no rule here keeps start
	 * at or below end.
	 */
	private String startValue;
	private String endValue;
	private String quesContent;
	private String attrType;
	private String ansContent;
	private String unit;
	/**
	 * The three glare-prefixed values are set independently, so nothing ensures the answer name
	 * matches the answer id.
	 */
	private String glareAnswerId;
	private String glareQuestionId;
	private String glareAnswerName;
	private String doctorFillContent;
	/**
	 * Stored separately from quesContent; setting one leaves the other unchanged.
	 */
	private String quesContentDr;
	/**
	 * A String rather than a boolean, so any text is accepted and a caller must compare it against
	 * the expected values itself.
	 */
	private String isAuto;

	public String getAnsContent() {
		return ansContent;
	}

	public void setAnsContent(String ansContent) {
		this.ansContent = ansContent;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDoctorFillContent() {
		return doctorFillContent;
	}

	public void setDoctorFillContent(String doctorFillContent) {
		this.doctorFillContent = doctorFillContent;
	}

	public String getEndValue() {
		return endValue;
	}

	public void setEndValue(String endValue) {
		this.endValue = endValue;
	}

	public String getQuesContentDr() {
		return quesContentDr;
	}

	public void setQuesContentDr(String quesContentDr) {
		this.quesContentDr = quesContentDr;
	}

	public String getIsAuto() {
		return isAuto;
	}

	public void setIsAuto(String isAuto) {
		this.isAuto = isAuto;
	}

	public String getAnsId() {
		return ansId;
	}

	public void setAnsId(String ansId) {
		this.ansId = ansId;
	}

	public String getStartValue() {
		return startValue;
	}

	public void setStartValue(String startValue) {
		this.startValue = startValue;
	}

	public String getQuesContent() {
		return quesContent;
	}

	public void setQuesContent(String quesContent) {
		this.quesContent = quesContent;
	}

	public String getQuesId() {
		return quesId;
	}

	public void setQuesId(String quesId) {
		this.quesId = quesId;
	}

	public String getAttrType() {
		return attrType;
	}

	public void setAttrType(String attrType) {
		this.attrType = attrType;
	}

	public String getGlareAnswerId() {
		return glareAnswerId;
	}

	public void setGlareAnswerId(String glareAnswerId) {
		this.glareAnswerId = glareAnswerId;
	}

	public String getGlareQuestionId() {
		return glareQuestionId;
	}

	public void setGlareQuestionId(String glareQuestionId) {
		this.glareQuestionId = glareQuestionId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGlareAnswerName() {
		return glareAnswerName;
	}

	public void setGlareAnswerName(String glareAnswerName) {
		this.glareAnswerName = glareAnswerName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDiseaseId() {
		return diseaseId;
	}

	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

}
