/*
 * Flips whether a collected word shows its brief definition, then makes CollectWordAdapter rebind
 * every row. convert reads the flag to choose between the first definition and a placeholder
 * string.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.CollectWord;

/**
 * an {@link android.view.View.OnClickListener} that toggle wordModel briefdef between
 * definition and default text in collect adapter.
 *
 */
@NBSInstrumented
class BriefToggleClickListener implements View.OnClickListener {
    final CollectWord word;
    final CollectWordAdapter adapter;

    BriefToggleClickListener(CollectWordAdapter adapter, CollectWord word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Toggles the flag stored on the model, so the choice is kept when the row is recycled and
        // bound again.
        word.setIsShowBriefdef(!word.isShowBriefdef());
        // Rebinds the whole list rather than one row, because the listener holds the word but not
        // its position.
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }
}
