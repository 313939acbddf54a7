package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.manager.DeckService;
import com.drasato.recite.manager.VocabularyDownloadManager;

/**
 * Sets vocabularyNeedDownload when any downloaded book has no words, then emits once.
 */
class CourseCheckSubscriber implements d.a.i_2<Object> {

    final MainActivity activity;
    final int[] vocabularyIds;

    CourseCheckSubscriber(MainActivity activity, int[] vocabularyIds) {
        this.activity = activity;
        this.vocabularyIds = vocabularyIds;
    }

    @Override
    public void a(d.a.h_2<java.lang.Object> emitter) throws Exception {
        // Reset first so a true from an earlier run cannot stick.
        activity.vocabularyNeedDownload = false;
        for (int vocabularyId : vocabularyIds) {
            if (VocabularyDownloadManager.getInstance().isBookDownloaded(vocabularyId)) {
                int wordCount = DeckService.getInstance().getBookWordCount(vocabularyId);
                // The first downloaded book with zero or fewer words ends the scan. Books that are
                // not downloaded are skipped.
                if (wordCount <= 0) {
                    activity.vocabularyNeedDownload = true;
                    break;
                }
            }
        }
        emitter.a(1);
    }
}
