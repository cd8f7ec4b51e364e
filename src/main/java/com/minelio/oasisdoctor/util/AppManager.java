/*
 * Keeps one app-wide greenDAO session in an eagerly created singleton. init must run before
 * getDaoSession, which returns null until then, and a second call to init replaces the session
 * with a new one.
 */
package com.minelio.oasisdoctor.util;

import android.content.Context;

import com.minelio.oasisdoctor.greendao.DaoMaster;
import com.minelio.oasisdoctor.greendao.DaoSession;

/**
 * 持有 greenDAO 会话；MyApplication 启动时打开数据库
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private DaoSession daoSession;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "oasisdoctor.db", null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
