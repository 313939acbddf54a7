/*
 * Action callback that saves its vocabulary entry through the activity both when the action starts
 * and when it finishes; error does nothing.
 */
package com.drasato.recite.android.ui.activity.exam;

import com.drasato.recite.login2.ActionCallback;
import com.drasato.recite.models.model.VocabularyListModel;

class VocabularySaveCallback implements ActionCallback {

    final EvaluateActivity activity;

    final VocabularyListModel.DataEntity.VocabularyEntity entity;

    VocabularySaveCallback(EvaluateActivity activity, VocabularyListModel.DataEntity.VocabularyEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onStart() {
        activity.saveVocabulary(entity);
    }

    @Override
    public void onFinish() {
        // onStart and onFinish both call saveVocabulary with the same entry, so one action that
        // reaches its finish triggers two calls.
        activity.saveVocabulary(entity);
    }

    @Override
    public void error(int errorCode, String errorMessage) {

    }

}
