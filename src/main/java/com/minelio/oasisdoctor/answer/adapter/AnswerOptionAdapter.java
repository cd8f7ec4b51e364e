/*
 * Supplies an AdapterView with the options of one question. getView inflates answer_option_item
 * when no recycled row is given, shows the option's content, and marks the row selected when the
 * stored answer for questionIndex points at this position. The options and answers lists are held
 * by reference, so changes to them appear after the widget refreshes.
 */
package com.minelio.oasisdoctor.answer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.answer.bean.AnswerCaseAnswerList;
import com.minelio.oasisdoctor.answer.bean.AnswerList;

import java.util.List;

/**
 * 当前题目的选项列表，标出 answers.get(questionIndex) 中已选的那一项
 */
public class AnswerOptionAdapter extends BaseAdapter {
    private Context context;
    private int questionIndex;
    private List<AnswerCaseAnswerList> options;
    private List<AnswerList> answers;

    public AnswerOptionAdapter(Context context, int questionIndex, List<AnswerCaseAnswerList> options, List<AnswerList> answers) {
        this.context = context;
        this.questionIndex = questionIndex;
        this.options = options;
        this.answers = answers;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.answer_option_item, parent, false);
        }
        TextView optionText = (TextView) convertView.findViewById(R.id.answer_option_text);
        optionText.setText(options.get(position).getContent());
        // Selection compares positions, not answer ids: with selected = 2 only the third row is
        // marked, and -1 marks none. answers must contain an entry at questionIndex.
        optionText.setSelected(answers.get(questionIndex).getSelected() == position);
        return convertView;
    }
}
