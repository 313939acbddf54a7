/*
 * Links the daily test switch to CreateTeamMoreFragment, storing its state and showing or hiding
 * the related options in the same callback.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.view.View;
import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Keeps fragment.dailyTestFlag as an int flag and ties the extra options' visibility to it.
 */
class DailyTestSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final CreateTeamMoreFragment fragment;

    DailyTestSwitchListener(CreateTeamMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // When checked, the flag is written before the options are made visible; when unchecked,
        // View.GONE hides them and frees their layout space before the flag is cleared.
        if (isChecked) {
            fragment.dailyTestFlag = 1;
            fragment.setOptionsVisibility(View.VISIBLE);
        } else {
            fragment.setOptionsVisibility(View.GONE);
            fragment.dailyTestFlag = 0;
        }
    }
}
