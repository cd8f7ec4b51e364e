package com.minelio.oasisdoctor.patient.adapter;

import android.content.Context;

import com.minelio.oasisdoctor.patient.beans.DiseaseRecordResponse;

import java.util.List;

/**
 * The disease record list: the same rows as HistoricalFeedbackAdapter.
 */
public class DiseaseRecordAdapter extends HistoricalFeedbackAdapter {

    public DiseaseRecordAdapter(Context context, List<DiseaseRecordResponse.ResultBean.DiseaseRecord> list) {
        super(context, list);
    }
}
