/*
 * Handles a tap on one lesson row by asking the live manager for that lesson's room parameters,
 * using the owning fragment's course id and the lesson id. The reply goes to a play-check
 * callback, which opens the live room or the playback room. The lesson's play status is captured
 * when the tap happens, and the trace and analytics calls enclose the whole request.
 */
package com.drasato.recite.android.ui.activity.koolive;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.manager.KooLiveManager;
import com.drasato.recite.models.vmodel.KooLiveDetailModel;

@NBSInstrumented
class KnowledgeClickListener implements View.OnClickListener {
    final KooLiveItemListFragment.ItemViewHolder itemHolder;
    final KooLiveDetailModel.ObjEntity.ItemListEntity.KnowledgeListEntity entity;

    KnowledgeClickListener(KooLiveItemListFragment.ItemViewHolder itemHolder, KooLiveDetailModel.ObjEntity.ItemListEntity.KnowledgeListEntity entity) {
        this.itemHolder = itemHolder;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // A new callback is made for each tap, carrying this lesson's play status so the reply can
        // choose between live and playback.
        KooLiveManager.getInstance().getLiveAppParams(itemHolder.fragment.id, entity.getId(), itemHolder.fragment.new PlayCheckCallback(entity.getPlayStatus()));
        NBSEventTraceEngine.onClickEventExit();

    }
}
