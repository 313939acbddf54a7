/*
 * Opens the shop link of one vocabulary entry when its view is tapped. It passes the owning
 * adapter's context and the entry's getTianmao value to AppHelper.openShop.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.dbsync.AppHelper;

/**
 *  进入天猫购买
 */
@NBSInstrumented
class
TmallLinkClickListener implements View.OnClickListener {
    /**
     * Only the adapter's context is read from the owner.
     */
    final VocabularyListAdapter owner;

    final VocabularyListModel.DataEntity.VocabularyEntity vocabulary;

    TmallLinkClickListener(VocabularyListAdapter owner, VocabularyListModel.DataEntity.VocabularyEntity vocabulary) {
        this.owner = owner;

        this.vocabulary = vocabulary;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The enter and exit trace calls bracket the handler, so the tracing engine sees both the
        // start and the end of this click.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        AppHelper.openShop(owner.context, vocabulary.getTianmao());
        NBSEventTraceEngine.onClickEventExit();
    }
}
