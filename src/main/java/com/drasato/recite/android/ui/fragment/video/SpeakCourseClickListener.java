/*
 * Click handler for a recommended video set card. It navigates via ActivityNavigator using the
 * set's id, product id and type, then records a videoRecommend analytics event carrying the set's
 * title.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.models.vmodel.VideoSetModel;

import java.util.HashMap;

@NBSInstrumented
class SpeakCourseClickListener implements View.OnClickListener {
    /**
     * A view holder despite the field name; its itemView supplies the Context for both navigation
     * and analytics.
     */
    final SpeakCourseFragment.CourseViewHolder adapter;

    final VideoSetModel model;

    SpeakCourseClickListener(SpeakCourseFragment.CourseViewHolder adapter, VideoSetModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Any exception from navigation or tracking is caught and logged, so the trace exit below
        // still runs and the click does not crash the app.
        try {
            // Navigation runs first. If it throws, control jumps to the catch and the analytics
            // event below is not sent.
            ActivityNavigator.handleOperation(model.getId(), model.getProductID(), "", "", model.getType(), adapter.itemView.getContext());
            HashMap<String, String> map = new HashMap<String, String>();
            // The event's single parameter is the set title under the key "name"; a null title is
            // stored as a null value.
            map.put("name", model.getTitle());
            AnalyticsTracker.getInstance().onEventWithParams(adapter.itemView.getContext(), "videoRecommend", map);
        } catch (Exception e) {
            Log.e("SpeakCourseClickListener", "Failed to open video set", e);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
