package com.minelio.oasisdoctor.application;

import android.app.Activity;
import android.app.Application;

import com.minelio.oasisdoctor.util.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存单例，管理已打开的Activity
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppManager.getInstance().init(this);
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 清除内存中的用户数据：退出登录时关闭已打开的页面
     */
    public void clearUserData() {
        finishAllActivities();
    }
}
