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
}
