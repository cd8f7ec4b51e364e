/*
 * Binds disease entries to grid cells, each with a name and an icon, and forwards cell taps to a
 * listener set by the owner. The list given to the constructor is kept by reference, so the owner
 * changes it in place and calls notifyDataSetChanged to refresh. getItemCount reads that list's
 * current size. Each bind chooses the text color and icon from the entry's status. A listener must
 * be set before rows are bound for their taps to reach it.
 */
package com.minelio.oasisdoctor.diagnosis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.diagnosis.bean.DiagnosisFragmentResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 疾病列表数据适配器
 * PackageName : com.minelio.oasisdoctor.diagnosis.adapter
 */
public class DiagnosisAdapter extends RecyclerView.Adapter<DiagnosisAdapter.ViewHolder> {

    private Context context;

    /**
     * The empty initial list is replaced in the constructor by the caller's list, which is stored
     * without copying.
     */
    private List<DiagnosisFragmentResult> resultList = new ArrayList<>();

    private OnItemClickListener listener;

    public DiagnosisAdapter(Context context, List<DiagnosisFragmentResult> resultList){
        this.context = context;
        this.resultList = resultList;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_diagnosis_item, null);
        return new ViewHolder(view);
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A null cnName shows a fixed placeholder text instead.
        if (resultList.get(position).getCnName() == null){
            holder.nameText.setText("\u75be\u75c5");
        }else {
            holder.nameText.setText(resultList.get(position).getCnName());
        }

        // Status "0" (opened) uses black text and the ImgsrcJh image. Any other status uses
        // diagnosisUnColor and the ImgsrcJz image. Each image name is appended to the fixed images
        // base path. A recycled row drops its former disease's image (and a load still under way)
        // first, as a null or empty name loads none.
        Picasso.with(context).cancelRequest(holder.imageView);
        holder.imageView.setImageDrawable(null);
        if (resultList.get(position).getStatus().equals("0")){
            //0 代表已开通疾病，其他代表未开通疾病
            holder.nameText.setTextColor(context.getResources().getColor(R.color.blackColor));
            //开通的疾病图标加载
            if (resultList.get(position).getImgsrcJh() != null && !resultList.get(position).getImgsrcJh().equals("")){
                Picasso.with(context).load("https://img1.health-portal.example/images/" + resultList.get(position).getImgsrcJh()).error(R.drawable.icon_error).into(holder.imageView);
            }
        }else {
            //未开通的疾病
            holder.nameText.setTextColor(context.getResources().getColor(R.color.diagnosisUnColor));
            if (resultList.get(position).getImgsrcJz() != null && !resultList.get(position).getImgsrcJz().equals("")){
                Picasso.with(context).load("https://img1.health-portal.example/images/" + resultList.get(position).getImgsrcJz()).error(R.drawable.icon_error).into(holder.imageView);
            }
        }

        // Only a listener set before this bind is attached; rows bound without one stay untappable
        // until they are bound again. The position passed on is the one captured at bind time.
        if(listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on every call, so changes the owner makes show up after it
        // notifies.
        return resultList.size();
    }


    /**
     * Finds the name and icon views once per row, so binds do not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.home_diagnosis_itme_name);
            imageView = (ImageView) itemView.findViewById(R.id.home_diagnosis_itme_image);

        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * view is the whole row; position is the index into the shared list at the time the row was
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
