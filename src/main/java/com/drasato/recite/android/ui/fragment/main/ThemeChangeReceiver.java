/*
 * Broadcast receiver for the fragment: the theme change action reapplies the fragment theme, learn
 * button and button styles, while the plan change action sends the host MainActivity back to its
 * first tab.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.activity.load.MainActivity;

class ThemeChangeReceiver extends BroadcastReceiver {

    final PlanDisplayFragment fragment;

    ThemeChangeReceiver(PlanDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // A broadcast can arrive after the fragment is detached or while its activity is
        // finishing; returning then keeps views of a dead screen from being touched.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
        // getAction() must not be null, as equals is called on it, and for the plan action the
        // host activity must be a MainActivity for the cast to succeed.
        if (intent.getAction().equals("change_home_page_theme")) {
            fragment.applyTheme();
            fragment.refreshLearnButton();
            fragment.applyThemeToButtons();
        } else if (intent.getAction().equals(MainActivity.PLAN_CHANGE_ACTION) && fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).resetToFirstTab();
        }
    }
}
