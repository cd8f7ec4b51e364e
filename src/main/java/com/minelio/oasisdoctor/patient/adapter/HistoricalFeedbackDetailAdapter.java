/*
 * Shows the same question rows as HistoricalQuestAdapter, except that the answer line comes from
 * getGlareAnswerName instead of getAnsContent; the title and date stay the same.
 */
package com.minelio.oasisdoctor.patient.adapter;

import android.content.Context;

import com.minelio.oasisdoctor.patient.beans.HistoricalQestResult;

import java.util.List;

/**
 * A feedback record's questions, each with the feedback answer chosen.
 */
public class HistoricalFeedbackDetailAdapter extends HistoricalQuestAdapter {

    public HistoricalFeedbackDetailAdapter(Context context, List<HistoricalQestResult> list) {
        super(context, list);
    }

    @Override
    String answerOf(HistoricalQestResult item) {
        return item.getGlareAnswerName();
    }
}
