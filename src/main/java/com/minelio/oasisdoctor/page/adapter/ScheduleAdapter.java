/*
 * Binds one row per schedule day from the list passed in: the weekday and date, the time setting
 * and the institution. The time and institution cells each have their own click handler. Each
 * forwards the view, the current adapter position and the day to a single optional listener, which
 * does the picking. This adapter never changes the days itself.
 */
package com.minelio.oasisdoctor.page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.page.bean.AppointSetResonseBean.ResultBean.TheadDataBean;

import java.util.List;

/**
 * One row a day of the week: the day and date, the time set (tap to pick) and the institution
 * (tap to pick).
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.DayHolder> {
    private final Context context;
    private final List<TheadDataBean> days;
    private ScheduleClickListener listener;

    public ScheduleAdapter(Context context, List<TheadDataBean> days) {
        this.context = context;
        this.days = days;
    }

    public void setScheduleClickListener(ScheduleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given at construction rather than the parent's.
        return new DayHolder(LayoutInflater.from(context).inflate(R.layout.schedule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final DayHolder holder, int position) {
        final TheadDataBean day = days.get(position);
        holder.week.setText(day.getWeekZh() + "  " + day.getGeneralDate());
        String status = day.getQuickSettingStatus();
        // A day counts as set only when its status is present and neither "0" nor "5". For those
        // two values and for null, the time cell shows "未设置" instead of the status text.
        boolean set = status != null && !status.equals("0") && !status.equals("5");
        holder.time.setText(set ? day.getQuickSettingStatusZh() : "未设置");
        // An empty or null institution name shows the "选择机构" prompt instead.
        holder.space.setText(TextUtils.isEmpty(day.getServiceSpaceName()) ? "选择机构" : day.getServiceSpaceName());
        holder.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, so it matches the row even if
                    // items shifted after binding.
                    listener.onTimeClick(v, holder.getAdapterPosition(), day);
                }
            }
        });
        holder.space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSpaceClick(v, holder.getAdapterPosition(), day);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView week;
        final TextView time;
        final TextView space;

        DayHolder(View view) {
            super(view);
            week = view.findViewById(R.id.tv_schedule_week);
            time = view.findViewById(R.id.tv_schedule_time);
            space = view.findViewById(R.id.tv_schedule_space);
        }
    }

    public interface ScheduleClickListener {
        void onSpaceClick(View view, int position, TheadDataBean record);

        void onTimeClick(View view, int position, TheadDataBean record);
    }
}
