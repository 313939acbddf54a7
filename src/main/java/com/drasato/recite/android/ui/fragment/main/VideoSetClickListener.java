/*
 * Opens a recommended video set when its view is clicked and records a videoRecommend analytics
 * event carrying the set's title. Both steps run inside one try block between the
 * NBSEventTraceEngine enter and exit calls.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.models.vmodel.VideoSetModel;
import com.drasato.recite.dbsync.ActivityNavigator;

import java.util.HashMap;

@NBSInstrumented
class VideoSetClickListener implements View.OnClickListener {
    final HappyLearnFragment.VideoSetAdapter holder;
    final VideoSetModel videoSet;

    VideoSetClickListener(HappyLearnFragment.VideoSetAdapter videoSetAdapter, VideoSetModel model) {
        this.holder = videoSetAdapter;
        this.videoSet = model;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        try {
            // The id, product id and type come from the VideoSetModel; the two middle arguments
            // are passed as empty strings.
            ActivityNavigator.handleOperation(videoSet.getId(), videoSet.getProductID(), "",
                    "", videoSet.getType(), holder.fragment.getContext());

            // Reached only if handleOperation returns normally; an exception from either step is
            // swallowed, so onClickEventExit still runs.
            HashMap<String, String> map = new HashMap<>();
            map.put("name", videoSet.getTitle());
            AnalyticsTracker.getInstance().onEventWithParams(holder.fragment.getContext(), "videoRecommend", map);
        } catch (Exception e) {
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
