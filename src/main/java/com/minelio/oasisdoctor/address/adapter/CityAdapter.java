/*
 * Binds each CityItem to one row by writing its city name into the tvCity text view. CommonAdapter
 * handles inflation, item counting and click wiring, so convert is the only step supplied here.
 */
package com.minelio.oasisdoctor.address.adapter;

import android.content.Context;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.address.model.CityItem;
import com.minelio.oasisdoctor.address.recycler.CommonAdapter;
import com.minelio.oasisdoctor.address.recycler.ViewHolder;

import java.util.List;

/**
 * 城市列表：每行一个城市名
 */
public class CityAdapter extends CommonAdapter<CityItem> {

    public CityAdapter(Context context, int layoutId, List<CityItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, CityItem item, int position) {
        holder.setText(R.id.tvCity, item.getCityName());
    }
}
