/*
 * Turns the audition switch on CreateTeamMoreFragment into a stored setting by writing an int flag
 * into the fragment on every change of the switch.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Mirrors the switch into fragment.auditionFlag as an int flag: 1 while checked, 0 while unchecked.
 */
class AuditionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final CreateTeamMoreFragment fragment;

    AuditionSwitchListener(CreateTeamMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The change is reported to VdsAgent first, so the analytics event is recorded whichever
        // branch runs below, and nothing else about the switch is read.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        if (isChecked) {
            fragment.auditionFlag = 1;
        } else {
            fragment.auditionFlag = 0;
        }
    }
}
