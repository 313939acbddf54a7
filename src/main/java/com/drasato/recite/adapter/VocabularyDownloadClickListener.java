/*
 * Handles the download tap on one vocabulary entry and picks one of three outcomes in order. In
 * evaluate mode with a downloaded status it starts the evaluation recommendation. Otherwise, if
 * TeamSyncManager already has the book, it shows the owner's confirm dialog. Otherwise it passes
 * the entry to the owner's listener.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.util.Logger;

/**
 *  下载单词书包
 */
@NBSInstrumented
class VocabularyDownloadClickListener implements View.OnClickListener {
    final VocabularyListAdapter owner;

    final String downloadStatus;
    final VocabularyListModel.DataEntity.VocabularyEntity vocabulary;

    VocabularyDownloadClickListener(VocabularyListAdapter owner, String downloadStatus, VocabularyListModel.DataEntity.VocabularyEntity vocabulary) {
        this.owner = owner;
        this.downloadStatus = downloadStatus;
        this.vocabulary = vocabulary;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        Logger.debug("mylog","========================isEvaluate: "+owner.evaluateMode+" ,downloadStatusText: "+downloadStatus);

        // downloadStatus is compared as text with the download_status_downloaded string resource,
        // so it has to carry that same text to match.
        if(owner.evaluateMode && owner.context.getString(R.string.download_status_downloaded).equals(downloadStatus)){
            owner.startEvaluationRecommend();
            // Every early return calls onClickEventExit first, so each enter has a matching exit.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        boolean isJoinGroup = TeamSyncManager.getInstance().hasBook(vocabulary.getVocabularyId());
        // This check runs only after the evaluate-mode case, so a downloaded book in evaluate mode
        // never reaches this dialog.
        if (isJoinGroup){
            owner.showConfirmDialog();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // With no listener set, the tap does nothing beyond tracing.
        if (owner.listener != null) {
            owner.listener.onItemClick(vocabulary);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
