/*
 * RxJava source that checks whether any given vocabulary book is marked downloaded yet has no
 * words. It stores the answer in MainActivity.vocabularyNeedDownload and emits one value so a
 * consumer can refresh.
 */
package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.VocabularyDownloadManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CourseCheckSubscriber implements ObservableOnSubscribe<Object> {

    final MainActivity activity;
    final int[] vocabularyIds;

    CourseCheckSubscriber(MainActivity activity, int[] vocabularyIds) {
        this.activity = activity;
        this.vocabularyIds = vocabularyIds;
    }

    @Override
    public void subscribe(ObservableEmitter<java.lang.Object> emitter) throws Exception {
        // The flag is reset first so an earlier true does not stick. For ids {3, 7}, where 3 is
        // not downloaded and 7 counts 0 words, the loop stops at 7 with true. An empty array
        // leaves the flag false.
        activity.vocabularyNeedDownload = false;
        for (int vocabularyId : vocabularyIds) {
            if (VocabularyDownloadManager.getInstance().isBookDownloaded(vocabularyId)) {
                int wordCount = DeckService.getInstance().getBookWordCount(vocabularyId);
                if (wordCount <= 0) {
                    activity.vocabularyNeedDownload = true;
                    break;
                }
            }
        }
        emitter.onNext(1);
    }
}
