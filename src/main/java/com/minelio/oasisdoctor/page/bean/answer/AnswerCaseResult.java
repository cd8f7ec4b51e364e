/*
 * Holds an imgDomain string and a list of AnswerCaseQuesList entries with plain accessors. Because
 * it is Serializable it can be passed whole, provided the list's elements are Serializable too.
 */
package com.minelio.oasisdoctor.page.bean.answer;

import com.minelio.oasisdoctor.answer.bean.AnswerCaseQuesList;

import java.io.Serializable;
import java.util.List;

public class AnswerCaseResult implements Serializable {
    private String imgDomain;
    private List<AnswerCaseQuesList> quesList;

    public List<AnswerCaseQuesList> getQuesList() {
        return quesList;
    }

    public void setQuesList(List<AnswerCaseQuesList> quesList) {
        this.quesList = quesList;
    }

    public String getImgDomain() {
        return imgDomain;
    }

    public void setImgDomain(String imgDomain) {
        this.imgDomain = imgDomain;
    }
}
