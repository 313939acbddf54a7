/*
 * When a sound button starts, it refreshes the follow-read play button if that button exists and
 * is visible. It then calls updateSoundButtons(1) on the card.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.drasato.recite.android.ui.views.widget.SoundBtnView;

class SoundBtnClickListener implements SoundBtnView.StartListener {

    final WordCardItemFragment fragment;

    SoundBtnClickListener(WordCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Both the null check and the visibility check must pass before refresh is called.
        if (fragment.followReadView.getmSbvPlay() != null && fragment.followReadView.getmSbvPlay().getVisibility() == View.VISIBLE) {
            fragment.followReadView.getmSbvPlay().refresh();
        }
        fragment.updateSoundButtons(1);
    }
}
