/*
 * Base for a tab that fetches its list once, when its view is created, and shows it as rows of two
 * texts. A subclass supplies the request through load and the row text through adapter. The
 * adapter must read the shared items list, because the success callback refills that list and then
 * notifies the adapter. The "type" argument set by withType is passed to load unchanged.
 */
package com.minelio.oasisdoctor.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.callback.ResultCallback;
import com.minelio.oasisdoctor.util.PrefsHelper;
import com.minelio.oasisdoctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab that lists what the server gives for the signed-in doctor and the fragment's "type"
 * argument, as rows of two texts; an empty list shows the no-data view.
 */
public abstract class TextListFragment<T> extends Fragment {
    /**
     * Shared with the adapter built in adapter(). It is cleared and refilled on each success, so
     * the adapter sees new rows without being handed a new list.
     */
    protected final List<T> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private View noData;

    /**
     * Stores type under the "type" key that onCreateView reads back. Each fragment needs this
     * before its view is made, because getArguments() is null without it.
     */
    protected static <F extends Fragment> F withType(F fragment, String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract void load(String userId, String type, ResultCallback<List<T>> callback);

    protected abstract TextRowAdapter<T> adapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text_list, container, false);
        recyclerView = root.findViewById(R.id.mRecyclerView);
        noData = root.findViewById(R.id.noData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter());
        // Reads the signed-in doctor's id from the "doctor" preferences and hands it to load as
        // the user id.
        String userId = new PrefsHelper(getContext(), "doctor").getString("userId");
        load(userId, getArguments().getString("type"), new ResultCallback<List<T>>() {
            @Override
            public void onSuccess(List<T> result, boolean hasData) {
                // Clearing first means a null result ends as an empty list, so the no-data view is
                // shown.
                items.clear();
                if (result != null) {
                    items.addAll(result);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                noData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Exception e) {
                // On failure the no-data view is made visible while any rows already in items
                // stay, and the error message is toasted.
                noData.setVisibility(View.VISIBLE);
                ToastUtil.show(getContext(), e.getMessage());
            }
        });
        return root;
    }
}
