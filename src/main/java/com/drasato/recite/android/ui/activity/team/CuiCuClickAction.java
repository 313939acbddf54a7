/*
 * Debounced click binding from the survey screen's view binding. It forwards a click to
 * TeamLearnSurveyActivity.clickCuiCu, and the base class drops rapid repeat taps.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CuiCuClickAction extends DebouncingOnClickListener {
    final TeamLearnSurveyActivity_ViewBinding binding;
    final TeamLearnSurveyActivity activity;

    CuiCuClickAction(TeamLearnSurveyActivity_ViewBinding _binding, TeamLearnSurveyActivity _activity) {
        this.binding = _binding;
        this.activity = _activity;
    }

    @Override
    public void doClick(View p) {
        activity.clickCuiCu();
    }
}
