/*
 * Shows name-and-code items as rows of names and reports a tap by row index, so the owner looks
 * the item up in its own list. The adapter keeps the caller's list by reference. After the owner
 * changes that list, it calls refresh to redraw.
 */
package com.minelio.oasisdoctor.login.perfect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.login.bean.PerfectSchoolList;

import java.util.List;

/**
 * 学校、医疗机构、科室列表：每行显示名称，点击时回调该行在列表中的序号
 */
public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.SchoolViewHolder> {

    private final Context context;
    private final List<PerfectSchoolList> items;
    /**
     * May stay null; taps are then ignored.
     */
    private PerfectSchoolItemClickListener clickListener;

    public SchoolListAdapter(Context context, List<PerfectSchoolList> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(PerfectSchoolItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Redraws every row, because there is no finer change notice. Call it after any change to the
     * shared list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchoolViewHolder(LayoutInflater.from(context).inflate(R.layout.perfect_school_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SchoolViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reports the position captured at bind time. That index matches the list only
                    // while every list change is followed by refresh, which rebinds every row.
                    clickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SchoolViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        SchoolViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.perfect_school_item_name);
        }
    }

    public interface PerfectSchoolItemClickListener {
        void onItemClick(View view, int position);
    }
}
