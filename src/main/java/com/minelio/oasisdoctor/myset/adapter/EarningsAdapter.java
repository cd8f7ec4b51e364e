package com.minelio.oasisdoctor.myset.adapter;

import android.content.Context;

import com.minelio.oasisdoctor.base.TextRowAdapter;
import com.minelio.oasisdoctor.myset.beans.EarningsResponseBean.ResultBean.Earnings;

import java.util.List;

/**
 * One row an earning: what it was for and its amount, then its date.
 */
public class EarningsAdapter extends TextRowAdapter<Earnings> {

    public EarningsAdapter(Context context, List<Earnings> earnings) {
        super(context, earnings);
    }

    @Override
    protected String title(Earnings earning) {
        return earning.getTitle() + "  +" + earning.getAmount() + "元";
    }

    @Override
    protected String detail(Earnings earning) {
        return earning.getCdate();
    }
}
