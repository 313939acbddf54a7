/*
 * Opens AutoDetailActivity for a tapped result row, passing the fragment's whole word list, its
 * size, the tapped position as the current index and showCacheData set to true.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.content.Intent;
import android.view.View;

import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;

class WordItemClickListener implements BaseLoadMoreAdapter.OnItemClickListener {

    final ExamTestCompleteFragment fragment;

    WordItemClickListener(ExamTestCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, int pos) {
        Intent intent = new Intent(fragment.getActivity(), AutoDetailActivity.class);
        intent.putExtra("wordModels", fragment.wordModels);
        intent.putExtra("wordCount", fragment.wordModels.size());
        // The adapter position is passed unchanged as curIndex.
        intent.putExtra("curIndex", pos);
        intent.putExtra("showCacheData", true);
        fragment.startActivity(intent);
    }

}
