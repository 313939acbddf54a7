/*
 * Observable source that copies the question type choices from the settings screen's model into
 * the shared deck service, marks the questions as set, then emits 1.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.logic.manager.DeckService;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class QuestionSettingsSubscriber implements ObservableOnSubscribe<Integer> {

    final QuestionSetActivity questionSetActivity;

    QuestionSettingsSubscriber(QuestionSetActivity questionSetActivity) {
        this.questionSetActivity = questionSetActivity;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

        // With no model loaded, the deck service is left untouched but 1 is still emitted.
        if (null != questionSetActivity.setModel) {
            boolean enToChecked = questionSetActivity.setModel.isHasEnToChQuestion();
            boolean cnToEnChecked = questionSetActivity.setModel.isHasCnToEnQuestion();
            boolean cnToInputChecked = questionSetActivity.setModel.isHasCnToInputQuestion();
            boolean voiceToCnChecked = questionSetActivity.setModel.isHasVoiceToCnQuestion();
            boolean voiceToInputChecked = questionSetActivity.setModel.isHasVoiceToInputQuestion();
            // Argument order must match setQuestionTypes, since all five are plain booleans and a
            // swap would still compile.
            DeckService.getInstance().setQuestionTypes(enToChecked, cnToEnChecked, cnToInputChecked, voiceToCnChecked, voiceToInputChecked);
            DeckService.getInstance().setSetQuestion(true);

        }
        // onComplete is not called, so the stream stays open after this single item.
        emitter.onNext(1);
    }

}
