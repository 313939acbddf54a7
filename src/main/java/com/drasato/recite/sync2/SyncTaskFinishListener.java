/*
 * Runs as each vocabulary import task ends, even after a failed doWork: posts the task id to the
 * callback's handler as progress, then lets syncVocabulary start the matching plan's sync and, for
 * the last id, end the whole sync.
 */
package com.drasato.recite.sync2;

import android.os.Message;

import java.util.List;

class SyncTaskFinishListener implements BackgroundTask.OnFinishListener {

    final List vocabularys;
    final VocabularySyncManager.SyncCallback owner;

    SyncTaskFinishListener(VocabularySyncManager.SyncCallback owner, List vocabularys) {
        this.owner = owner;
        this.vocabularys = vocabularys;
    }

    @Override
    public void onFinish(BackgroundTask task, Object result) {
        Message message = new Message();
        message.what = VocabularySyncManager.UI_HANDLER_WHAT_PROGRESS_PROGRESS;
        message.arg1 = task.getTaskId();
        owner.handler.sendMessage(message);

        owner.outer.syncVocabulary(vocabularys, task, owner.handler);
    }
}
