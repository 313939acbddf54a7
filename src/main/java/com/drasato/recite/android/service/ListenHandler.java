package com.drasato.recite.android.service;

import android.os.Handler;
import android.os.Message;

/**
 * Steps the listening playback: 1 a word was loaded (play its sound), 2 the word was spoken (its
 * definition), 3 the definition (the sentence), 4 the sentence (its translation), 5 the
 * translation (the next word).
 */
class ListenHandler extends Handler {
    final ListenStudyService service;

    ListenHandler(ListenStudyService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                service.playWordSound();
                break;
            case 2:
                service.playBriefdef();
                break;
            case 3:
                service.playSentence();
                break;
            case 4:
                service.playSentenceTranslation();
                break;
            case 5:
                service.playNextWordDelay();
                break;
        }
    }
}
