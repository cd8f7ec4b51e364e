/*
 * Shows one row per physician record, with typeZh as title rather than the type code, then the
 * record time, and the doctor text as the detail line.
 */
package com.minelio.oasisdoctor.patient.adapter;

import android.content.Context;
import android.widget.TextView;

import com.minelio.oasisdoctor.patient.beans.HistoricalPhysicianList;

import java.util.List;

/**
 * A patient's physician records: the kind of record, its time and its doctor.
 */
public class PhysicianHistoryAdapter extends RowAdapter<HistoricalPhysicianList> {

    public PhysicianHistoryAdapter(Context context, List<HistoricalPhysicianList> list) {
        super(context, list);
    }

    @Override
    void bind(HistoricalPhysicianList item, TextView title, TextView time, TextView info) {
        title.setText(item.getTypeZh());
        time.setText(item.getRecordTime());
        info.setText(item.getDoctorInfo());
    }
}
