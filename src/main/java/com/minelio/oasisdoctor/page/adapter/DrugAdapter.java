/*
 * Lists drugs in two modes, chosen by whether planDrugs is null. With a plan list (search
 * results), each row shows the name and the norm, plus a marker when a plan drug has the same id.
 * Without one (the plan grid), each row shows the name and the amount followed by the unit. Taps
 * pass the view, the current adapter position and the drug to the optional listener, and setData
 * swaps in a new list and redraws.
 */
package com.minelio.oasisdoctor.page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.page.bean.answer.Drugs;

import java.util.List;

/**
 * 药品列表：搜索结果（标出处方里已有的药）或处方的药品网格（名称与用量）
 */
public class DrugAdapter extends RecyclerView.Adapter<DrugAdapter.Holder> {

    private List<Drugs> drugs;
    /** The plan's drugs, for marking search results already in it; null for the plan grid. */
    private List<Drugs> planDrugs;
    private OnItemClickListener listener;

    public DrugAdapter(Context context, List<Drugs> results, List<Drugs> planDrugs) {
        this.drugs = results;
        this.planDrugs = planDrugs;
    }

    /** The plan grid; layoutId 0 takes the default item, columns are set by the layout manager. */
    public DrugAdapter(int layoutId, List<Drugs> drugs, int columns) {
        this.drugs = drugs;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Drugs> drugs) {
        this.drugs = drugs;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.page_drug_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Drugs drug = drugs.get(position);
        holder.name.setText(drug.getName());
        if (planDrugs == null) {
            // In the plan grid the amount is joined to the unit with no space, so num 10 and
            // package "g" give "10g".
            holder.info.setText(drug.getNum() + drug.getPackageX());
        } else {
            // In search mode a drug with norm "5g" that is already in the plan shows "5g  已在处方中".
            holder.info.setText(drug.getNorm() + (inPlan(drug) ? "  已在处方中" : ""));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, so it stays right after rows
                    // move; the drug is the one captured when the row was bound.
                    listener.onItemClick(v, holder.getAdapterPosition(), drug);
                }
            }
        });
    }

    private boolean inPlan(Drugs drug) {
        // Scans the whole plan for every bound row, matching on id with equals.
        for (Drugs planDrug : planDrugs) {
            if (planDrug.getId().equals(drug.getId())) return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return drugs.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Drugs drug);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_drug_name);
            info = itemView.findViewById(R.id.tv_drug_info);
        }
    }
}
