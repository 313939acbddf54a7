/*
 * Handles a tap on the answer submit control. It disables the button, hides the keyboard, reads
 * and trims the typed answer, and compares it case-insensitively with the owner's rightAnswer. The
 * outcome is then reported through notifyResult.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.dbsync.PermissionUtils;
import com.drasato.recite.dbsync.StringUtils;

@NBSInstrumented
class AnswerSubmitClickListener implements View.OnClickListener {
    final AnswerBaseInputView owner;

    AnswerSubmitClickListener(final AnswerBaseInputView owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The button is disabled before any check, so it stays disabled on every path through this
        // method.
        this.owner.setBtnEnable(false);
        PermissionUtils.hideKeyboard(this.owner.answerInput);
        int id = view.getId();
        // Stays null when the tapped view is not confirm_btn. In that case correct stays false and
        // markResult is skipped, yet notifyResult still runs with a null answer.
        String answer = null;
        if (id == R.id.confirm_btn) {
            answer = this.owner.answerInput.getText().toString();
            if (!StringUtils.isEmpty(answer)) {
                answer = answer.trim();
            }
        }

        boolean correct = false;
        if (!StringUtils.isEmpty(answer)) {
            // Example: typed " Apple " trims to "Apple", which matches a rightAnswer of "apple".
            correct = answer.equalsIgnoreCase(this.owner.rightAnswer);
        }

        int wid = this.owner.wordModel.getId();
        if (id == R.id.confirm_btn) {
            this.owner.markResult(correct);
        }

        this.owner.notifyResult(wid, correct, answer, this.owner.rightAnswer);
        NBSEventTraceEngine.onClickEventExit();
    }
}
