/*
 * Fills a RootView in three AsyncTask steps. Before the background step, the UI thread sets the
 * root, its meaning and its similar roots from the WordRootPro. The worker thread then reads the
 * words built on that root through RootDao. It turns each word into a ConjugateModel line and lets
 * the view filter the list. Back on the UI thread, the list is handed to the view's adapter.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.AsyncTask;

import com.drasato.recite.dao.RootDao;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.ConjugateModel;
import com.drasato.recite.models.vmodel.WordRootPro;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a RootView: the root, its meaning and similar roots at once, then the words built on the
 * root (read from the word database in the background) into its list.
 */
class RootLoadTask extends AsyncTask<String, Void, List<ConjugateModel>> {
    private final RootView view;
    private final WordRootPro pro;

    RootLoadTask(RootView view, WordRootPro pro) {
        this.view = view;
        this.pro = pro;
    }

    @Override
    protected void onPreExecute() {
        // With no root data the labels are left as they were, and the background step returns an
        // empty list.
        if (pro == null) {
            return;
        }
        view.titleView.setText(pro.getRoot());
        view.meaningView.setText(pro.getD());
        view.exampleView.setText(pro.getSimilar());
    }

    @Override
    protected List<ConjugateModel> doInBackground(String... params) {
        List<ConjugateModel> list = new ArrayList<>();
        if (pro == null) {
            return list;
        }
        // The root's id picks the related words.
        List<WordModel> words = new RootDao().queryRelatedWords(pro.getRootId(), 0);
        if (words != null) {
            for (WordModel word : words) {
                // Each row is the word followed by each definition, each one after two spaces,
                // e.g. "read" plus "v. 阅读" gives "read  v. 阅读". Null words and definitions add
                // nothing, and trim drops any leading or trailing spaces.
                StringBuilder line = new StringBuilder(word.getWord() == null ? "" : word.getWord());
                if (word.getBriefdefModels() != null) {
                    for (BriefdefModel brief : word.getBriefdefModels()) {
                        // getDefinition already starts with the part of speech ("v. 阅读").
                        line.append("  ").append(brief.getDefinition() == null ? "" : brief.getDefinition());
                    }
                }
                ConjugateModel model = new ConjugateModel();
                model.setD(line.toString().trim());
                list.add(model);
            }
        }
        // Filtering runs here on the worker thread, before the list reaches the adapter.
        view.removeInvalidConjugates(list);
        return list;
    }

    @Override
    protected void onPostExecute(List<ConjugateModel> list) {
        // Runs on the UI thread; an empty list still replaces whatever the adapter held before.
        view.rootAdapter.setData(list);
    }
}
