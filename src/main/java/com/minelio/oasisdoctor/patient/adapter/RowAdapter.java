/*
 * Serves as the base of the patient record lists. Each subclass fills the three text views of one
 * shared row layout in bind, while this class inflates the rows, binds them and turns taps into
 * callbacks that carry the item's index. The list is held by reference, so when the screen changes
 * it, the screen must also notify the adapter.
 */
package com.minelio.oasisdoctor.patient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import java.util.List;

/**
 * The patient lists' rows: a title, a time and a line of detail filled from one item of the list
 * the screen holds. A tap hands on the item's index in that list.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.Holder> {

    private final Context context;
    private final List<T> list;
    private OnItemClickListener listener;

    RowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Fills one row from its item. */
    abstract void bind(T item, TextView title, TextView time, TextView info);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every subclass inflates this same layout, so Holder finds the same three views whatever
        // the item type.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.patient_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        bind(list.get(position), holder.title, holder.time, holder.info);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured when the row was bound, and it indexes the
                    // same list that the screen holds.
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, time, info;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.record_item_title);
            time = view.findViewById(R.id.record_item_time);
            info = view.findViewById(R.id.record_item_info);
        }
    }
}
