/*
 * Updates the collection review screen after a spelling answer. A correct answer shows the next
 * button and hides the input. A wrong one unchecks the spell view and shows the input and the
 * answer. Each plays a sound effect only when autoPlay is set.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.android.ui.views.widget.SpellView;
import com.drasato.recite.audio.SoundEffectPlayer;

/**
 * @描述: 拼写单词点击
 */

class SpellViewListener implements SpellView.AnswerListener {
	final CollectCalendarReviewActivity activity;
	final boolean autoPlay;
	final SpellView spellView;


	SpellViewListener(CollectCalendarReviewActivity activity, boolean autoPlay, SpellView spellView) {
		this.activity = activity;
		this.autoPlay = autoPlay;
		this.spellView = spellView;
	}

	@Override
	public void onCorrect() {
		activity.nextButton.setVisibility(View.VISIBLE);
		activity.inputLayout.setVisibility(View.GONE);
		if (autoPlay) {
			SoundEffectPlayer.getInstance().playPrimary();
		}
	}

	@Override
	public void onWrong() {
		spellView.setChecked(false);
		activity.nextButton.setVisibility(View.GONE);
		activity.inputLayout.setVisibility(View.VISIBLE);
		if (autoPlay) {
			SoundEffectPlayer.getInstance().playSecondary();
		}
		activity.showAnswer(activity.questionResult);
	}
}
