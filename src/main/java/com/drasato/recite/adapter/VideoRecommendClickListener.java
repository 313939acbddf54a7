/*
 * Opens the tapped video set and records an analytics event. The model's id, product id and type
 * are passed to ActivityNavigator with the activity taken from the holder's adapter. The set's
 * title is then sent as the name parameter of a videoRecommend event.
 */
package com.drasato.recite.adapter;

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
class VideoRecommendClickListener implements View.OnClickListener {
    final VideoRecommendAdapter.VideoViewHolder owner;
    final VideoSetModel model;

    VideoRecommendClickListener(VideoRecommendAdapter.VideoViewHolder owner, VideoSetModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        try {
            // The two middle arguments are always empty strings here.
            ActivityNavigator.handleOperation(
                    model.getId(),
                    model.getProductID(),
                    "" ,
                    "",
                    model.getType(),
                    owner.adapter.activity
            );
            // Runs only if navigation returned without throwing, because both calls share one try
            // block.
            HashMap<String, String> map=new HashMap<>();
            map.put("name",model.getTitle());
            AnalyticsTracker.getInstance().onEventWithParams(owner.adapter.activity,"videoRecommend",map);
        } catch (Exception e) {
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
