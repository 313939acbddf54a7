/*
 * Runs on AsyncTask. doInBackground reads controller.word and its root, then asks WordManager2 for
 * that root's words, passing the word's own id. onPostExecute stores the list in
 * controller.rootWords and calls showRootWords on the main thread.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.os.AsyncTask;

import com.drasato.recite.models.model.RootModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.service.WordManager2;

import java.util.List;

/**
 * Loads the other words that share the card word's root, then shows them in the root panel.
 */
class RootWordsLoadTask extends AsyncTask<Void, Void, List<WordModel>> {

    final WordCardController controller;

    RootWordsLoadTask(WordCardController controller) {
        this.controller = controller;
    }

    @Override
    protected List<WordModel> doInBackground(Void... voids) {
        WordModel word = controller.word;
        // A missing word or root gives a null result, and onPostExecute still stores that null and
        // calls showRootWords.
        if (word == null) {
            return null;
        }
        RootModel rootModel = word.getRootModel();
        if (rootModel == null) {
            return null;
        }
        return WordManager2.getInstance().getWordsByRoot(rootModel.getId(), word.getId());
    }

    @Override
    protected void onPostExecute(List<WordModel> words) {
        controller.rootWords = words;
        controller.showRootWords();
    }
}
