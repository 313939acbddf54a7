/*
 * When onCycleComplete is called for the wrapped animation, sets the owning exam view's file
 * button to a fixed static image resource, replacing the animated drawable.
 */
package com.drasato.recite.android.ui.views.widget.examtest;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.TimedAnimationDrawable;

class ExamTestImageAnimDrawable extends TimedAnimationDrawable {

    final ExamTestWordView owner;

    ExamTestImageAnimDrawable(ExamTestWordView owner, AnimationDrawable d) {
        super(d);
        this.owner = owner;
    }

    @Override
    public void onCycleComplete() {
        int defId = R.drawable.wkc_fayin_4;
        owner.wordFileButton.setImageResource(defId);
    }

}
