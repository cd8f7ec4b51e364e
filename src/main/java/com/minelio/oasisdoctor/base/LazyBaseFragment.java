/*
 * Base fragment that splits view setup from data loading into subclass hooks. onCreateView stores
 * the host activity, asks the subclass for the root view, then passes that view to initView. Once
 * the activity is created, initData and then loadData run, so both see a fully built view.
 */
package com.minelio.oasisdoctor.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyBaseFragment extends Fragment {

    /**
     * Set in onCreateView, so it is null before the view is first created.
     */
    public FragmentActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mActivity = getActivity();
        View rootView = inflateView(inflater);
        initView(rootView);
        return rootView;
    }

    /**
     * 设置layout内容
     *
     * @param inflater onCreateView layoutInflater
     * @return View
     */
    public abstract View inflateView(LayoutInflater inflater);

    /**
     * 初始化view
     *
     * @param root inflate后的根view
     */
    protected abstract void initView(View root);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before loadData, so the load step can rely on any state prepared here.
        initData();
        loadData();
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 刷新数据
     */
    public abstract void loadData();
}
