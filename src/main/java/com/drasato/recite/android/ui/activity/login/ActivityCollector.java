/*
 * Keeps one process-wide list of activities so they can be closed together: callers register each
 * one through addActivity on the shared instance, and finishAll finishes every non-null entry and
 * then empties the list.
 */
package com.drasato.recite.android.ui.activity.login;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector
{

    private static ActivityCollector instance = new ActivityCollector();

    /**
     * The list is static and shared. Entries are never removed one at a time, only all at once by
     * finishAll.
     */
    private static List<Activity> activities = new ArrayList<Activity>();

    private ActivityCollector()
    {
    }

    public static ActivityCollector getInstance()
    {
        return instance;
    }

    public void addActivity(Activity activity)
    {
        activities.add(activity);
    }

    public void finishAll()
    {
        for (int i = 0, size = activities.size(); i < size; i++)
        {
            if (null != activities.get(i))
            {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }
}
