package com.widget;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Keeps the chosen option in radioSel, which submit sends, and allows submitting once one is chosen.
 */
class KooQuestionSelectActivity$1 implements RadioGroup.OnCheckedChangeListener {
	final KooQuestionSelectActivity activity;
	 KooQuestionSelectActivity$1(KooQuestionSelectActivity activity2) {
		this.activity=activity2;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.radioSel = (RadioButton) group.findViewById(checkedId);
		activity.btnSubmit.setEnabled(activity.radioSel != null);
	}
}
