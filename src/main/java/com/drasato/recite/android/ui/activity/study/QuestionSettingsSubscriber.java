package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.manager.DeckService;

class QuestionSettingsSubscriber implements d.a.i_2<Integer> {

    final QuestionSetActivity questionSetActivity;

    QuestionSettingsSubscriber(QuestionSetActivity questionSetActivity) {
        this.questionSetActivity = questionSetActivity;
    }

    @Override
    public void a(d.a.h_2<Integer> emitter) throws Exception {

        // Without a loaded SetModel nothing is saved, yet 1 is still emitted, so subscribers
        // continue either way.
        if (null != questionSetActivity.setModel) {
            boolean enToChecked = questionSetActivity.setModel.isHasEnToChQuestion();
            boolean cnToEnChecked = questionSetActivity.setModel.isHasCnToEnQuestion();
            boolean cnToInputChecked = questionSetActivity.setModel.isHasCnToInputQuestion();
            boolean voiceToCnChecked = questionSetActivity.setModel.isHasVoiceToCnQuestion();
            boolean voiceToInputChecked = questionSetActivity.setModel.isHasVoiceToInputQuestion();
            DeckService.getInstance().setQuestionTypes(enToChecked, cnToEnChecked, cnToInputChecked, voiceToCnChecked, voiceToInputChecked);
            // Marks question types as explicitly set, only after the five flags are stored.
            DeckService.getInstance().setSetQuestion(true);

        }
        emitter.a(1);
    }

}
