package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.manager.QuestionManager;
import com.drasato.recite.models.model.IntensifyWordModel;

import java.util.List;

class IntensifyWordLoader implements d.a.i_2<List<IntensifyWordModel>> {
    final IntensifyTestActivity activity;

    IntensifyWordLoader(IntensifyTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.a.h_2<List<IntensifyWordModel>> e) throws Exception {
        List<IntensifyWordModel> intensifyWordModels;
        if (activity.fromGroup) {
            intensifyWordModels = DeckSession.forGroup(activity.groupId).getIntensifyWords(activity.groupId);
        } else {
            intensifyWordModels = QuestionManager.getInstance().getVocabularyWords(activity.wordListId);
        }
        e.a(intensifyWordModels);
    }
}
