package com.minelio.oasisdoctor.patient.adapter;

import android.content.Context;
import android.widget.TextView;

import com.minelio.oasisdoctor.patient.beans.HistoricalExpertList;

import java.util.List;

/**
 * A patient's expert readings: the disease, the date and the doctor who read it.
 */
public class ExpertHistoryAdapter extends RowAdapter<HistoricalExpertList> {

    public ExpertHistoryAdapter(Context context, List<HistoricalExpertList> list) {
        super(context, list);
    }

    @Override
    void bind(HistoricalExpertList item, TextView title, TextView time, TextView info) {
        title.setText(item.getDiseaseName());
        time.setText(item.getCdate());
        info.setText(item.getDoctorName());
    }
}
