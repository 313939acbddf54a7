/*
 * Keeps an exercise screen's settings model in step with setting changes broadcast elsewhere. Each
 * callback writes the new value into the model returned by getSetModel and, for most settings,
 * also tells the activity to update its own state.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.receiver.study.ChangeSetDataReceiver;
import com.drasato.recite.models.vmodel.SetModel;

class SetModelChangeReceiver extends ChangeSetDataReceiver {

    final WordExerciseBaseActivity wordExerciseActivity;

    SetModelChangeReceiver(WordExerciseBaseActivity wordExerciseActivity) {
        this.wordExerciseActivity = wordExerciseActivity;
    }

    @Override
    public void onAutoPlayCountChanged(boolean isAutoPlay, int playCount) {
        // getSetModel must not return null, since every callback dereferences it directly.
        SetModel setModel = wordExerciseActivity.getSetModel();
        setModel.setAutoPaly(isAutoPlay);
        setModel.setAutoPlayCount(playCount);
    }

    @Override
    public void onEnParaphraseChanged(boolean isShow) {
        SetModel setModel = wordExerciseActivity.getSetModel();
        setModel.setShowEnParaphrase(isShow);
        // Changing the paraphrase setting re-registers the headset receiver rather than refreshing
        // a view.
        wordExerciseActivity.registerHeadsetReceiver();
    }

    @Override
    public void onShowWordDetailChanged(boolean isShow) {

        SetModel setModel = wordExerciseActivity.getSetModel();
        // Only the model changes here; the activity is not notified.
        setModel.setShowWordDetail(isShow);

    }

    @Override
    public void onShowWordSpeakChanged(boolean isShow) {
        SetModel setModel = wordExerciseActivity.getSetModel();
        setModel.setShowWordSpeak(isShow);

        // Called after the model update, so onPracticeStart runs with the new speak value already
        // stored.
        wordExerciseActivity.onPracticeStart();
    }

    @Override
    public void onAnswerEffectChanged(boolean isShow) {
        SetModel setModel = wordExerciseActivity.getSetModel();
        setModel.setSoundEffect(isShow);
        wordExerciseActivity.setSoundChecked(isShow);
    }

    @Override
    public void onWordMasterHintChanged(boolean masterHint) {
        SetModel setModel = wordExerciseActivity.getSetModel();
        setModel.setKnowToast(masterHint);
        wordExerciseActivity.setMasterChecked(masterHint);
    }

    @Override
    public void onWordAutoSoundChanged(boolean isAutoPlay) {
        SetModel setModel = wordExerciseActivity.getSetModel();
        setModel.setAnswerWordAutoPlay(isAutoPlay);
        wordExerciseActivity.setAnswerAutoPlay(isAutoPlay);
    }

}
