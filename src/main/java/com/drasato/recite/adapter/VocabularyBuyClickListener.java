/*
 * Handles the buy tap on one vocabulary entry. In evaluate mode it first logs an analytics event.
 * It then passes the entry and its row position to the owning adapter's listener, if one is set.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.models.model.VocabularyListModel;

/**
 *  进入详情购买
 */
@NBSInstrumented
class VocabularyBuyClickListener implements View.OnClickListener {
    final VocabularyListAdapter owner;

    final VocabularyListModel.DataEntity.VocabularyEntity vocabulary;
    /**
     * The row position is captured when the listener is made and is not looked up again at click
     * time.
     */
    final int position;

    VocabularyBuyClickListener(VocabularyListAdapter owner, VocabularyListModel.DataEntity.VocabularyEntity vocabulary, int position) {
        this.owner = owner;
        this.vocabulary = vocabulary;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The event is logged before the listener call, and even when no listener is set.
        if (owner.evaluateMode){
            AnalyticsTracker.getInstance().onEvent(owner.context,"myWordEvaluateRecomBuy");
        }
        // With no listener set, the tap only traces and, in evaluate mode, logs.
        if (owner.listener != null) {
            owner.listener.onItemPositionClick(vocabulary, position);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


}
