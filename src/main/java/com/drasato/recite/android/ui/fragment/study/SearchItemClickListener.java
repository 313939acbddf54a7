/*
 * Opens the full detail of a word tapped in the search results list and saves the word to search
 * history. Clicks are ignored when the activity is missing or finishing, or when the position
 * holds no word; otherwise the word and a set of display flags go in a Bundle to the
 * SearchWordActivity.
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
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchListFragment fragment;

    SearchItemClickListener(SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Without a live activity there is nothing to show the detail in, and the cast below needs
        // a non-null activity.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        WordModel word = null;
        // The bounds check turns an out-of-range position, such as 3 on a list of 3, into a silent
        // return.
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

        fragment.saveSearchHistory(word);
        NBSEventTraceEngine.onItemClickExit();
    }
}
