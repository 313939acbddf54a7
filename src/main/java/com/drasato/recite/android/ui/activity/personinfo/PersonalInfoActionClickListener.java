/*
 * Passes a click on to the personal-info activity's action handler. The call sits between the
 * click hooks of two analytics agents.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PersonalInfoActionClickListener
  implements View.OnClickListener
{
  final PersonalInfoActivity activity;
  
  PersonalInfoActionClickListener(PersonalInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View paramView)
  {
    // Enter is called before and exit after the activity call, so the handler runs inside the
    // traced click.
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    VdsAgent.onClick(this, paramView);
    this.activity.onActionButtonClick();
    NBSEventTraceEngine.onClickEventExit();
  }
}
