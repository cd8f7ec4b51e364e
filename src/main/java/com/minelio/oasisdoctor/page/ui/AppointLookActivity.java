/*
 * Shows appointments in two tabs. initData creates two AppointListFragment pages with the
 * arguments "1" and "2" and adds their tab titles in the same order. It hands both lists to
 * PlanPagerAdapter and links the TabLayout to the ViewPager. The back view leads through onMyClick
 * to onBackPressed, which closes the page.
 */
package com.minelio.oasisdoctor.page.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minelio.oasisdoctor.R;
import com.minelio.oasisdoctor.base.BaseActivity;
import com.minelio.oasisdoctor.base.PlanPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppointLookActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;


    /**
     * Filled in step with titles in initData, so entry i of each list belongs to the same tab;
     * keep both lists the same length when adding a page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private PlanPagerAdapter pagerAdapter;

    @Override
    protected void initView() {
        // Fills the @BindView fields, so back is null until this runs.
        ButterKnife.bind(this);
        back.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint_look;
    }

    @Override
    protected void initData() {
        titleName.setText("预约查看");
        fragments.add(AppointListFragment.newInstance("1"));
        fragments.add(AppointListFragment.newInstance("2"));

        titles.add("已处理");
        titles.add("待处理");
        pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
