/*
 * Click handler that opens the vocabulary download dialog for the success activity's vocabularyId,
 * through the shared VocabularyDownloadManager2 instance.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.manager.VocabularyDownloadManager2;

@NBSInstrumented
class LeciPayPayClickListener implements android.view.View.OnClickListener {
    final LeciPaySuccessActivity activity;

    LeciPayPayClickListener(LeciPaySuccessActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        VdsAgent.onClick(this, v);
        // The two false flags are passed as they stand. The activity is not finished here, unlike
        // the close and exit handlers.
        VocabularyDownloadManager2.getInstance().showDownloadDialog(activity, activity.vocabularyId, false, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
