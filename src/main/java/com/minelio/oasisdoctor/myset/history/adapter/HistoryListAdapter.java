/*
 * Shows a list of HistoryList records as rows of disease name, date and diagnosis, with a divider
 * under every row except the last. The list given to the constructor is kept and read directly by
 * getItemCount and onBindViewHolder. An optional OnItemClickListener, set through
 * setOnItemClickListener, receives the clicked row's view and its position.
 */
package com.minelio.oasisdoctor.myset.history.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.myset.bean.HistoryList;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.HistoryViewHolder> {
    private Context context;
    private List<HistoryList> histories = new ArrayList<>();
    private OnItemClickListener clickListener;

    public HistoryListAdapter(Context context, List<HistoryList> lists) {
        this.context = context;
        // The caller's list is kept by reference and replaces the empty default, so later changes
        // to it show once the adapter is notified. A null list would throw in getItemCount.
        this.histories = lists;
    }


    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item layout's root are not applied to
        // the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diagnostic_history_list_item, null);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {

        // A null value clears the text, so a recycled holder keeps nothing of the row it showed
        // before.
        holder.nameView.setText(histories.get(position).getDiseaseName());
        holder.timeView.setText(histories.get(position).getCdate());
        holder.diagnosisView.setText(histories.get(position).getDiagnosis());
        if (position == histories.size() - 1)//判断是否是列表中的最后一条，如果是则下边不显示线段指示
            holder.lineView.setVisibility(View.GONE);
        else holder.lineView.setVisibility(View.VISIBLE);//如果不是最后一条，则显示一条下边的线

        // The listener is read when the row is bound. One set later reaches a row only when that
        // row is bound again. Each click reports the position the row had at bind time.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(holder.itemView, position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding only sets text and
     * visibility.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, timeView, diagnosisView;
        private View lineView;

        public HistoryViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.history_list_name);
            timeView = (TextView) view.findViewById(R.id.history_list_time);
            diagnosisView = (TextView) view.findViewById(R.id.history_list_diagnosis);
            lineView = view.findViewById(R.id.line_show);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.clickListener = listener;
    }

}
