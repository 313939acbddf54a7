/*
 * Stores a vocabulary list on VocabularyDetailActivity and marks each entry as needing download or
 * not. It then emits a single item so a downstream observer can refresh; it never calls
 * onComplete.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.models.model.VocabularyListModel;

import java.util.List;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class VocabularyStatusSubscriber implements ObservableOnSubscribe<Object> {
    final VocabularyDetailActivity activity;
    final List list;

    VocabularyStatusSubscriber(VocabularyDetailActivity activity,List list){
        this.activity=activity;
        this.list=list;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        activity.vocabularyList=list;

        // A null list counts as empty: no entries are marked, but the item is still emitted.
        int size = (activity.vocabularyList == null ? 0 : activity.vocabularyList.size());

        for (int i = 0; i < size; i++) {
            // The list is raw, so each element is cast. A non-VocabularyEntity element throws
            // ClassCastException, which RxJava delivers to the subscriber as an error.
            VocabularyListModel.DataEntity.VocabularyEntity entity = (VocabularyListModel.DataEntity.VocabularyEntity) activity.vocabularyList.get(i);
            int id=entity.getVocabularyId();

            boolean needDownload = VocabularyDownloadManager.getInstance().needDownload(id);
            boolean isOwn=activity.isVocabularyOwned(activity.ownedVocabularies,id);

            // An entry is marked as not needing download only when it is owned and needDownload
            // reports false. An unowned entry is always marked for download.
            if(!needDownload&&isOwn){
                entity.setNeedDownload(false);
            }else{
                entity.setNeedDownload(true);
            }
        }

        e.onNext(1);
    }
}
