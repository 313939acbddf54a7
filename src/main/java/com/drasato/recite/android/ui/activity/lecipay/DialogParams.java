/*
 * Keeps one shared list of activities: callers push each activity, and finishAll finishes every
 * non-null entry pushed so far, then empties the list.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps opened activities so they can be finished together.
 */
public class DialogParams {
    private static DialogParams instance = new DialogParams();

    /**
     * Static, so every caller shares this list, and entries stay referenced until finishAll clears
     * them.
     */
    private static List<Activity> activities = new ArrayList<Activity>();

    private DialogParams() {

    }

    public static DialogParams getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            // push accepts null, so null entries are skipped here.
            if (null != activities.get(i))
                activities.get(i).finish();
        }
        // Clearing means a later finishAll does not finish these activities again.
        activities.clear();
    }
}
