/*
 * Opens the full detail of a word tapped in the search history list, then records that word in
 * history again. It returns early if the hosting activity is gone or finishing, or if the position
 * holds no word; otherwise it fills a Bundle with the word and its display flags and hands it to
 * the SearchWordActivity.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.dictionary.SearchWordActivity;
import com.drasato.recite.models.model.WordModel;

@NBSInstrumented
class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchHistoryListFragment fragment;

    SearchHistoryItemClickListener(SearchHistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        // A missing or finishing activity cannot show the detail, and the cast further down needs
        // a non-null activity.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        WordModel word = null;
        // Checking the position against the list size turns a stale tap into a silent return; for
        // example, position 5 on a five-item list gives no word.
        if (fragment.wordList != null && position < fragment.wordList.size()) {
            word = (WordModel) fragment.wordList.get(position);
        }
        if (null == word) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("word_obj", word);
        bundle.putBoolean("quary", true);
        bundle.putBoolean("isTest", false);
        bundle.putBoolean("force_show_word_full_info", true);
        bundle.putBoolean("word_show_bottom", false);
        bundle.putBoolean("word_show_follow_btn",true);
        ((SearchWordActivity) fragment.getActivity()).showWordDetail(bundle);

        // The word is saved after the detail is requested, which adds an entry stamped with the
        // current time.
        fragment.saveSearchHistory(word);
        NBSEventTraceEngine.onItemClickExit();
    }
}
