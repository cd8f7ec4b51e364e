/*
 * Lists one day's time slots for one doctor, service space, model and date. Each row shows its
 * time and whether it can be booked, which is true only when a reservation exists with status 1.
 * Tapping a bookable row sends saveConfirmReservation with the stored user id. The response then
 * opens the personal-information screen for status 500 with the message "未填写个人信息", or opens the
 * confirmation screen for status 200 after storing "perfect" as "true", and otherwise shows a
 * toast. Both screens receive the same six extras.
 */
package com.minelio.oasisdoctor.appoint.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.appoint.AppointApi;
import com.minelio.oasisdoctor.appoint.model.BookTime;
import com.minelio.oasisdoctor.base.ApiResponse;
import com.minelio.oasisdoctor.lookupdoctor.ConfirmationInformationActivity;
import com.minelio.oasisdoctor.lookupdoctor.NamePerfectInformationActivity;
import com.minelio.oasisdoctor.lookupdoctor.confirm.ConfirmInformationResult;
import com.minelio.oasisdoctor.network.ResponseListener;
import com.minelio.oasisdoctor.util.PreferenceHelper;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 线上预约时间段
 */
public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.TimeSlotViewHolder> {
    /**
     * Passed unchanged into the reservation request and the intent extras.
     */
    private String doctorId, serviceSpaceId, model, date;
    private Context context;
    private List<BookTime> timeSlots = new ArrayList<>();
    // 获取本地是否已经完善过信息
    private PreferenceHelper storage;

    /**
     * storage is not set here; a new PreferenceHelper is created on every tap.
     */
    public TimeSlotAdapter(Context context, List<BookTime> timeSlots, String doctorId, String serviceSpaceId, String model, String date) {
        this.context = context;
        this.timeSlots = timeSlots;
        this.doctorId = doctorId;
        this.serviceSpaceId = serviceSpaceId;
        this.model = model;
        this.date = date;
    }


    @Override
    public TimeSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row layout's root layout_ attributes are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appointment_doctor_time_item, null);
        return new TimeSlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TimeSlotViewHolder holder, final int position) {
        holder.timeText.setText(timeSlots.get(position).getTime());
        // Every path sets both the text and the two backgrounds, so a recycled row never keeps an
        // earlier slot's look.
        if (timeSlots.get(position).getReservation() != null) {
            // 该时段可预约
            if (timeSlots.get(position).getReservation().getStatus() == 1) {
                holder.statusText.setText("可预约");
                holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.appoint_time_item_infomation_bg));
                holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.appoint_time_item_bg));
            } else {
                holder.statusText.setText("不可预约");
                holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.appoint_time_item_infomation_normal_bg));
                holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.appoint_time_item_normal_bg));
            }
        } else {
            holder.statusText.setText("不可预约");
            holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.appoint_time_item_infomation_normal_bg));
            holder.slotLayout.setBackground(context.getResources().getDrawable(R.drawable.appoint_time_item_normal_bg));
        }

        // Set on every bind, replacing the recycled row's earlier handler and capturing this
        // bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the preferences named "doctor", which hold the user id and the "perfect"
                // flag.
                storage = new PreferenceHelper(context, "doctor");
                storage.get("perfect");

                // Repeats the bookable test, so taps on unavailable slots do nothing.
                if (timeSlots.get(position).getReservation() != null &&
                        timeSlots.get(position).getReservation().getStatus() == 1) {
                    // 跳转确认信息页面需要发送请求参数
                    AppointApi.saveConfirmReservation(doctorId, Integer.toString(timeSlots.get(position).getReservation().getId()),
                            storage.get("userId"), date, timeSlots.get(position).getTime(), model,
                            serviceSpaceId, new ResponseListener<ApiResponse<ConfirmInformationResult>>() {
                                @Override
                                public void onResponse(ApiResponse<ConfirmInformationResult> response, boolean fromCache) {
                                    // The 500 status and the exact message must both match. A 500
                                    // with any other message falls through to the toast branch.
                                    if (response.getStatus() == 500 && response.getMessage().equals("未填写个人信息")) {
                                        Intent intent = new Intent(context, NamePerfectInformationActivity.class);
                                        intent.putExtra("doctorId", doctorId);
                                        // The reservation id is sent as a string, matching the
                                        // value used in the request.
                                        intent.putExtra("reservationId", Integer.toString(timeSlots.get(position).getReservation().getId()));
                                        intent.putExtra("date", date);
                                        intent.putExtra("time", timeSlots.get(position).getTime());
                                        intent.putExtra("model", model);
                                        intent.putExtra("serviceSpaceId", serviceSpaceId);
                                        context.startActivity(intent);
                                    } else if (response.getStatus() == 200) {
                                        Intent intent = new Intent(context, ConfirmationInformationActivity.class);
                                        intent.putExtra("doctorId", doctorId);
                                        intent.putExtra("reservationId", Integer.toString(timeSlots.get(position).getReservation().getId()));
                                        intent.putExtra("date", date);
                                        intent.putExtra("time", timeSlots.get(position).getTime());
                                        intent.putExtra("model", model);
                                        intent.putExtra("serviceSpaceId", serviceSpaceId);
                                        // The flag is stored before the confirmation screen
                                        // starts, and only after a 200 response.
                                        storage.put(new PreferenceHelper.KeyValue("perfect", "true"));
                                        context.startActivity(intent);
                                    } else {
                                        // Covers every other status and shows the server's message
                                        // as is.
                                        ToastUtil.show(context, response.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    // Network or parsing failures show a fixed prefix followed by
                                    // the exception message.
                                    ToastUtil.show(context, "数据请求失败" + e.getMessage());
                                }
                            });
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return timeSlots.size();
    }

    /**
     * Caches the time text, the status text and the row layout whose background marks
     * availability.
     */
    static class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText, statusText;
        private LinearLayout slotLayout;

        public TimeSlotViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.appointment_doctor_time);
            statusText = (TextView) itemView.findViewById(R.id.appointment_doctor_information);
            slotLayout = (LinearLayout) itemView.findViewById(R.id.ll_appointment_doctor_time);
        }
    }
}
