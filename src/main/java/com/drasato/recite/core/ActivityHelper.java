/*
 * Tracks live activities in one static list shared by every helper. Each helper is a short-lived
 * wrapper around a single activity that adds it to that list or removes it.
 */
package com.drasato.recite.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that registered themselves while they are alive:
 * ActivityHelper.with(this).register() in onCreate, unregister() in onDestroy.
 */
public class ActivityHelper {
    private static final List<Activity> registered = new ArrayList<Activity>();

    private final Activity activity;

    private ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public static ActivityHelper with(Activity activity) {
        return new ActivityHelper(activity);
    }

    public void register() {
        synchronized (registered) {
            // Registering the same activity twice leaves one entry, so a single unregister removes
            // it.
            if (!registered.contains(activity)) {
                registered.add(activity);
            }
        }
    }

    public void unregister() {
        synchronized (registered) {
            registered.remove(activity);
        }
    }
}
