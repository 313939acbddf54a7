package com.drasato.recite.android.ui.activity.study;

import android.os.AsyncTask;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActivityETCCompleteTest$2
  implements View.OnClickListener
{
  final ActivityETCCompleteTest this$0;
  
  ActivityETCCompleteTest$2(ActivityETCCompleteTest paramActivityETCCompleteTest)
  {
    this.this$0 = paramActivityETCCompleteTest;
  }
  
  @Override
  @Instrumented
  public void onClick(View paramView)
  {
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    VdsAgent.onClick(this, paramView);
    // A new task is built on every click because an AsyncTask instance can execute only once.
    ActivityETCCompleteTest.GroupUpdateTask localTask = this.this$0.new GroupUpdateTask(false);
    Object[] arrayOfObject = new Object[0];
    // AsyncTask instances go through the instrumented execute so the monitoring agent can time
    // them. Both paths pass an empty argument array.
    if (!(localTask instanceof AsyncTask)) {
      localTask.execute(arrayOfObject);
    } else {
      NBSAsyncTaskInstrumentation.execute((AsyncTask)localTask, arrayOfObject);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
