/*
 * Click handler that only dismisses the ConfirmDialog it was built with, between the
 * NBSEventTraceEngine enter and exit hooks; its activity reference is not used in onClick.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class TeamInfoCancelClickListener2 implements View.OnClickListener {
  final TeamInfoActivity activity;
  final ConfirmDialog dialog;

  TeamInfoCancelClickListener2(TeamInfoActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

@Override
@Instrumented
public void onClick(View v) {
  NBSEventTraceEngine.onClickEventEnter(v, this);
  VdsAgent.onClick(this, v);
    // Dismisses the dialog passed to the constructor rather than an activity field, so each dialog
    // instance needs its own listener.
    dialog.dismiss();
    NBSEventTraceEngine.onClickEventExit();
}
}
