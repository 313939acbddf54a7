/*
 * Confirms a join. It dismisses its ConfirmDialog, sets the activity's joinRequested flag, then
 * calls TeamInfoActivity.requestJoinTeam with the stored message and false, all inside the
 * NBSEventTraceEngine enter and exit pair.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class TeamInfoConfirmClickListener implements View.OnClickListener {
  final TeamInfoActivity activity;
  final ConfirmDialog dialog;
  final String message;

  TeamInfoConfirmClickListener(TeamInfoActivity activity, ConfirmDialog dialog, String message) {
    this.activity = activity;
    this.dialog = dialog;
    this.message = message;
  }

@Override
@Instrumented
public void onClick(View v) {
  NBSEventTraceEngine.onClickEventEnter(v, this);
  VdsAgent.onClick(this, v);
    dialog.dismiss();
    // The flag is set before requestJoinTeam is called, so any code reached from that call already
    // sees it as true.
    activity.joinRequested = true;
    TeamInfoActivity.requestJoinTeam(activity, message, false);
    NBSEventTraceEngine.onClickEventExit();
}
}
