package com.drasato.recite.android.ui.activity.personinfo;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PersonalInfoActivity$2
  implements View.OnClickListener
{
  final PersonalInfoActivity this$0;
  
  PersonalInfoActivity$2(PersonalInfoActivity paramPersonalInfoActivity)
  {
    this.this$0 = paramPersonalInfoActivity;
  }
  
  @Override
  @Instrumented
  public void onClick(View paramView)
  {
    // The trace enter and exit calls wrap the activity's action-button handler so its time is
    // measured.
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    VdsAgent.onClick(this, paramView);
    this.this$0.onActionButtonClick();
    NBSEventTraceEngine.onClickEventExit();
  }
}
