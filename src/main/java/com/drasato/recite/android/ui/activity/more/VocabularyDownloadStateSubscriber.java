/*
 * Observable source that loads the user's decks into the activity and marks each vocabulary entry
 * with whether it needs downloading. An entry needs downloading when its resources need
 * downloading or the user does not own its deck. When the loop ends it emits one value to signal
 * that the list is ready.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.models.model.VocabularyListModel;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class VocabularyDownloadStateSubscriber implements ObservableOnSubscribe<Object> {
    final XDFVocabularyDetailActivity activity;

    VocabularyDownloadStateSubscriber(XDFVocabularyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        activity.userDecks = DeckService.getInstance().listAllUserDecks();
        // A null vocabulary list counts as empty, so the loop is skipped and the signal is still
        // emitted.
        int size = activity.vocabularyList == null ? 0 : activity.vocabularyList.size();
        VocabularyListModel.DataEntity.VocabularyEntity entity;
        boolean needDownload;
        boolean isBookExist;
        for (int i = 0; i < size; i++) {
            entity = (VocabularyListModel.DataEntity.VocabularyEntity) activity.vocabularyList.get(i);
            int id = entity.getVocabularyId();

            needDownload = VocabularyDownloadManager.getInstance().needDownload(id);//资源文件是否需要下载
            isBookExist = XDFVocabularyDetailActivity.isDeckOwned(activity, activity.userDecks, id);//词库是否存在

            //需要下载资源或词库不存在，则需要下载
            if (needDownload || !isBookExist) {
                entity.setNeedDownload(true);
            } else {
                entity.setNeedDownload(false);
            }
        }

        // The value 1 carries no data, and onComplete is not called after it.
        e.onNext(1);
    }
}
