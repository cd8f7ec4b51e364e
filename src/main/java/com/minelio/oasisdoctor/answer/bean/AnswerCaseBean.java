/*
 * Models the question-fetch reply in two layers: status and message at the top, and a Result
 * holding the need flag and the question list. Both status and need are strings, so checks against
 * them compare text such as "200" rather than numbers.
 */
package com.minelio.oasisdoctor.answer.bean;

import java.util.List;

/**
 * getQuestion 返回：status 为 "200" 时 result 中 need 为 "1"（逐题作答）或 "0"（直接查看结果）
 */
public class AnswerCaseBean {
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
        private String need;
        private List<AnswerCaseQuesList> quesList;

        public String getNeed() {
            return need;
        }

        public List<AnswerCaseQuesList> getQuesList() {
            return quesList;
        }
    }
}
