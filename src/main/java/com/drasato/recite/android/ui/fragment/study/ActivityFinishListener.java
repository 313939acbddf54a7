/*
 * Connects the end of an AnswerRecordTask to the host screen. When the task finishes, it asks the
 * WordCardListActivity that holds the fragment to refresh its progress.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.review.AnswerRecordTask;

class ActivityFinishListener implements AnswerRecordTask.FinishListener {

    final WordCardItemFragment fragment;

    ActivityFinishListener(WordCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void finish() {
        // The refresh is skipped when the fragment is detached or its activity is finishing. The
        // cast assumes the host is a WordCardListActivity.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ((WordCardListActivity) fragment.getActivity()).updateProgress();
        }
    }
}
