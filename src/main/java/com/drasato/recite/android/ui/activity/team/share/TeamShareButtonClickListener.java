/*
 * Forwards clicks on a share button to the owning TeamShareActivity's onShareClick, with the call
 * wrapped in click hooks from two analytics agents.
 */
package com.drasato.recite.android.ui.activity.team.share;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TeamShareButtonClickListener
        implements View.OnClickListener
{

    TeamShareButtonClickListener(TeamShareActivity teamshareactivity)
    {
        super();
        activity = teamshareactivity;
       
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        // The enter call here and the exit call after onShareClick bracket the handler for the
        // trace engine.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        activity.onShareClick();
        NBSEventTraceEngine.onClickEventExit();
    }

    final TeamShareActivity activity;
}
