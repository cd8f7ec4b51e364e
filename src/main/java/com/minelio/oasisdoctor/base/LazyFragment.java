/*
 * Fragment base that inflates a layout, binds it with ButterKnife and defers data loading to
 * lazyLoad. onCreateView marks the view as created, and onActivityCreated records whether the
 * fragment is visible to the user. tryLazyLoad then calls lazyLoad only when both are true.
 * Subclasses supply the layout id, the view setup and the load work.
 */
package com.minelio.oasisdoctor.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载Fragment
 */
public abstract class LazyFragment extends Fragment {

    protected Unbinder unbinder;
    protected View rootView;
    private boolean isViewCreated = false;
    private boolean isUserVisible = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The binding is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // True unless a pager hosts the fragment on a page not shown.
        isUserVisible = getUserVisibleHint();
        tryLazyLoad();
    }

    /**
     * Clearing both flags after a load means a repeat call does nothing until onCreateView
     * rebuilds the view and sets isViewCreated again, so a loaded page reloads only after its view
     * is recreated.
     */
    private void tryLazyLoad() {
        if (isViewCreated && isUserVisible) {
            lazyLoad();
            isViewCreated = false;
            isUserVisible = false;
        }
    }

    protected abstract void lazyLoad();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
