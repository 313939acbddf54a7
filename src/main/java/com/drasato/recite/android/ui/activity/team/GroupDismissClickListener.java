/*
 * Click handler that dismisses the GroupActivity's dialog. The dismiss call sits between the
 * NBSEventTraceEngine enter and exit calls, and VdsAgent.onClick is reported in between.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupDismissClickListener implements View.OnClickListener {
  final GroupActivity activity;

  GroupDismissClickListener(GroupActivity activity) {
    this.activity = activity;
  }

@Override
@Instrumented
public void onClick(View v) {
  NBSEventTraceEngine.onClickEventEnter(v, this);
  VdsAgent.onClick(this, v);
    // The activity's dialog field must be set by the time a click arrives, because dismiss is
    // called on it directly.
    activity.dialog.dismiss();
    NBSEventTraceEngine.onClickEventExit();
}
}
