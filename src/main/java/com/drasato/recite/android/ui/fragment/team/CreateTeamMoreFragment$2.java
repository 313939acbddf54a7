package com.drasato.recite.android.ui.fragment.team;

import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Mirrors the check state into dailyTestFlag as 1 or 0, and shows or hides the extra options
 * to match.
 */
class CreateTeamMoreFragment$2 implements CompoundButton.OnCheckedChangeListener {
    final CreateTeamMoreFragment fragment;

    CreateTeamMoreFragment$2(com.drasato.recite.android.ui.fragment.team.CreateTeamMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked)
    {
        VdsAgent.onCheckedChanged(this, button, isChecked);
        if (isChecked) {
            this.fragment.dailyTestFlag = 1;
            // 0 is View.VISIBLE and 8 is View.GONE, so hidden options take up no space.
            this.fragment.setOptionsVisibility(0);
        } else {
            this.fragment.setOptionsVisibility(8);
            this.fragment.dailyTestFlag = 0;
        }
    }
}
