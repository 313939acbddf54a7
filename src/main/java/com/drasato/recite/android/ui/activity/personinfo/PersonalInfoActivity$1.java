package com.drasato.recite.android.ui.activity.personinfo;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.dbsync.ActivityNavigator;

@NBSInstrumented
class PersonalInfoActivity$1
  implements View.OnClickListener
{
  final PersonalInfoActivity this$0;
  
  PersonalInfoActivity$1(PersonalInfoActivity paramPersonalInfoActivity)
  {
    this.this$0 = paramPersonalInfoActivity;
  }
  
  @Override
  @Instrumented
  public void onClick(View paramView)
  {
    // Enter and exit calls bracket the handler so the trace covers logging and navigation; the
    // exit call stays last.
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    VdsAgent.onClick(this, paramView);
    // The click is recorded against the activity before the level page opens.
    AnalyticsTracker.getInstance().onEvent(this.this$0, "clickLevel");
    ActivityNavigator.openLevelDetail(this.this$0);
    NBSEventTraceEngine.onClickEventExit();
  }
}
