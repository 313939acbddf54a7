/*
 * Hands a successful vocabulary query result to a pool thread, where the callback's importResult
 * runs the database import away from the thread that delivered onSuccess.
 */
package com.drasato.recite.manager;

import com.drasato.recite.models.model.VocabularyGetModel;

class ResultDispatchTask implements Runnable {

    final VocabularyDownloadManager.ResultCallback owner;
    final VocabularyGetModel model;
    ResultDispatchTask(VocabularyDownloadManager.ResultCallback owner, VocabularyGetModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        owner.importResult(model);
    }
}
