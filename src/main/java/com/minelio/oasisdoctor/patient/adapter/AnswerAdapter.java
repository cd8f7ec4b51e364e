/*
 * Lists the answers of a feedback question, each row a text cell whose selected look follows the
 * answer's select flag. A tap sets that answer's flag, tells the optional listener, then redraws
 * all rows, so any changes the listener made to the list also show. setAnswers swaps in another
 * question's answers and redraws.
 */
package com.minelio.oasisdoctor.patient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.patient.beans.AnswerFeedResponse.ResultBean.QuesArrayBean.AnswersBean;

import java.util.List;

/**
 * The answers of the current feedback question. A tap marks the answer selected, then tells the
 * listener; the chosen answer is drawn selected.
 */
public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layoutId;
    private List<AnswersBean> answers;
    private OnAnswerSelectListener listener;

    /** layoutId 0 takes the app's answer option row. */
    public AnswerAdapter(int layoutId, List<AnswersBean> answers) {
        // 0 falls back to answer_option_item; a custom layout must still contain
        // answer_option_text, which onBindViewHolder looks up.
        this.layoutId = layoutId == 0 ? R.layout.answer_option_item : layoutId;
        this.answers = answers;
    }

    public void setAnswers(List<AnswersBean> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    public void setOnAnswerSelectListener(OnAnswerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; the text view is looked up
        // again on each bind rather than cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AnswersBean answer = answers.get(position);
        TextView text = holder.itemView.findViewById(R.id.answer_option_text);
        text.setText(answer.getContent());
        text.setSelected(answer.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the listener runs, so the listener sees the answer
                // already selected, and the redraw after it shows both changes.
                answer.setSelect(true);
                if (listener != null) {
                    listener.onAnswerSelect(answer);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public interface OnAnswerSelectListener {
        void onAnswerSelect(AnswersBean answer);
    }
}
