/*
 * Builds one block of text from the JSON passed in as the "data" argument and shows it in a single
 * text view. onCreateView parses the JSON with Gson and picks the plan kind from "type", then
 * appendPlans writes one section per plan holder with each drug on its own line. If nothing was
 * written, the fallback text is shown instead.
 */
package com.minelio.oasisdoctor.patient.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.patient.beans.HistoricalExpertDetailsBean;
import com.minelio.oasisdoctor.patient.beans.HistoricalExpertDetailsDecoctionPlan;
import com.minelio.oasisdoctor.patient.beans.HistoricalExpertDetailsDoctorPlan;
import com.minelio.oasisdoctor.patient.beans.HistoricalExpertDetailsRX;

import java.util.Arrays;
import java.util.List;

/**
 * The plans of one expert reading, read from the detail answer handed in as "data": type "0" shows
 * the decoction plans (中药饮片), any other type the granule plans; the doctor's plan first, then
 * the expert system's. Each plan lists its drugs, its course count and its instructions.
 */
public class HistoricalResultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.historical_result_fragment, container, false);
        StringBuilder text = new StringBuilder();
        // With no "data" argument the bean stays null, and the view falls through to the fallback
        // text.
        String data = (String) getArguments().getSerializable("data");
        HistoricalExpertDetailsBean bean = data == null ? null : new Gson().fromJson(data, HistoricalExpertDetailsBean.class);
        if (bean != null && bean.getResult() != null) {
            // Only the exact string "0" selects decoction plans; a missing type reads as null and
            // counts as any other type.
            boolean decoction = "0".equals(getArguments().getString("type"));
            appendPlans(text, "医生方案", bean.getResult().getDoctorPlan(), decoction);
            appendPlans(text, "专科方案", bean.getResult().getOasisDoctorPlan(), decoction);
        }
        ((TextView) view.findViewById(R.id.result_plan_text)).setText(text.length() == 0 ? "暂无方案" : text.toString().trim());
        return view;
    }

    private static void appendPlans(StringBuilder text, String title, HistoricalExpertDetailsDoctorPlan plan, boolean decoction) {
        // A missing holder, a missing list and an empty list all write nothing, not even the
        // section title, so when neither holder has plans the fallback is shown.
        List<HistoricalExpertDetailsDecoctionPlan> plans = plan == null ? null : decoction ? plan.getDecoctionPlan() : plan.getGranulePlan();
        if (plans == null || plans.isEmpty()) {
            return;
        }
        text.append(title).append('\n');
        for (HistoricalExpertDetailsDecoctionPlan item : plans) {
            // The groups are read in this fixed order, and a null group is skipped on the next
            // line.
            for (List<HistoricalExpertDetailsRX> group : Arrays.asList(item.getRX1(), item.getRX21(), item.getRX22(), item.getRX31(),
                    item.getRX32(), item.getRX4(), item.getRX5(), item.getRX6(), item.getRX7(), item.getRX9())) {
                for (HistoricalExpertDetailsRX drug : group == null ? Arrays.<HistoricalExpertDetailsRX>asList() : group) {
                    // For a drug with norm "片", num 10 and package "g", the line is the name
                    // followed by "片 10g", with no space between the amount and its unit.
                    text.append(drug.getName()).append(' ').append(drug.getNorm()).append(' ').append(drug.getNum()).append(drug.getPackageX()).append('\n');
                }
            }
            text.append("疗程：").append(item.getCourse()).append('\n');
            if (item.getExplain() != null && !item.getExplain().isEmpty()) {
                text.append("说明：").append(item.getExplain()).append('\n');
            }
            // A blank line separates each plan from the next.
            text.append('\n');
        }
    }
}
