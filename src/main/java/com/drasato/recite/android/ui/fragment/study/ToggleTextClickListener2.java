/*
 * Flips an expand flag kept in the TextView's tag, updates the toggle's look using the sentence
 * string, and redraws the controller's sentences.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

@NBSInstrumented
class ToggleTextClickListener2 implements View.OnClickListener {
    final WordCardController owner;
    final TextView view;

    ToggleTextClickListener2(WordCardController owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        Object object = view.getTag();
        // A missing tag counts as false, so the first click sets the flag to true.
        boolean status = false;
        if (object != null) {
            status = (boolean) object;
        }

        status = !status;
        // The flag is stored on the view itself, so it carries over between clicks without a field
        // in this class.
        view.setTag(status);
        owner.updateMoreToggle(view, status, R.string.word_card_sentence_sm_temp);
        owner.showSentences();
        NBSEventTraceEngine.onClickEventExit();
    }
}
