/*
 * On each click, flips a boolean kept in the TextView's tag, refreshes the toggle using the notes
 * string, and redraws the controller's notes.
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
class ToggleVisibilityClickListener implements View.OnClickListener {
    final WordCardController owner;
    final TextView view;

    ToggleVisibilityClickListener(WordCardController owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        Object object = view.getTag();
        // With no tag yet the state starts as false, so successive clicks go false to true to
        // false.
        boolean status = false;
        if (object != null) {
            status = (boolean) object;
        }

        status = !status;
        // Each click writes the flipped value back, so the tag always holds the current state.
        view.setTag(status);
        owner.updateMoreToggle(view, status, R.string
                .word_card_notes_temp);
        owner.showNotes();
        NBSEventTraceEngine.onClickEventExit();
    }
}
