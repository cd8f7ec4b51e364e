/*
 * Shows diseases as a single-choice list, each row showing the disease's Chinese name and drawn
 * selected from its select flag. A tap rewrites the flags across the whole list so only the tapped
 * item is true, redraws every row, then reports the disease to the optional listener. The list is
 * held by reference, so whoever passed it in sees the flags this adapter changes.
 */
package com.minelio.oasisdoctor.page.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.diagnosis.bean.DiagnosisFragmentResult;

import java.util.List;

/**
 * 疾病单选列表：点中的一项 select 为 true，其余为 false
 */
public class DiseaseAdapter extends RecyclerView.Adapter<DiseaseAdapter.Holder> {

    /**
     * Held by reference: taps write the select flags straight into these objects, and the row
     * count follows this list's size.
     */
    private final List<DiagnosisFragmentResult> diseases;
    private OnDiseaseSelectListener listener;

    /** layoutId 0 takes the default item. */
    public DiseaseAdapter(int layoutId, List<DiagnosisFragmentResult> diseases) {
        this.diseases = diseases;
    }

    public void setOnDiseaseSelectListener(OnDiseaseSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final DiagnosisFragmentResult disease = diseases.get(position);
        holder.text.setText(disease.getCnName());
        holder.text.setSelected(disease.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares by identity, not equals, so only the tapped object ends up selected
                // even if two entries are equal; clearing every other flag here is what keeps the
                // choice single.
                for (DiagnosisFragmentResult other : diseases) {
                    other.setSelect(other == disease);
                }
                // Redraws the whole list because the row that was selected before can be anywhere.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onDiseaseSelected(disease);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return diseases.size();
    }

    public interface OnDiseaseSelectListener {
        void onDiseaseSelected(DiagnosisFragmentResult disease);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.answer_option_text);
        }
    }
}
