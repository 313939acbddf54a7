/*
 * Saves a vocabulary entry through the deck service on a separate thread, then posts an empty
 * message with what 0 to the activity's handler.
 */
package com.drasato.recite.android.ui.activity.exam;

import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.model.VocabularyListModel;

class SaveVocabularyThread extends Thread {

    final EvaluateActivity activity;

    final VocabularyListModel.DataEntity.VocabularyEntity entity;

    SaveVocabularyThread(EvaluateActivity activity, VocabularyListModel.DataEntity.VocabularyEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        super.run();
        try {
            DeckService.getInstance().addVocabularyDeck(entity, true,true);
            // Sent only after addVocabularyDeck returns. If it throws, the stack trace is printed
            // and no message is sent, so the handler does not run for that save.
            activity.mHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
