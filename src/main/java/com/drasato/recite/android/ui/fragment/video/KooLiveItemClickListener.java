/*
 * Opens the live course screen for a clicked list item and records a "videoTeacher" analytics
 * event named with the course name. Navigation and tracking run inside a try block between trace
 * enter and exit calls, so the exit is reached even when either step throws an Exception.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.KooLiveListModel;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.dbsync.ActivityNavigator;

import java.util.HashMap;

@NBSInstrumented
class KooLiveItemClickListener implements View.OnClickListener {
  final KooLiveListFragment.LiveItemHolder holder;
  final KooLiveListModel model;

  KooLiveItemClickListener(KooLiveListFragment.LiveItemHolder holder, KooLiveListModel model) {
    this.holder = holder;
    this.model = model;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    // Any Exception from navigation or tracking is discarded; if navigation throws, the tracking
    // event is skipped.
    try {
      ActivityNavigator.openKooLive(holder.itemView.getContext(), model.getKooVideoCourseId());
      //统计课程列表点击
      HashMap<String, String> maps = new HashMap<>();
      maps.put("name", model.getName());
      AnalyticsTracker.getInstance().onEventWithParams(holder.itemView.getContext(), "videoTeacher", maps);
    } catch (Exception e) {

    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
