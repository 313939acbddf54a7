/*
 * Follows the same pattern as the file-button wrapper, but for the sound button. When
 * onCycleComplete is called, the owner's wordSoundButton gets a fixed static image in place of the
 * animation that startSoundBtnAnim installed.
 */
package com.drasato.recite.android.ui.views.widget.examtest;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.TimedAnimationDrawable;

class ExamTestSoundAnimDrawable extends TimedAnimationDrawable {

    final ExamTestWordView owner;
    ExamTestSoundAnimDrawable(ExamTestWordView owner, AnimationDrawable d) {
        super(d);
        this.owner = owner;
    }

    @Override
    public void onCycleComplete() {
        int drawId = R.drawable.wkc_fayin_play_7;
        owner.wordSoundButton.setImageResource(drawId);
    }

}
