package com.drasato.recite.android.ui.activity.study;

/**
 * Receives the emitted Integer; no action follows from its value.
 */
class IntegerConsumer implements d.a.d.d_2<Integer> {

    final QuestionSetActivity questionSetActivity;

    IntegerConsumer(QuestionSetActivity questionSetActivity){
        this.questionSetActivity = questionSetActivity;
    }

    @Override
    public void accept(Integer sm) throws Exception {

    }

}
