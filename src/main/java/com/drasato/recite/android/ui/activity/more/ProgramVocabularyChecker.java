/*
 * Observable source that marks each loaded program with whether it has a vocabulary, then emits 1
 * once. A program counts only when its vocabulary ID is non-zero and the vocabulary download
 * manager reports that ID ready to download. An ID of 0 skips the manager call.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.manager.VocabularyDownloadManager2;
import com.drasato.recite.models.model.ProgramModel;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProgramVocabularyChecker implements ObservableOnSubscribe<Object> {

    final ProgramActivity.ProgramLoader parent;

    ProgramVocabularyChecker(ProgramActivity.ProgramLoader parent) {
        this.parent = parent;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> subscriber) throws Exception {
        int total = parent.activity.programs.size();
        for (int i = 0; i < total; ++i) {
            ProgramModel pm = parent.activity.programs.get(i);
            boolean hasV = pm.getVocabularyID() != 0
                    && VocabularyDownloadManager2.getInstance().isReadyToDownload(
                    pm.getVocabularyID());
            pm.setHasVocabulary(hasV);
        }
        subscriber.onNext(1);
    }
}
