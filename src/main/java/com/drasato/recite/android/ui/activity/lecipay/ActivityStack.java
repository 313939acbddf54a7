/*
 * Keeps one process-wide list of activities so they can be closed together: screens register
 * through addActivity on the shared instance, and finishAll finishes every non-null entry.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static ActivityStack instance = new ActivityStack();
    private static List<Activity> activities = new ArrayList<Activity>();

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void finishAll() {
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        // The list is cleared after the loop, so a second finishAll call finds nothing left to
        // finish.
        activities.clear();
    }
}
