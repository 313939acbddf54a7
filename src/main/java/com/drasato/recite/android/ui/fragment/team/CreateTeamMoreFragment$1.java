package com.drasato.recite.android.ui.fragment.team;

import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Mirrors the check state of its switch into halfwayFlag on the fragment: 1 when checked, 0 when
 * unchecked.
 */
class CreateTeamMoreFragment$1 implements CompoundButton.OnCheckedChangeListener {
    final CreateTeamMoreFragment fragment;

    CreateTeamMoreFragment$1(com.drasato.recite.android.ui.fragment.team.CreateTeamMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked)
    {
        // Reports the change to VdsAgent before the flag is written.
        VdsAgent.onCheckedChanged(this, button, isChecked);
        if (isChecked) {
            this.fragment.halfwayFlag = 1;
        } else {
            this.fragment.halfwayFlag = 0;
        }
    }
}
