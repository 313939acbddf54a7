/*
 * Click handler in TeamListFragment that opens TeamActivity from the fragment's host activity,
 * with the work placed between the tracing hooks.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
 class OpenTeamClickListener implements View.OnClickListener {

    final TeamListFragment fragment;

    OpenTeamClickListener(TeamListFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The intent is explicit and carries no extras, so TeamActivity starts without any input
        // from this list.
        Intent intent = new Intent(fragment.getActivity(), TeamActivity.class);
        fragment.getActivity().startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
