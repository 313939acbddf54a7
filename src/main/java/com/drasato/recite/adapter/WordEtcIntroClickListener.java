/*
 * Toggles whether a word shows its introduction and makes the owning LearntWordsAdapter rebind all
 * rows, with the change wrapped in instrumentation enter and exit calls.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.WordEtcModel;

@NBSInstrumented
class WordEtcIntroClickListener implements View.OnClickListener {
    final LearntWordsAdapter owner;
    final WordEtcModel word;

    WordEtcIntroClickListener(LearntWordsAdapter owner, WordEtcModel word) {
        this.owner = owner;
        this.word = word;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The flag is stored on the word model, so the shown or hidden state survives view
        // recycling.
        word.setIsShowintroudce(!word.isShowintroudce());
        // Rebinds every row, since only the word and not its position is held.
        owner.notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }
}
