/*
 * Opens a teacher's detail page for a clicked item and logs a "videoTeacher" analytics event
 * carrying the teacher name. The model id arrives as a string and is parsed to an int; failures
 * are logged, and the trace exit still runs afterwards.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.TeacherModel;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.dbsync.ActivityNavigator;

import java.util.HashMap;

@NBSInstrumented
class TeacherClickListener implements View.OnClickListener {
  final LeciTeacherFragment.TeacherItemHolder holder;
  final TeacherModel model;

  TeacherClickListener(LeciTeacherFragment.TeacherItemHolder holder, TeacherModel model) {
    this.holder = holder;
    this.model = model;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    try {
      // Integer.parseInt throws NumberFormatException for a null or non-numeric id such as "12a",
      // which skips both navigation and the event and lands in the catch below.
      ActivityNavigator.openTeacherDetail(holder.itemView.getContext(), Integer.parseInt(model.getId()), false);
      HashMap<String, String> maps = new HashMap<>();
      maps.put("name", model.getName());
      AnalyticsTracker.getInstance().onEventWithParams(holder.itemView.getContext(), "videoTeacher", maps);
    } catch (Exception e) {
      Log.e("TeacherClickListener", "Failed to open teacher detail for id " + model.getId(), e);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
