/*
 * Shows one row per feedback record, with the disease name as title, the creation date in the time
 * slot and the doctor's name as the detail line.
 */
package com.minelio.oasisdoctor.patient.adapter;

import android.content.Context;
import android.widget.TextView;

import com.minelio.oasisdoctor.patient.beans.HistoricalFeedbackList;

import java.util.List;

/**
 * A patient's feedback records: the disease, the date and the doctor who gave it.
 */
public class HistoricalFeedbackAdapter extends RowAdapter<HistoricalFeedbackList> {

    public HistoricalFeedbackAdapter(Context context, List<? extends HistoricalFeedbackList> list) {
        // The adapter only reads from the list, so this cast lets a list of a subtype such as
        // DiseaseRecord be shown unchanged.
        super(context, (List<HistoricalFeedbackList>) list);
    }

    @Override
    void bind(HistoricalFeedbackList item, TextView title, TextView time, TextView info) {
        title.setText(item.getDiseaseName());
        time.setText(item.getCreateDate());
        info.setText(item.getDoctorName());
    }
}
