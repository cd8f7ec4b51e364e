/*
 * Wraps an inner RecyclerView adapter and places header rows in front of its items. setHeaderView
 * registers each header by position, recording a layout id, which also serves as its view type,
 * and a data object that is handed back to onBindHeaderHolder. Positions below the header count go
 * to the headers. Later positions are shifted down by that count and passed to the inner adapter.
 */
package com.minelio.oasisdoctor.address.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 给另一个适配器加上头部：头部按位置各用一个布局（布局 id 即 viewType），其后是被包装适配器的数据项
 */
public abstract class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter mInnerAdapter;
    private final SparseIntArray mHeaderLayouts = new SparseIntArray();
    private final SparseArray<Object> mHeaderDatas = new SparseArray<>();

    public HeaderAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    public void setHeaderView(int headerPos, int layoutId, Object data) {
        // Headers are looked up by position from 0 up to the count minus 1, so they are expected
        // at consecutive positions starting at 0. Registering the same position again replaces its
        // layout and data without changing the count.
        mHeaderLayouts.put(headerPos, layoutId);
        mHeaderDatas.put(headerPos, data);
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            return mHeaderLayouts.get(position);
        }
        // Example: with 2 headers, list position 5 asks the inner adapter about its item 3.
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type that equals a registered header layout id is inflated as a header, so
        // inner view types need to differ from those ids.
        if (mHeaderLayouts.indexOfValue(viewType) >= 0) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            onBindHeaderHolder((ViewHolder) holder, position, mHeaderLayouts.get(position), mHeaderDatas.get(position));
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
