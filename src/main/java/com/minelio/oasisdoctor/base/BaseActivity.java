/*
 * Runs a fixed sequence of empty hook methods during onCreate, so a subclass overrides only the
 * steps it needs and can rely on their order: views are bound before data is read, data is read
 * before the title is set, and event setup comes before the load steps. Clicks from views that use
 * this activity as their listener reach onMyClick through onClick. onDestroy calls release before
 * the platform teardown.
 */
package com.minelio.oasisdoctor.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.minelio.oasisdoctor.application.MyApplication;

/**
 * Activity基类：setContentView(getLayoutId()) 后按顺序调用各初始化方法，点击事件统一交给 onMyClick
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // getLayoutId is used when it is non-zero; otherwise getLayoutResId is used, so a subclass
        // overrides one of the two. If both return 0, setContentView receives 0.
        setContentView(layoutId != 0 ? layoutId : getLayoutResId());
        onBeforeInit();
        initButterKnife();
        initIntentParams();
        initView();
        // AppointmentTimeActivity depends on initViews running before initTitle and initEvents,
        // because those two write into the views it finds.
        initViews();
        initPreferences();
        // initData runs before initEvents, so values read from the intent or from preferences are
        // ready when the event setup uses them.
        initData();
        initTitle();
        initExtra();
        initExtras();
        initAdapter();
        initContent();
        initCustomView();
        initPresenter();
        initListener();
        initListeners();
        initEvent();
        initEvents();
        setListener();
        bindListeners();
        initOther();
        initOthers();
        loadData();
        loadProfile();
        requestData();
        initAdditional();
        initAfter();
        initAfterListener();
        afterInit();
        onPostInit();
        onInitComplete();
        onAfterInit();
    }

    @Override
    public void onClick(View v) {
        onMyClick(v);
    }

    public abstract void onMyClick(View v);

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    /**
     * 退出应用
     */
    protected void exitApp() {
        // Finishes every activity registered with the application through addActivity, not just
        // this one.
        MyApplication.getInstance().finishAllActivities();
    }

    @Override
    protected void onDestroy() {
        // release runs before super.onDestroy, while the activity is still intact.
        release();
        super.onDestroy();
    }

    protected void onBeforeInit() {
    }

    protected void initButterKnife() {
    }

    protected void initIntentParams() {
    }

    protected void initPreferences() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initTitle() {
    }

    protected void initExtra() {
    }

    protected void initExtras() {
    }

    protected void initAdapter() {
    }

    protected void initContent() {
    }

    protected void initCustomView() {
    }

    protected void initPresenter() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void initEvent() {
    }

    protected void initEvents() {
    }

    protected void setListener() {
    }

    protected void bindListeners() {
    }

    protected void initOther() {
    }

    protected void initOthers() {
    }

    protected void loadData() {
    }

    protected void loadProfile() {
    }

    protected void requestData() {
    }

    protected void initAdditional() {
    }

    protected void initAfter() {
    }

    protected void initAfterListener() {
    }

    protected void afterInit() {
    }

    protected void onPostInit() {
    }

    protected void onInitComplete() {
    }

    protected void onAfterInit() {
    }

    protected void onTitleBack() {
    }

    protected void release() {
    }
}
