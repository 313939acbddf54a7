package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.views.widget.SoundBtnView;

class WordErrorSoundListener implements SoundBtnView.StartListener {
    final WordErrorShowActivity activity;

    WordErrorSoundListener(WordErrorShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }
}
