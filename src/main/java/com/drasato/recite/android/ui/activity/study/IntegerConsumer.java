/*
 * RxJava Integer consumer tied to the question settings screen, whose type matches the value
 * QuestionSettingsSubscriber emits.
 */
package com.drasato.recite.android.ui.activity.study;

import io.reactivex.functions.Consumer;

class IntegerConsumer implements Consumer<Integer> {

    final QuestionSetActivity questionSetActivity;

    IntegerConsumer(QuestionSetActivity questionSetActivity){
        this.questionSetActivity = questionSetActivity;
    }

    @Override
    public void accept(Integer sm) throws Exception {

    }

}
