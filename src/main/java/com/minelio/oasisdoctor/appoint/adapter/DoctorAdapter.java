/*
 * Binds a list of doctors to RecyclerView rows showing name, title, hospital, department,
 * experience, patient count and avatar. Row taps are forwarded to an optional listener together
 * with the bound position. The list passed to the constructor is kept by reference, so changes
 * made to it through that reference show up at the next bind.
 */
package com.minelio.oasisdoctor.appoint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.appoint.model.Doctor;
import com.minelio.oasisdoctor.util.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.DoctorViewHolder> {
    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private List<Doctor> doctors = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called. Click handlers are attached only while
     * binding, so rows bound before that have none until they are bound again.
     */
    private OnItemClickListener listener;

    public DoctorAdapter(Context context, List<Doctor> doctors) {
        this.context = context;
        this.doctors = doctors;
    }

    @Override
    public DoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row layout's root layout_ attributes are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appointment_doctor_item, null);
        return new DoctorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DoctorViewHolder holder, final int position) {
        holder.nameText.setText(doctors.get(position).getRealName());
        holder.occupationText.setText(doctors.get(position).getTitle());
        holder.addressText.setText(doctors.get(position).getHospital());
        holder.departmentText.setText(doctors.get(position).getHospitalDepartment());
        // Experience and patient count are joined into fixed Chinese labels, e.g. a count of 12
        // shows as "已诊：12人".
        holder.experienceText.setText("经验值："+doctors.get(position).getExperience());
        holder.visitText.setText("已诊："+doctors.get(position).getPatientCount()+"人");
        // Loads the avatar through ImageLoadUtil into the circular image view.
        ImageLoadUtil.loadImage(context, doctors.get(position).getUserImage(), holder.avatarImage);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time, not one read when the tap
                    // happens.
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's seven views so binding skips findViewById.
     */
    static class DoctorViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, occupationText, addressText, departmentText;
        private TextView experienceText, visitText;
        private CircleImageView avatarImage;

        public DoctorViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.appointment_doctor_name);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.appointment_doctor_image);
            occupationText = (TextView) itemView.findViewById(R.id.appointment_occupation);
            addressText = (TextView) itemView.findViewById(R.id.appointment_doctor_address);
            departmentText = (TextView) itemView.findViewById(R.id.appointment_doctor_department);
            experienceText = (TextView) itemView.findViewById(R.id.appointment_doctor_experience);
            visitText = (TextView) itemView.findViewById(R.id.appointment_doctor_visit);

        }
    }

    /**
     * Receives the tapped row view and its position in the doctors list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
