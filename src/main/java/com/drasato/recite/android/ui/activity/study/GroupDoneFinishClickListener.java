/*
 * Closes the group-done activity when its button is clicked. The finish call sits between the
 * click hooks of two analytics agents.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupDoneFinishClickListener
  implements View.OnClickListener
{
  final ActivityGroupDone activity;
  
  GroupDoneFinishClickListener(ActivityGroupDone activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View paramView)
  {
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    VdsAgent.onClick(this, paramView);
    // finish only asks the activity to close and returns, so the exit hook below still runs.
    this.activity.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
