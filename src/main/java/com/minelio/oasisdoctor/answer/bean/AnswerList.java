/*
 * Holds one question's answer record as mutable fields with plain getters and setters: the chosen
 * option's position, its text, the question id and the answer ids. AnswerOptionAdapter reads
 * selected to decide which row is marked.
 */
package com.minelio.oasisdoctor.answer.bean;

/**
 * 每道题的作答记录：selected 为所选选项的位置（-1 表示未选）
 */
public class AnswerList {
    private String id;
    /**
     * As an int, selected defaults to 0, so a new record points at the first option until it is
     * explicitly set to -1.
     */
    private int selected;
    private String content;
    private String quesId;
    private String answerId;
    private String listAnswerId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getListAnswerId() {
        return listAnswerId;
    }

    public void setListAnswerId(String listAnswerId) {
        this.listAnswerId = listAnswerId;
    }
}
