package com.tank.libcore.mvvm.view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** 管理打开着的 Activity */
public class AppActivityManager {
    private static final AppActivityManager INSTANCE = new AppActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppActivityManager getAppActivityManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
