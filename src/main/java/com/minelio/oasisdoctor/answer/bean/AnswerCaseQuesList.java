package com.minelio.oasisdoctor.answer.bean;

import java.util.List;

/**
 * 一道题：answerId 为服务端预设的答案（"" 或 null 表示没有）
 */
public class AnswerCaseQuesList {
    private String quesId;
    private String content;
    private String answerId;
    private List<AnswerCaseAnswerList> answerList;
    /** 1 = the question must be answered (page/ questionnaire). */
    private int necessary;
    /** Client state of the page/ questionnaire: answered, or skipped by an exclusion (next). */
    private boolean answered;
    private boolean next;

    public String getQuesId() {
        return quesId;
    }

    public String getContent() {
        return content;
    }

    public String getAnswerId() {
        return answerId;
    }

    public List<AnswerCaseAnswerList> getAnswerList() {
        return answerList;
    }

    public int getNecessary() {
        return necessary;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setNext(boolean next) {
        this.next = next;
    }
}
