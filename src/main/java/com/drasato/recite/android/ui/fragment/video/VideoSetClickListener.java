/*
 * Opens the destination for a clicked recommended video set through
 * ActivityNavigator.handleOperation, passing the set's id, product id, type and two empty strings,
 * then records a "videoRecommend" event named with the set title. Both steps run between trace
 * enter and exit calls.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.VideoSetModel;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.dbsync.ActivityNavigator;

import java.util.HashMap;

@NBSInstrumented
class VideoSetClickListener implements View.OnClickListener {
  final LearnColumnFragment.ColumnItemHolder holder;
  final VideoSetModel model;

  VideoSetClickListener(LearnColumnFragment.ColumnItemHolder holder, VideoSetModel model) {
    this.holder = holder;
    this.model = model;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    // Errors are logged. If handleOperation throws, the "videoRecommend" event is skipped, but
    // the trace still exits.
    try {
      // The empty strings fill the third and fourth arguments; the context comes from the holder's
      // item view, not from the clicked view.
      ActivityNavigator.handleOperation(model.getId(), model.getProductID(), "", "", model.getType(), holder.itemView.getContext());
      //统计录播课推荐点击
      HashMap<String, String> maps = new HashMap<>();
      maps.put("name", model.getTitle());
      AnalyticsTracker.getInstance().onEventWithParams(holder.itemView.getContext(), "videoRecommend", maps);

    } catch (Exception e) {
      // The set id goes into the log message, and the exception is passed as the third argument so
      // its stack trace is logged too.
      Log.e("VideoSetClickListener", "Failed to open video set " + model.getId(), e);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
