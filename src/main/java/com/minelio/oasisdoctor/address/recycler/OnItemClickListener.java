/*
 * Receives row taps and long presses, along with the parent list, the row view, the row's item and
 * the item's index.
 */
package com.minelio.oasisdoctor.address.recycler;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项点击；position 为数据下标
 */
public interface OnItemClickListener {

    void onItemClick(ViewGroup parent, View view, Object o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
}
