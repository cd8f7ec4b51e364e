package com.minelio.oasisdoctor.patient.adapter;

import android.content.Context;
import android.widget.TextView;

import com.minelio.oasisdoctor.patient.beans.HistoricalAppointmentDiagnoseDetail;

import java.util.List;

/**
 * The diagnoses of a record, in their order: the name, and whether it is the principal one.
 */
public class HistoricalDiagnoseAdapter extends RowAdapter<HistoricalAppointmentDiagnoseDetail> {

    public HistoricalDiagnoseAdapter(Context context, List<HistoricalAppointmentDiagnoseDetail> list) {
        super(context, list);
    }

    @Override
    void bind(HistoricalAppointmentDiagnoseDetail item, TextView title, TextView time, TextView info) {
        title.setText(item.getDiagnoseOrder() + ". " + item.getDiagnoseName());
        time.setText(item.getPrincipal());
        info.setText(item.getPossible());
    }
}
