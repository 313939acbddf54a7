/*
 * Debounced click binding for the survey screen. It sends each accepted click to
 * TeamLearnSurveyActivity.clickDianzan, and the base class drops rapid repeat taps.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DianzanClickAction extends DebouncingOnClickListener {
    final TeamLearnSurveyActivity_ViewBinding binding;
    final TeamLearnSurveyActivity activity;

    DianzanClickAction(TeamLearnSurveyActivity_ViewBinding _binding, TeamLearnSurveyActivity _activity) {
        this.binding = _binding;
        this.activity = _activity;
    }

    @Override
    public void doClick(View p) {
        activity.clickDianzan();
    }
}
