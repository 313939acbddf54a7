/*
 * Click handler bound to one collected word that lets the adapter handle the click and then
 * redraws the list.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.CollectWord;

@NBSInstrumented
class WordActionListener implements View.OnClickListener {

    final WordBookDetailActivity.WordAdapter adapter;
    final CollectWord                        word;

    WordActionListener(WordBookDetailActivity.WordAdapter adapter, CollectWord word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        adapter.handleWordClick(word);
        // The redraw follows handleWordClick, so rows are rebound with any state it changed.
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }

}
