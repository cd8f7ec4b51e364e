/*
 * Fills RowAdapter's shared three-text row with one piece of advice: its content as the title, its
 * record time in the time cell and the doctor's info in the info cell.
 */
package com.minelio.oasisdoctor.patient.adapter;

import android.content.Context;
import android.widget.TextView;

import com.minelio.oasisdoctor.patient.beans.HistoricalAppointmentAdvice;

import java.util.List;

/**
 * The advice of a record, one row each.
 */
public class HistoricalAdviceAdapter extends RowAdapter<HistoricalAppointmentAdvice> {

    public HistoricalAdviceAdapter(Context context, List<HistoricalAppointmentAdvice> list) {
        super(context, list);
    }

    @Override
    void bind(HistoricalAppointmentAdvice item, TextView title, TextView time, TextView info) {
        title.setText(item.getAdviceContent());
        time.setText(item.getRecordTime());
        info.setText(item.getDoctorInfo());
    }
}
