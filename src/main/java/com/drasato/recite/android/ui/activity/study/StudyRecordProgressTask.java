/*
 * Scroll view capture task for the study record screen. It hides the divider and share views
 * before the base task runs and shows them again after the base task completes, so both views stay
 * hidden while the base task works on the scroll view.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.drasato.recite.R;
import com.drasato.recite.review.ScrollViewCaptureTask;

class StudyRecordProgressTask extends ScrollViewCaptureTask {
    final StudyRecordActivity activity;

    StudyRecordProgressTask(StudyRecordActivity _activity, Context data, ScrollView showView) {
        super(data, showView);
        activity = _activity;
    }

    @Override
    protected void onPreExecute() {
        // The base preparation runs first; INVISIBLE rather than GONE keeps their space, so the
        // layout does not shift while hidden.
        super.onPreExecute();
        activity.findViewById(
                R.id.divider)
                .setVisibility(
                        View.INVISIBLE);
        activity.findViewById(
                R.id.share_view)
                .setVisibility(
                        View.INVISIBLE);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.findViewById(
                R.id.divider)
                .setVisibility(
                        View.VISIBLE);
        activity.findViewById(
                R.id.share_view)
                .setVisibility(
                        View.VISIBLE);
    }
}
