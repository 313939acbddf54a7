/*
 * Observable source that emits the deck service's current settings model once for the question
 * settings screen, without completing.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.vmodel.SetModel;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SetModelSource implements ObservableOnSubscribe<SetModel> {

    final QuestionSetActivity questionSetActivity;

    SetModelSource(QuestionSetActivity questionSetActivity) {
        this.questionSetActivity = questionSetActivity;
    }

    @Override
    public void subscribe(ObservableEmitter<SetModel> emitter) throws Exception {
        SetModel model = DeckService.getInstance().getSetModel();
        // If getSetModel returns null, RxJava rejects it here with a NullPointerException
        // delivered as an error.
        emitter.onNext(model);
    }

}
