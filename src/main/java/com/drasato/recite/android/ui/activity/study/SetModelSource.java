package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.manager.DeckService;
import com.drasato.recite.models.vmodel.SetModel;

/**
 * Emits DeckService's current SetModel once per call to a.
 */
class SetModelSource implements d.a.i_2<SetModel> {

    final QuestionSetActivity questionSetActivity;

    SetModelSource(QuestionSetActivity questionSetActivity) {
        this.questionSetActivity = questionSetActivity;
    }

    @Override
    public void a(d.a.h_2<SetModel> emitter) throws Exception {
        SetModel model = DeckService.getInstance().getSetModel();
        emitter.a(model);
    }

}
