/*
 * Observable source that marks each vocabulary entry as needing a download or not, then emits one
 * value to signal that the flags are set. It first stores the given list on the activity, so the
 * later display uses the same entries.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.logic.service.BookDbManager;
import com.drasato.recite.models.model.VocabularyListModel;

import java.util.List;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class VocabularyDownloadStatusSubscriber implements ObservableOnSubscribe<Object> {

    final TargetSelectActivity activity;
    final List list;

    VocabularyDownloadStatusSubscriber(TargetSelectActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        activity.vocabularyList = list;
        for (int i = 0; i < activity.vocabularyList.size(); i++) {
            VocabularyListModel.DataEntity.VocabularyEntity entity = (VocabularyListModel.DataEntity.VocabularyEntity) activity.vocabularyList.get(i);
            int vocabularyId = entity.getVocabularyId();
            boolean needDownload = VocabularyDownloadManager.getInstance().needDownload(vocabularyId);
            boolean owned = TargetSelectActivity.hasOwnedDeck(activity, activity.userDecks, vocabularyId);
            boolean hasBookTable = BookDbManager.getInstance().hasBookTable(vocabularyId);
            int wordCount = 0;
            // countWords is only queried when the book table exists, otherwise the count stays 0.
            if (hasBookTable) {
                wordCount = BookDbManager.getInstance().countWords(vocabularyId);
            }
            // An entry is ready only if the manager reports no download needed, the user owns the
            // deck and the local table has words. For example, an owned deck whose table is
            // missing counts 0 words and is marked for download.
            if (!needDownload && owned && wordCount > 0) {
                entity.setNeedDownload(false);
            } else {
                entity.setNeedDownload(true);
            }
        }
        // Emits a single value and never calls onComplete, and the subscriber ignores the value
        // itself.
        emitter.onNext(1);
    }

}
