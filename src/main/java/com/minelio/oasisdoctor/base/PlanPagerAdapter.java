/*
 * Feeds a tab pager from two parallel lists, where the fragment and the title at the same index
 * make one page.
 */
package com.minelio.oasisdoctor.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：第 i 页是 fragments[i]，标题是 titles[i]。
 */
public class PlanPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    /**
     * Keeps the caller's lists by reference. The titles list must be at least as long as
     * fragments, because getCount counts fragments while getPageTitle indexes titles with the same
     * position.
     */
    public PlanPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
