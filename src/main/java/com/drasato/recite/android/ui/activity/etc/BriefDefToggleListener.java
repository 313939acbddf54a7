/*
 * Click handler that flips the brief-definition flag on one collected word and asks the list
 * adapter to redraw, so that row shows or hides its short definition. Each row gets its own
 * instance bound to its word.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.CollectWord;

@NBSInstrumented
class BriefDefToggleListener implements View.OnClickListener {

    final WordBookDetailActivity.WordAdapter adapter;
    final CollectWord                        word;

    BriefDefToggleListener(WordBookDetailActivity.WordAdapter adapter, CollectWord word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Negates the current flag, so repeated clicks alternate; the state lives on the word
        // object, not on the row view.
        word.setIsShowBriefdef(!word.isShowBriefdef());
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }

}
