/*
 * Backs the result tabs. Each tab is built from the label, text colour and bar colour at the same
 * index of three lists, which the adapter keeps by reference.
 */
package com.minelio.oasisdoctor.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import java.util.List;

/**
 * The result tabs of a reading: label i in text colour i, over a bar in background colour i (the
 * three lists are the screen's own, index-aligned).
 */
public class ResultItemAdapter extends BaseAdapter {

    private final List<String> labels;
    private final List<Integer> textColors;
    private final List<Integer> backColors;
    private final Context context;

    public ResultItemAdapter(List<String> labels, List<Integer> textColors, List<Integer> backColors, Context context) {
        this.labels = labels;
        this.textColors = textColors;
        this.backColors = backColors;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from labels alone, so both colour lists need at least as many entries or
        // getView throws IndexOutOfBoundsException.
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is refilled in full (text, text colour and bar colour), so nothing from
        // its former position remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.patient_result_tab_item, parent, false);
        TextView text = view.findViewById(R.id.result_tab_text);
        text.setText(labels.get(position));
        // The Integer is unboxed and used as a colour value, not as a colour resource id.
        text.setTextColor(textColors.get(position));
        view.findViewById(R.id.result_tab_line).setBackgroundColor(backColors.get(position));
        return view;
    }
}
