/*
 * One tab of the plan editor, holding a single prescription slot's drugs. newInstance picks the
 * slot's list from the plan by the numeric type and copies it into the arguments, and onCreate
 * reads that copy back and subscribes to the event bus. A tap opens an action sheet to raise or
 * lower an amount or delete the drug, and drug-selected events for the same type merge into the
 * list. Every change goes through changed, which redraws and reports the whole list to the
 * listener. The fragment stays subscribed from onCreate to onDestroy.
 */
package com.minelio.oasisdoctor.page.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.page.adapter.DrugAdapter;
import com.minelio.oasisdoctor.page.bean.AnswerOrderResult;
import com.minelio.oasisdoctor.page.bean.answer.Drugs;
import com.minelio.oasisdoctor.util.ActionSheetDialog;
import com.minelio.oasisdoctor.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改处方的一个标签页：处方中 type 对应的药品列表（"0"=RX1 … "8"=RX7，与 drug_title_array 同序）。
 * 点一味药可加量、减量或删除；添加药品页为本 type 选中的药加入列表。每次改动都通过 DrugListener 报告。
 */
public class DrugFragment extends Fragment {

    private String type;
    private ArrayList<Drugs> drugs;
    private DrugListener listener;
    private DrugAdapter adapter;

    public static DrugFragment newInstance(String type, AnswerOrderResult.ResultBean.DecoctionPlanBean plan) {
        List<Drugs> list = null;
        if (plan != null) {
            // The array order fixes the type mapping: "0" is RX1, "1" is RX21, on up to "8" for
            // RX7. A type that is not numeric or is outside 0–8 throws here.
            List<?>[] lists = {plan.getRX1(), plan.getRX21(), plan.getRX22(), plan.getRX31(), plan.getRX32(),
                    plan.getRX4(), plan.getRX5(), plan.getRX6(), plan.getRX7()};
            list = (List<Drugs>) lists[Integer.parseInt(type)];
        }
        Bundle args = new Bundle();
        args.putString("type", type);
        // Copied into a new ArrayList, so adding or removing drugs here leaves the plan's list
        // alone, though the Drugs objects themselves are shared. A null plan or slot gives an
        // empty list.
        args.putSerializable("drugs", list == null ? new ArrayList<Drugs>() : new ArrayList<>(list));
        DrugFragment fragment = new DrugFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public DrugFragment setDrugListener(DrugListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        drugs = (ArrayList<Drugs>) getArguments().getSerializable("drugs");
        // Subscribing here lets picks arrive before onCreateView has built the adapter, which is
        // why changed checks it for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.page_drug_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DrugAdapter(0, drugs, 1);
        adapter.setOnItemClickListener(new DrugAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, final Drugs drug) {
                new ActionSheetDialog(getContext()).builder().setTitle(drug.getName())
                        .addSheetItem("加量", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                drug.setNum(drug.getNum() + 1);
                                changed();
                            }
                        })
                        .addSheetItem("减量", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The amount never goes below 1, so an amount of 1 stays 1; only
                                // delete takes a drug out.
                                drug.setNum(Math.max(1, drug.getNum() - 1));
                                changed();
                            }
                        })
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Drugs does not override equals, so this removes the exact object
                                // that was tapped.
                                drugs.remove(drug);
                                changed();
                            }
                        }).show();
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** A drug picked for this tab joins the list; one already in it gets the picked amount added. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrugSelected(EventMessage.DrugSelected event) {
        // Events for other tabs are ignored; the type strings must match exactly.
        if (!type.equals(event.type)) return;
        for (Drugs drug : drugs) {
            // Matching is by id: an existing amount of 3 plus a picked 2 becomes 5, and the
            // event's object is not added.
            if (drug.getId().equals(event.drug.getId())) {
                drug.setNum(drug.getNum() + event.drug.getNum());
                changed();
                return;
            }
        }
        drugs.add(event.drug);
        changed();
    }

    /**
     * The listener gets the live list, not a copy, so later edits here show through it.
     */
    private void changed() {
        if (adapter != null) adapter.notifyDataSetChanged();
        if (listener != null) listener.onDrugsUpdated(type, drugs);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public interface DrugListener {
        void onDrugsUpdated(String type, List<Drugs> drugs);
    }
}
