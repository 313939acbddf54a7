/*
 * Handles clicks on the word book screen's review hint. ButterKnife's debouncing base class drops
 * repeated clicks before doClick calls the activity's curve review hint.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReviewHintClickListener extends DebouncingOnClickListener {
    final WordBookBaseActivity_ViewBinding binding;
    final WordBookBaseActivity activity;
    ReviewHintClickListener(WordBookBaseActivity_ViewBinding binding, WordBookBaseActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.curveReviewHint();
    }
}
