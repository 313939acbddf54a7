package com.drasato.recite.pay;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于关闭支付界面
 */
public class PayActivityManager {

    /**
     * Each field keeps the last Activity passed in until it is replaced; finishing one does not
     * clear it.
     */
    private static PayActivityManager instance;
    private Activity timeActivity;
    private Activity campaignActivity;
    /** The screens of the order being paid, closed together once it ends. */
    private final List<Activity> payActivities = new ArrayList<>();

    public static PayActivityManager getInstance() {
        if (instance == null) {
            instance = new PayActivityManager();
        }
        return instance;
    }

    public void setCampaignActivity(Activity leciPayActivity) {
        this.campaignActivity = leciPayActivity;
    }

    /**
     * Nothing happens if no activity was set or it is already finishing. Otherwise
     * "campaign_refresh" is broadcast before the activity finishes.
     */
    public void finishCampaignActivity() {
        if (null != campaignActivity && !campaignActivity.isFinishing()) {
            campaignActivity.sendBroadcast(new Intent("campaign_refresh"));
            campaignActivity.finish();
        }
    }

    public void setTimeActivity(Activity leciPayTimeActivity) {
        this.timeActivity = leciPayTimeActivity;
    }

    /**
     * Sends the same "campaign_refresh" broadcast as finishCampaignActivity before finishing the
     * time activity.
     */
    public void finishTimeActivity() {
        if (null != timeActivity && !timeActivity.isFinishing()) {
            timeActivity.sendBroadcast(new Intent("campaign_refresh"));
            timeActivity.finish();
        }
    }

    public void addActivity(Activity activity) {
        if (!payActivities.contains(activity)) {
            payActivities.add(activity);
        }
    }

    /**
     * Finishes every screen added with addActivity that is not finishing yet, and forgets them.
     */
    public void finishActivities() {
        for (Activity activity : payActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        payActivities.clear();
    }

    /**
     * Forgets the time and campaign activities of the last order without finishing them.
     */
    public void clear() {
        timeActivity = null;
        campaignActivity = null;
    }
}
