/*
 * Serves as the source of an RxJava observable. It reloads the user decks into the activity, sets
 * a download flag on each entry of the activity's vocabulary list, then emits one value. The value
 * carries no data; it only signals that userDecks and the flags are ready for whatever builds the
 * list next.
 */
package com.drasato.recite.android.ui.activity.more;


import com.drasato.recite.api.ReciteDeckManager;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.models.model.VocabularyListModel;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class XdfDownloadStateOnSubscribe implements ObservableOnSubscribe<Object>
{
    final XDFVocabularyDetailActivity activity;

    XdfDownloadStateOnSubscribe(XDFVocabularyDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception
    {
        activity.userDecks = ReciteDeckManager.getInstance().getUserDecks();
        // A null list counts as empty, so only the deck reload and the emit happen.
        int size = activity.vocabularyList == null ? 0 : activity.vocabularyList.size();
        for (int i = 0; i < size; i++)
        {
            VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity = (VocabularyListModel.DataEntity.VocabularyEntity) activity.vocabularyList.get(i);
            int entityVocabularyId = vocabularyEntity.getVocabularyId();
            boolean isBookDownloaded = VocabularyDownloadManager.create().isBookDownloaded(entityVocabularyId);
            // access$5300 receives the freshly reloaded userDecks and this entry's id.
            boolean inUserDecks = XDFVocabularyDetailActivity.access$5300(activity, activity.userDecks, entityVocabularyId);
            // needDownload is false only when the book is not downloaded and the check is true.
            // For example, a downloaded book gets true, and an undownloaded book with a false
            // check also gets true.
            if (!isBookDownloaded && inUserDecks)
            {
                vocabularyEntity.setNeedDownload(false);
            }
            else
            {
                vocabularyEntity.setNeedDownload(true);
            }
        }
        // onComplete is never called, so the stream emits once and is not completed here.
        emitter.onNext(1);
    }
}
