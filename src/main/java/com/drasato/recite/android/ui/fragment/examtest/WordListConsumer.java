/*
 * Takes the finished list of result word models, hides the loading view, stores the list on the
 * fragment, and attaches a ResultAdapter built from it to the fragment's recycler view.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.view.View;

import com.drasato.recite.adapter.ResultAdapter;
import com.drasato.recite.android.ui.activity.examtest.ExamTestActivity;
import com.drasato.recite.models.model.WordModel;

import java.util.ArrayList;
import io.reactivex.functions.Consumer;

class WordListConsumer implements Consumer<ArrayList<WordModel>> {

    final ExamTestCompleteFragment fragment;
    final int bookId;
    final int type;

    final String examName;


    WordListConsumer(ExamTestCompleteFragment fragment, int bookId, final int type, final String examName) {
        this.fragment = fragment;
        this.bookId = bookId;
        this.type = type;
        this.examName = examName;
    }

    @Override
    public void accept(ArrayList<WordModel> datas) throws Exception {
        try {
            fragment.loadingView.setVisibility(View.GONE);
            // saveLevel runs before fragment.level is passed to the adapter below.
            fragment.saveLevel();
            fragment.wordModels = datas;
            // The list is stored even when the fragment is detached; only the adapter setup is
            // skipped.
            if (fragment.getActivity() == null) {
                return;
            }
            String name = ((ExamTestActivity) fragment.getActivity()).getExamTitle();
            fragment.shareOptions = new ResultAdapter(fragment.getContext(), datas, bookId, type, fragment.level, examName, name, fragment);
            fragment.shareOptions.setOnItemClickListener(fragment.pullListener);
            fragment.shareOptions.setHeaderVisible(true);
            fragment.recyclerView.setAdapter(fragment.shareOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
