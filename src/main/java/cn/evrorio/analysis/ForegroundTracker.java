/*
 * Follows activity lifecycle callbacks to decide whether the app is in the foreground and informs
 * the controller of changes. A pause posts a BackgroundTask to the main looper 60 seconds later,
 * and a resume inside that window removes it. A resume after the app was backgrounded calls
 * onForeground, while a resume more than 10 seconds after the last pause or resume calls
 * onSessionResumed instead. BackgroundTask reads and writes the foreground and paused flags.
 */
package cn.evrorio.analysis;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

@TargetApi(14)
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private final int backgroundDelay = 60000;
    private Runnable backgroundTask;
    AnalysisController controller;
    boolean foreground;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastActiveTime;
    boolean paused;
    private final int resumeThreshold = 10000;

    public ForegroundTracker(AnalysisController controller) {
        // Starting as foreground means the first resume never calls onForeground.
        this.foreground = true;
        this.controller = controller;
        this.lastActiveTime = System.currentTimeMillis();
        reportIfEnabled();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long now = System.currentTimeMillis();
        this.paused = false;
        boolean wasBackground = !this.foreground;
        this.foreground = true;
        if (this.backgroundTask != null) {
            this.mainHandler.removeCallbacks(this.backgroundTask);
        }
        if (wasBackground) {
            ErrorLogger.log("app is foreground!");
            this.controller.onForeground();
        } else if (now - this.lastActiveTime > 10000) {
            this.controller.onSessionResumed();
        }
        this.lastActiveTime = now;
        PageTracker.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.lastActiveTime = System.currentTimeMillis();
        this.paused = true;
        // Removing the earlier post leaves only one pending task, so the 60-second window restarts
        // from the latest pause.
        if (this.backgroundTask != null) {
            this.mainHandler.removeCallbacks(this.backgroundTask);
        }
        if (this.backgroundTask == null) {
            this.backgroundTask = new BackgroundTask(this);
        }
        // the app counts as backgrounded only if no activity resumes within the delay
        this.mainHandler.postDelayed(this.backgroundTask, 60000);
        PageTracker.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void reportIfEnabled() {
        if (SdkConfig.reportEnabled) {
            PageTracker.start(SdkConfig.appContext, this.controller.getSessionInfo());
        }
    }
}
