/*
 * Click handler that, for a program with a non-zero vocabulary ID, hands the program to the
 * adapter's callback and then shows the vocabulary download dialog in the adapter's context.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.ProgramModel;
import com.drasato.recite.manager.VocabularyDownloadManager2;

@NBSInstrumented
class VocabularyClickListener implements View.OnClickListener {

    final ProgramAdapter outer;
    final ProgramModel program;

    VocabularyClickListener(ProgramAdapter outer, ProgramModel program) {
        this.outer = outer;
        this.program = program;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // A vocabulary ID of 0 makes the click do nothing beyond the tracing calls; when it is
        // non-zero, the callback always runs before the dialog appears.
        if(program.getVocabularyID() != 0){
            this.outer.callback.accept(program);
            VocabularyDownloadManager2.getInstance().showDownloadDialog(this.outer.context, this.program, false, true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
