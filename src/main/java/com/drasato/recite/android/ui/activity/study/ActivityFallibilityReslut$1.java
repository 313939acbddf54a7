package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActivityFallibilityReslut$1
  implements View.OnClickListener
{
  final ActivityFallibilityReslut this$0;
  
  ActivityFallibilityReslut$1(ActivityFallibilityReslut paramActivityFallibilityReslut)
  {
    this.this$0 = paramActivityFallibilityReslut;
  }
  
  @Override
  @Instrumented
  public void onClick(View paramView)
  {
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    VdsAgent.onClick(this, paramView);
    // finish only schedules the close, so the exit trace call after it still runs.
    this.this$0.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
