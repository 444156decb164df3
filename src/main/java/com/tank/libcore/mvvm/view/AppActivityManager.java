/*
 * Process-wide singleton that delegates closing activities to utilcode's ActivityUtils, which
 * keeps its own list of open activities.
 */
package com.tank.libcore.mvvm.view;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/** 关闭页面: utilcode 跟踪着打开的 Activity */
public class AppActivityManager {
    private static final AppActivityManager INSTANCE = new AppActivityManager();

    public static AppActivityManager getAppActivityManager() {
        return INSTANCE;
    }

    public void finishActivity(Class<? extends Activity> cls) {
        ActivityUtils.finishActivity(cls);
    }

    public void finishAllActivity() {
        ActivityUtils.finishAllActivities();
    }
}
