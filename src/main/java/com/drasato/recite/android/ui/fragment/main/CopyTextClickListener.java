/*
 * Opens the team info screen for one team when clicked, using the activity of the fragment behind
 * the held TeamAdapter, between the NBSEventTraceEngine enter and exit calls.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.ActivityNavigator;

@NBSInstrumented
class CopyTextClickListener implements View.OnClickListener {
    final HappyLearnFragment.TeamAdapter holder;
    final String text;

    CopyTextClickListener(HappyLearnFragment.TeamAdapter teamAdapter, String s) {
        this.holder = teamAdapter;
        this.text = s;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Concatenation with an empty string passes a null text on as the string "null".
        ActivityNavigator.openTeamInfo(holder.fragment.getActivity(), "" + text);
        NBSEventTraceEngine.onClickEventExit();
    }
}
