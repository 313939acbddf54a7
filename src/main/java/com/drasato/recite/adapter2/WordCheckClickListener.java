/*
 * Handles a tap on a word row's collect button. It flips that word's collected flag and redraws
 * the list. It saves the new state through WordStudyFacade under the current deck id. It then
 * refreshes the select-all state through the adapter.
 */
package com.drasato.recite.adapter2;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.manager.WordStudyFacade;

@NBSInstrumented
class WordCheckClickListener implements View.OnClickListener {

    final WordListAdapter adapter;
    final GameWordBean word;

    WordCheckClickListener(WordListAdapter adapter, GameWordBean word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        VdsAgent.onClick(this, v);
        // Example: a collected word becomes uncollected, and false is both set on the bean and
        // saved.
        boolean checked = !word.getCollected();
        word.setCollected(checked);
        adapter.notifyDataSetChanged();
        WordStudyFacade.getInstance().setWordCollected(word.getWordId(), checked, GameManager.getInstance().getDeckId());
        // Runs after the flag is changed so the all-collected check sees the new value.
        adapter.updateSelectAllState();
        NBSEventTraceEngine.onClickEventExit();
    }
}
