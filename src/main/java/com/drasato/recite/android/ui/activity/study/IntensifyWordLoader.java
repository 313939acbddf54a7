/*
 * Observable source that loads the words for the intensify test and emits the list once. It uses
 * the group's session words when the activity came from a group, and otherwise the vocabulary
 * words of its word list.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.manager.QuestionManager;
import com.drasato.recite.models.model.IntensifyWordModel;

import java.util.List;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class IntensifyWordLoader implements ObservableOnSubscribe<List<IntensifyWordModel>> {
    final IntensifyTestActivity activity;

    IntensifyWordLoader(IntensifyTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<List<IntensifyWordModel>> e) throws Exception {
        List<IntensifyWordModel> intensifyWordModels;
        if (activity.fromGroup) {
            intensifyWordModels = DeckSession.forGroup(activity.groupId).getIntensifyWords(activity.groupId);
        } else {
            intensifyWordModels = QuestionManager.getInstance().getVocabularyWords(activity.wordListId);
        }
        // The list is emitted as returned, with no null or empty check.
        e.onNext(intensifyWordModels);
    }
}
