/*
 * Handles a click on the right button of the same download dialog. It sets the Wwan sync flags in
 * two places, the deck service's set model and the deck service itself, then asks the fragment to
 * upload user data.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.logic.manager.DeckService;

@NBSInstrumented
class DownloadDialogRightClick implements View.OnClickListener {
    final ExamTestCompleteFragment fragment;

    DownloadDialogRightClick(ExamTestCompleteFragment examTestCompleteFragment) {
        this.fragment = examTestCompleteFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        Log.e("ocean", " ++++++++  right showDownloadDialog --- ");
        // Both flags are set before uploadUserData runs, so the upload starts with Wwan syncing
        // already allowed.
        DeckService.getInstance().getSetModel().setSyncReocrdWwan(true);
        DeckService.getInstance().setAllowWwanSync(true);
        this.fragment.uploadUserData();
        NBSEventTraceEngine.onClickEventExit();
    }
}
