/*
 * Keeps one process-wide list of activities that register themselves, so finishAllActivity can
 * close them together; getInstance creates the manager on first use under the class lock.
 */
package com.garderio.wao.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity栈，退出登录时一次关闭
 */
public class ActivityPageManager {

    private static ActivityPageManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityPageManager() {
    }

    public static synchronized ActivityPageManager getInstance() {
        if (instance == null) {
            instance = new ActivityPageManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are kept, and each remove call drops one occurrence.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    //关闭所有Activity
    public void finishAllActivity() {
        // Iterates over a copy, so removeActivity calls made while finishing can't disturb the
        // loop; activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
