/*
 * Shows practices as rows with the name above the address. On a tap it gives the listener the
 * row's current position and the practice at that position.
 */
package com.minelio.oasisdoctor.myset.adapter;

import android.content.Context;
import android.view.View;

import com.minelio.oasisdoctor.base.TextRowAdapter;
import com.minelio.oasisdoctor.myset.beans.CareersResponseBean.ResultBean.CareerBean;

import java.util.List;

/**
 * One row a practice: its name, then its address; a tap hands the practice to the listener.
 */
public class CareerAdapter extends TextRowAdapter<CareerBean> {
    /**
     * May stay null; taps then do nothing.
     */
    private OnCareerClickListener listener;

    public CareerAdapter(Context context, List<CareerBean> careers) {
        super(context, careers);
    }

    public void setOnCareerClickListener(OnCareerClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String title(CareerBean career) {
        return career.getName();
    }

    @Override
    protected String detail(CareerBean career) {
        return career.getAddress();
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        // The base class sets the two texts; this override only adds the click handler each time a
        // row is bound.
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time instead of at bind time, so the reported practice
                // still matches items after rows above it are inserted or removed.
                int at = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onCareerClick(v, at, items.get(at));
                }
            }
        });
    }

    public interface OnCareerClickListener {
        void onCareerClick(View view, int position, CareerBean careerBean);
    }
}
