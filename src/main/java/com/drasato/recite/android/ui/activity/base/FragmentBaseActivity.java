/*
 * Base for fragment-hosting screens: it drops the window title, resets the resource configuration
 * to defaults on create, and reports every pause and resume to MobclickAgent analytics and to the
 * ApplicationRecite singleton, which also records the resumed activity as current.
 */
package com.drasato.recite.android.ui.activity.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;

public class FragmentBaseActivity extends FragmentActivity {
    /**
     * Screen identifier for subclasses to set; WordBookListActivity assigns 1 before writing its
     * guide flag.
     */
    protected int screenId;
    protected void setThemedContentView(ThemeResource id, Activity activity) {
        activity.setContentView(ThemeResolver.resolveResId(id));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before a content view is set, so subclasses set
        // their layout after calling super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Resources res = getResources();
        Configuration conf = new Configuration();
        // A fresh default Configuration, for example with font scale 1, replaces the current one,
        // so a user's font-size setting does not change this app's layouts.
        conf.setToDefaults();
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        ApplicationRecite.getInstance().onActivityPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ApplicationRecite.getInstance().onActivityResumed();
        ApplicationRecite.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

}
