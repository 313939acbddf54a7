/*
 * Handles the outcome of the CheckTask that StartupHandler starts. On success it opens target
 * selection when the deck has no words, and otherwise downloads book info through the owner's
 * loader and context. On failure it shows a network error toast.
 */
package com.drasato.recite.login2;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.CheckTask;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.VocabularyDownloadManager;

import com.drasato.recite.util.Logger;

class CheckResultCallback implements CheckTask.CheckListener {
    final StartupHandler owner;

    CheckResultCallback(StartupHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckResult(boolean isSuccess) {
        if (isSuccess) {
            if (!DeckService.getInstance().hasDeckWords()) {
                ActivityNavigator.openTargetSelect(owner.context, false);
                return;
            }
            // Any exception from the download request is only logged, so no screen change follows
            // it.
            try {
                VocabularyDownloadManager.getInstance().downloadBookInfo(owner.context, owner.dataLoader);
            } catch (Exception exception) {
                Logger.error(exception.getLocalizedMessage(), exception);
            }
        } else {
            UiHelper.showLayoutToastById(R.string.load_network_error);
        }
    }
}
