/*
 * Click listener that forwards every click to the share screen's share method, inside the two
 * analytics agents' click hooks.
 */
package com.drasato.recite.android.ui.activity.team.share;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TeamShareClickListener implements View.OnClickListener {
  final TeamShareActivity activity;

  TeamShareClickListener(TeamShareActivity activity) {
    this.activity = activity;
  }

  @Instrumented
  @Override
  public void onClick(View v) {
    // The trace engine's enter call pairs with the exit call after share, so new click work
    // belongs between them.
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);

    activity.share();
    NBSEventTraceEngine.onClickEventExit();
  }
}
