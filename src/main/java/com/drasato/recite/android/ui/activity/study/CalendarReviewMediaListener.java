/*
 * Audio completion callback that counts plays of the current word and asks for one replay while a
 * question result is present, so each loaded word is heard twice.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.audio.AudioPlayer;

class CalendarReviewMediaListener implements
        AudioPlayer.CompletionCallback {
    final CalendarReviewActivity activity;

    CalendarReviewMediaListener(CalendarReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(Object mp) {
        activity.playCount = activity.playCount + 1;

        // 一次加载播放两次音频,超过两次按照正常逻辑处理
        if (activity.currentResult != null && activity.playCount < 2) {
            activity.replayWord();
        }
    }
}
