/*
 * Read-only option data with no setters. content is the text that AnswerOptionAdapter displays.
 */
package com.minelio.oasisdoctor.answer.bean;

/**
 * 一个选项：excQId 为选中它后排除的题目id，逗号分隔
 */
public class AnswerCaseAnswerList {
    private String answerId;
    private String content;
    private String excQId;

    public String getAnswerId() {
        return answerId;
    }

    public String getContent() {
        return content;
    }

    public String getExcQId() {
        return excQId;
    }
}
