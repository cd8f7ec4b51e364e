package com.minelio.oasisdoctor.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.oasisdoctor.R;

import java.util.List;

/**
 * A list of rows of two texts (a title and a line below it) over the caller's list, which it keeps
 * a reference to: changes to that list show after a notify call.
 */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.RowHolder> {
    protected final Context context;
    protected final List<T> items;

    protected TextRowAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected abstract String title(T item);

    protected abstract String detail(T item);

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.text_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.title.setText(title(items.get(position)));
        holder.detail.setText(detail(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.row_title);
            detail = view.findViewById(R.id.row_detail);
        }
    }
}
