/*
 * Playback completion callback that resets the voice icon to its themed still image and calls
 * autoPlayWord again, but only while the icon's animation runs.
 */
package com.drasato.recite.android.ui.activity.study;

import android.graphics.drawable.AnimationDrawable;

import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.audio.AudioPlayer;

class WordVoicePlayCompleteListener implements AudioPlayer.CompletionCallback {
    final WordErrorShowActivity activity;

    WordVoicePlayCompleteListener(WordErrorShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(Object o) {
        // The cast assumes the icon's drawable is an AnimationDrawable; when its animation is not
        // running nothing happens, so the auto-play chain stops here.
        if (((AnimationDrawable)activity.mIvPopWordVoice.getDrawable()).isRunning()) {
            int resId = ThemeResolver.resolveResId(SkinResource.error_play);
            activity.mIvPopWordVoice.setImageResource(resId);
            ((AnimationDrawable)activity.mIvPopWordVoice.getDrawable()).stop();
            activity.autoPlayWord();
        }
    }
}
