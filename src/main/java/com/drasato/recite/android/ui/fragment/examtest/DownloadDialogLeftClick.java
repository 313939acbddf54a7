/*
 * Handles a click on the left button of the exam completion screen's download dialog. Besides
 * logging, it only makes the same putString call with "true" and "is_upload_local_db" as the
 * back-key listener, and it starts no upload.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import app.core.base.data.cache.SystemCache;

@NBSInstrumented
class DownloadDialogLeftClick implements View.OnClickListener {
    final ExamTestCompleteFragment fragment;

    DownloadDialogLeftClick(ExamTestCompleteFragment examTestCompleteFragment) {
        this.fragment = examTestCompleteFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the whole body, so any added work
        // belongs between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        Log.e("ocean", " ++++++++  left showDownloadDialog --- ");
        SystemCache.getInstance().putString("true", "is_upload_local_db");
        NBSEventTraceEngine.onClickEventExit();
    }
}
