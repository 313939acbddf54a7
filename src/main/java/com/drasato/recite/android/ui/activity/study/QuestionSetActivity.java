/*
 * Loads the quiz question-type settings on an io thread, shows them as five check boxes, and
 * writes each tap straight into the shared SetModel. SetModelSource fills setModel in the
 * background, and SetModelConsumer calls refreshView on the main thread. Until then the boxes have
 * no listeners, so taps change nothing. On back, QuestionSettingsSubscriber saves the model on an
 * io thread (its result goes to IntegerConsumer), while RESULT_OK is set and the screen closes
 * right away, without waiting for the save.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.skin.ThemeResource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Which question types the study quiz asks (English to Chinese, Chinese to English, Chinese to
 * spelling, sound to Chinese, sound to spelling). The settings are read in the background
 * (SetModelSource / SetModelConsumer); on leaving, the chosen types are saved
 * (QuestionSettingsSubscriber) and the caller gets RESULT_OK.
 */
public class QuestionSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        MainTitleView.OnBackListener {

    /**
     * Stays null until the background load ends, and refreshView and onCheckedChanged both depend
     * on it being set.
     */
    SetModel setModel;

    private CheckBox enToCnCheck;
    private CheckBox cnToEnCheck;
    private CheckBox cnToInputCheck;
    private CheckBox voiceToCnCheck;
    private CheckBox voiceToInputCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSunView(ThemeResource.QuestionSet, this);
        MainTitleView titleView = (MainTitleView) findViewById(R.id.main_title);
        titleView.setBackListener(this);
        enToCnCheck = (CheckBox) findViewById(R.id.check_en_to_cn);
        cnToEnCheck = (CheckBox) findViewById(R.id.check_cn_to_en);
        cnToInputCheck = (CheckBox) findViewById(R.id.check_cn_to_input);
        voiceToCnCheck = (CheckBox) findViewById(R.id.check_voice_to_cn);
        voiceToInputCheck = (CheckBox) findViewById(R.id.check_voice_to_input);

        Observable.create(new SetModelSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetModelConsumer(this));
    }

    /** Shows the loaded settings; a change of a box goes into the model at once. */
    void refreshView() {
        // If the load gave no model, the boxes keep their layout state and get no listeners.
        if (setModel == null) {
            return;
        }
        enToCnCheck.setChecked(setModel.isHasEnToChQuestion());
        cnToEnCheck.setChecked(setModel.isHasCnToEnQuestion());
        cnToInputCheck.setChecked(setModel.isHasCnToInputQuestion());
        voiceToCnCheck.setChecked(setModel.isHasVoiceToCnQuestion());
        voiceToInputCheck.setChecked(setModel.isHasVoiceToInputQuestion());
        // Listeners are attached only after every box holds the loaded value, so the setChecked
        // calls above cannot echo back into the model. This also makes setModel non-null whenever
        // onCheckedChanged runs.
        enToCnCheck.setOnCheckedChangeListener(this);
        cnToEnCheck.setOnCheckedChangeListener(this);
        cnToInputCheck.setOnCheckedChangeListener(this);
        voiceToCnCheck.setOnCheckedChangeListener(this);
        voiceToInputCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The box is matched by instance, so each box maps to exactly one setter, and a button
        // that is none of the five changes nothing.
        if (button == enToCnCheck) {
            setModel.setHasEnToChQuestion(isChecked);
        } else if (button == cnToEnCheck) {
            setModel.setHasCnToEnQuestion(isChecked);
        } else if (button == cnToInputCheck) {
            setModel.setHasCnToInputQuestion(isChecked);
        } else if (button == voiceToCnCheck) {
            setModel.setHasVoiceToCnQuestion(isChecked);
        } else if (button == voiceToInputCheck) {
            setModel.setHasVoiceToInputQuestion(isChecked);
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The save is started but not awaited, so the caller may see RESULT_OK before the write
        // finishes.
        Observable.create(new QuestionSettingsSubscriber(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IntegerConsumer(this));
        // The result is set before the default back handling, so it is in place when the screen
        // closes.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
