/*
 * RxJava consumer that stores a received settings model on the question settings screen and then
 * redraws it.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.models.vmodel.SetModel;
import io.reactivex.functions.Consumer;

class SetModelConsumer implements Consumer<SetModel> {

    final QuestionSetActivity questionSetActivity;

    SetModelConsumer(QuestionSetActivity questionSetActivity){
        this.questionSetActivity = questionSetActivity;
    }

    @Override
    public void accept(SetModel sm) throws Exception {
        questionSetActivity.setModel = sm;
        // Assignment comes first so the redraw runs after the model is stored.
        questionSetActivity.refreshView();
    }

}
