/*
 * True/false question view with two buttons. Only the first click is taken: it marks the view
 * checked, disables the parent's buttons and compares the pressed value with rightAnswerValue.
 * With effects on, an animation plays and its listener gets the view and the result. With effects
 * off, showResultBackground colours the button and reports at once.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;

@NBSInstrumented
public class AnswerTrueOrFalseView extends AnswerTypeBaseView implements View.OnClickListener {

    private TextView falseButton;

    private TextView trueButton;

    /**
     * false until setRightAnswer is called.
     */
    private boolean rightAnswerValue = false;

    private TestWordView.ResultListener answerResultListener;

    public AnswerTrueOrFalseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        UiHelper.inflateTaggedView(this.getContext(), this, ViewSkinType.answer_type_trueOrFalse);
        falseButton = (TextView) findViewById(R.id.false_button);
        falseButton.setOnClickListener(this);
        trueButton = (TextView) findViewById(R.id.true_button);
        trueButton.setOnClickListener(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The null checks let this run before initViews has bound the buttons.
        super.setEnabled(enabled);
        if (trueButton != null) {
            trueButton.setEnabled(enabled);
        }
        if (falseButton != null) {
            falseButton.setEnabled(enabled);
        }
    }

    public void setRightAnswer(boolean value) {
        this.rightAnswerValue = value;
    }

    public void setAnswerResultListener(TestWordView.ResultListener l) {
        this.answerResultListener = l;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // One-shot guard; the exit trace call keeps enter and exit paired on the early return.
        if (isChecked()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Marked checked before the answer is judged, so a quick second tap is dropped.
        setChecked(true);
        if (super.exerciseView != null) {
            WordExerciseBaseView wordExerciseParentView = super.exerciseView;
            wordExerciseParentView.setBtnEnabled(false);
        }
        switch (v.getId()) {
            case R.id.false_button:
                checkAnswer(v, false);
                break;
            case R.id.true_button:
                checkAnswer(v, true);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    void checkAnswer(View view, boolean value) {
        // With rightAnswerValue true, pressing the false button gives isRight false.
        boolean isRight = rightAnswerValue == value;
        // Effects default to on when there is no parent view; otherwise they follow practice mode.
        boolean isEffectOpen = true;
        //是否开启特效
        if (exerciseView != null) {
            isEffectOpen = exerciseView.isPracticeMode();
        }
        if (isEffectOpen) {
            playAnimatedResult(view, isRight);
        } else {
            showResultBackground(view, isRight);
        }

    }

    private void playAnimatedResult(View view, final boolean result) {
        // Every click of this kind uses the same feedback animation, whatever the result.
        Animation feedbackAnim = AnimationUtils.loadAnimation(getContext(), R.anim.answer_feedback);
        view.startAnimation(feedbackAnim);
        // set animation listener
        feedbackAnim.setAnimationListener(new AnswerTrueOrFalseAnimationListener(this, view, result));
    }

    /**
     * Chooses the right or wrong themed background for the pressed button, then reports to
     * answerResultListener if one is set.
     */
    final void showResultBackground(View view, boolean isRight) {
        SkinResource resourceId = isRight ? SkinResource.answer_truefalse_right_btn : SkinResource.answer_truefalse_wrong_btn;
        view.setBackgroundResource(ThemeResolver.resolveResId(resourceId));
        if (answerResultListener != null) {
            answerResultListener.onResult(isRight);
        }
    }
}
