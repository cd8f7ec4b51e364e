/*
 * Shows one row per question, with the question text as title, its creation date in the time slot,
 * and the answer from answerOf as the detail line.
 */
package com.minelio.oasisdoctor.patient.adapter;

import android.content.Context;
import android.widget.TextView;

import com.minelio.oasisdoctor.patient.beans.HistoricalQestResult;

import java.util.List;

/**
 * A reading's questions, each with the answer given.
 */
public class HistoricalQuestAdapter extends RowAdapter<HistoricalQestResult> {

    public HistoricalQuestAdapter(Context context, List<HistoricalQestResult> list) {
        super(context, list);
    }

    /** The answer shown under the question. */
    String answerOf(HistoricalQestResult item) {
        return item.getAnsContent();
    }

    @Override
    void bind(HistoricalQestResult item, TextView title, TextView time, TextView info) {
        title.setText(item.getQuesContent());
        time.setText(item.getCreateDate());
        // Going through answerOf lets a subclass change only where the answer text comes from, as
        // HistoricalFeedbackDetailAdapter does.
        info.setText(answerOf(item));
    }
}
