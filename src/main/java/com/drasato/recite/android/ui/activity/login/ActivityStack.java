/*
 * Process-wide registry for activities that must all be closed together. Callers register each one
 * with addActivity, and finishAll finishes every registered activity and empties the list.
 */
package com.drasato.recite.android.ui.activity.login;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private ActivityStack() {
    }

    private static ActivityStack instance = new ActivityStack();

    public static ActivityStack getInstance(){
        return instance;
    }

    private static List<Activity> activities = new ArrayList<Activity>();

    public void addActivity(Activity mActivity){
        activities.add(mActivity);
    }

    /**
     * Entries leave the list only here. Null entries are skipped, and an activity added twice has
     * finish called twice.
     */
    public void finishAll(){
        for(int i = 0,len = activities.size();i < len;i++){
            Activity mActivity = activities.get(i);
            if(null != mActivity){
                mActivity.finish();
            }
        }
        activities.clear();
    }
}
