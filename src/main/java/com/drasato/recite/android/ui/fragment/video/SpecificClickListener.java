/*
 * Click handler for a video set card in the specific list. It opens the set through
 * ActivityNavigator using its id, product id and type, then logs a videoRecommend analytics event
 * named after the set's title.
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
class SpecificClickListener implements View.OnClickListener {

    /**
     * A view holder rather than an adapter; its itemView provides the Context passed to navigation
     * and tracking.
     */
    final SpecificFragment.SpecificViewHolder adapter;

    final VideoSetModel model;

    SpecificClickListener(SpecificFragment.SpecificViewHolder adapter, VideoSetModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Wrapping both steps in one try keeps a failure from escaping onClick, so
        // onClickEventExit is still reached.
        try {
            // If handleOperation throws, the analytics event is skipped and only the log entry
            // records the failed click.
            ActivityNavigator.handleOperation(model.getId(), model.getProductID(), "", "", model.getType(), adapter.itemView.getContext());
            HashMap<String, String> map = new HashMap<String, String>();
            // The event map carries one entry, the set title under "name".
            map.put("name", model.getTitle());
            AnalyticsTracker.getInstance().onEventWithParams(adapter.itemView.getContext(), "videoRecommend", map);
        } catch (Exception e) {
            Log.e("SpecificClickListener", "Failed to handle video set click", e);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
