package com.drasato.recite.utils.dbsync;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

/**
 * The common window and resource setup of the app's screens, done in their onCreate before a
 * content view is set.
 */
public class ActivityInitHelper {

    /** No title bar: each screen draws its own title view. */
    public static void init(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /** Resets the Resources to a default Configuration, so the system font scale does not change the layouts. */
    public static void setup(Activity activity) {
        Resources res = activity.getResources();
        Configuration conf = new Configuration();
        conf.setToDefaults();
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }
}
