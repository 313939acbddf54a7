/*
 * Multiple-choice view with four option rows. setResurce tags each row with an option model and
 * fills its text. A click on a row is taken only once: the chosen row is marked right or wrong,
 * and on a wrong pick the correct row's mark is also revealed; then the rows and the parent's
 * buttons are disabled. With effects on, the values go to a feedback animation's listener and a
 * sound plays; with effects off, notifyAnswer reports at once to the result and exam callbacks.
 * onTouch colours a row's text while the pointer stays inside that row.
 */
package com.drasato.recite.android.ui.views.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.models.model.AnswerItemModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.audio.SoundEffectPlayer;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.ResultCallback;
import com.drasato.recite.login2.ToggleResultCallback;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.util.Logger;

import java.util.List;

/**
 * 四个文字选项的答题View
 */
@NBSInstrumented
public class AnswerTextView extends AnswerTypeBaseView implements View.OnClickListener, View.OnTouchListener {

    /**
     * Receives the correctness flag and the id of the wrong option picked, or -1.
     */
    ResultCallback resultCallback;

    ToggleResultCallback examAnswerListener;

    /**
     * Set by setResurce; markAnswer reads the word id from it, so a click before setResurce throws
     * inside markAnswer's try and is only printed.
     */
    private QuestionReslutModel questionModel;

    //选项View集合,字母A,B,C,D
    RelativeLayout[] rows;
    //选项文本内容集合
    TextView[] texts;
    TextView firstText;
    TextView secondText;
    TextView thirdText;
    TextView fourthText;
    //选项前置字母
    TextView firstHint;
    TextView secondHint;
    TextView thirdHint;
    TextView fourthHint;
    //选项内容框
    RelativeLayout firstRow;
    RelativeLayout secondRow;
    RelativeLayout thirdRow;
    RelativeLayout fourthRow;
    ScrollView scrollView;

    /**
     * Name of the correct option among the first four, set by setResurce; it stays null if none of
     * them is correct.
     */
    private String rightAnswerText;

    /**
     * Puts all four rows back to the default background and gives their texts and letter hints the
     * theme's default colour.
     */
    public void resetTitleColors() {
        firstRow.setBackgroundResource(R.drawable.btn_a);
        secondRow.setBackgroundResource(R.drawable.btn_a);
        thirdRow.setBackgroundResource(R.drawable.btn_a);
        fourthRow.setBackgroundResource(R.drawable.btn_a);

        firstText.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.today_nocomplete_title_color)));
        secondText.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.today_nocomplete_title_color)));
        thirdText.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.today_nocomplete_title_color)));
        fourthText.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.today_nocomplete_title_color)));

        firstHint.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.today_nocomplete_title_color)));
        secondHint.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.today_nocomplete_title_color)));
        thirdHint.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.today_nocomplete_title_color)));
        fourthHint.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.today_nocomplete_title_color)));
    }

    /**
     * The parent view set here later decides practice mode and has its buttons disabled after a
     * pick. Rows use this view as their click listener.
     */
    public AnswerTextView(Context context, WordExerciseBaseView parentView) {
        super(context);
        super.exerciseView = parentView;
        View view = UiHelper
                .inflateTaggedView(context, this, ViewSkinType.view_text_answer);

        scrollView = (ScrollView) view.findViewById(R.id.layot_scroll);
        scrollView.setOnTouchListener(new AnswerTextTouchListener(this));

        firstRow = (RelativeLayout) view.findViewById(R.id.text_layout_1);
        firstRow.setOnClickListener(this);
        secondRow = (RelativeLayout) view.findViewById(R.id.text_layout_2);
        secondRow.setOnClickListener(this);
        thirdRow = (RelativeLayout) view.findViewById(R.id.text_layout_3);
        thirdRow.setOnClickListener(this);
        fourthRow = (RelativeLayout) view.findViewById(R.id.text_layout_4);
        fourthRow.setOnClickListener(this);

        firstText = (TextView) findViewById(R.id.text_tv1);
        secondText = (TextView) findViewById(R.id.text_tv2);
        thirdText = (TextView) findViewById(R.id.text_tv3);
        fourthText = (TextView) findViewById(R.id.text_tv4);

        firstHint = (TextView) findViewById(R.id.text_answer_prex_0);
        secondHint = (TextView) findViewById(R.id.text_answer_prex_1);
        thirdHint = (TextView) findViewById(R.id.text_answer_prex_2);
        fourthHint = (TextView) findViewById(R.id.text_answer_prex_3);

        // Index order A to D matches list order in setResurce, so option i lands in row i.
        rows = new RelativeLayout[]{firstRow, secondRow, thirdRow, fourthRow};
        texts = new TextView[]{firstText, secondText, thirdText, fourthText};

    }


    /**
     * 获取正确选项上的标记图片
     *
     * @return
     */
    public ImageView getCorrectImage() {

        try {
            for (RelativeLayout lay : rows) {
                AnswerItemModel model = (AnswerItemModel) lay.getTag();
                if (model.isCorret()) {
                    ImageView imgView = (ImageView) lay.getChildAt(2);
                    return imgView;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setEnabled(boolean b) {
        // Each row is disabled on its own, because a parent's enabled flag does not pass to its
        // children in Android.
        firstRow.setEnabled(b);
        secondRow.setEnabled(b);
        thirdRow.setEnabled(b);
        fourthRow.setEnabled(b);
        super.setEnabled(b);
    }


    /**
     * XML constructor: it inflates the plain layout and binds only rows and texts. Hints and the
     * scroll view are not bound, and no parent view is set here, so effects default to on.
     */
    public AnswerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = UiHelper.inflateView(context, R.layout.view_text_answer, this);

        firstRow = (RelativeLayout) view.findViewById(R.id.text_layout_1);
        firstRow.setOnClickListener(this);
        secondRow = (RelativeLayout) view.findViewById(R.id.text_layout_2);
        secondRow.setOnClickListener(this);
        thirdRow = (RelativeLayout) view.findViewById(R.id.text_layout_3);
        thirdRow.setOnClickListener(this);
        fourthRow = (RelativeLayout) view.findViewById(R.id.text_layout_4);
        fourthRow.setOnClickListener(this);

        firstText = (TextView) findViewById(R.id.text_tv1);
        secondText = (TextView) findViewById(R.id.text_tv2);
        thirdText = (TextView) findViewById(R.id.text_tv3);
        fourthText = (TextView) findViewById(R.id.text_tv4);

        rows = new RelativeLayout[]{firstRow, secondRow, thirdRow, fourthRow};
        texts = new TextView[]{firstText, secondText, thirdText, fourthText};

    }

    @SuppressWarnings("static-access")
    private void markAnswer(View v) {
        // Whatever the tag, clicking the fourth row makes its child 1 visible.
        if (v == rows[3]) {
            rows[3].getChildAt(1).setVisibility(View.VISIBLE);
        }
        // A row left untagged because setResurce had fewer than four options is ignored; onClick
        // still marks the view checked afterwards.
        if (v.getTag() == null) {
            Logger.debug("tag为空");
            return;
        }
        AnswerItemModel itemModel = (AnswerItemModel) v.getTag();

        boolean isRight = itemModel.isCorret();
        try {
            //单词Id
            int wordId = questionModel.getWordModel().getId();

            // Row layout assumed: child 0 is a LinearLayout whose child 1 is the option text, and
            // child 1 is the row's mark image.
            ImageView img = (ImageView) ((RelativeLayout) v).getChildAt(1);
            LinearLayout textlay = (LinearLayout) ((RelativeLayout) v).getChildAt(0);
            TextView mTvAnswer=(TextView) textlay.getChildAt(1);
            mTvAnswer.setTextColor(getResources().getColor(com.drasato.recite.R.color.white));

            // Fetched before branching but used only on a wrong pick.
            ImageView correctImg = getCorrectImage();

            //是否开启特效
            boolean playEffect = true;
            // With no parent, effects stay on; otherwise they follow isPracticeMode().
            if (exerciseView != null) {
                playEffect = exerciseView.isPracticeMode();
            }

            //用户选中错误答案的ID
            int wrongAnswerId = -1;

            if (!isRight) {// 回答错误
                // If no correct row exists, correctImg is null and throws before wrongAnswerId is
                // set, so that wrong pick still reports -1.
                try {
                    textlay.setBackgroundResource(ThemeResolver.resolveResId(SkinResource.answer_type4s1_items_wrong));
                    img.setImageResource(ThemeResolver.resolveResId(SkinResource.answer_wrong));
                    correctImg.setImageResource(ThemeResolver.resolveResId(SkinResource.answer_right));
                    correctImg.setVisibility(View.VISIBLE);
                    //用户选中的错误答案
                    wrongAnswerId = itemModel.getId();
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }

            } else {// 回答正确
                textlay.setBackgroundResource(ThemeResolver.resolveResId(SkinResource.answer_type4s1_items_correct));
                img.setImageResource(ThemeResolver.resolveResId(SkinResource.answer_right));
            }

            // The chosen row's own mark shows in both cases.
            img.setVisibility(View.VISIBLE);
            //判断是否开启特效
            if (playEffect) {
                // All result values go to the animation's listener, which receives the animated
                // view, instead of being reported here.
                startFeedbackAnimation(textlay, wordId, isRight, wrongAnswerId, itemModel.getName(), rightAnswerText);
                // 播放音效
                if (isRight) {
                    SoundEffectPlayer.getInstance().playPrimary();
                } else {
                    SoundEffectPlayer.getInstance().playSecondary();
                }
            } else {
                //不开启特效时，直接回调答题结果
                notifyAnswer(wordId, isRight, wrongAnswerId, itemModel.getName(), rightAnswerText);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startFeedbackAnimation(View v, final int wordId, final boolean result, final int wrongAnswerId, final String userAnswer, final String rightAnswer) {
        int animId = result ? R.anim.std_correct_item_feedback : R.anim.std_wrong_item_feedback;//动画Id
        Animation feedbackAnim = AnimationUtils.loadAnimation(getContext(), animId);
        feedbackAnim.setAnimationListener(new AnswerTextAnimationListener(this, wordId, result, wrongAnswerId, userAnswer, rightAnswer, v));
        v.startAnimation(feedbackAnim);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Makes a pick one-shot; the exit trace call before returning keeps enter and exit paired.
        if (isChecked()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Marking comes before setChecked and disabling, so markAnswer sees the row still enabled.
        markAnswer(v);
        setChecked(true);
        this.setEnabled(false);
        if (super.exerciseView != null) {
            WordExerciseBaseView wordExerciseParentView = super.exerciseView;
            wordExerciseParentView.setBtnEnabled(false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 回调方法，将题id，正确与否回馈给父级
     *
     * @param result
     */
    final void notifyAnswer(final int wordId, final boolean result, final int wrongAnswerId, final String userAnswer, final String rightAnswer) {
        if (resultCallback != null) {
            resultCallback.onResult(result, wrongAnswerId);
        }
        if (examAnswerListener != null) {
            examAnswerListener.onResult(wordId, result, userAnswer, rightAnswer);
        }

    }


    /**
     * 设置题目并填充前四个选项
     */
    public void setResurce(QuestionReslutModel qeuestion) {
        this.questionModel = qeuestion;
        List<AnswerItemModel> models = qeuestion.getQuestionModel().getList();
        if (models == null) {
            Logger.debug("答案为空");
            return;
        }

        try {
            // With five models, indices 0 to 3 fill rows A to D and index 4 is skipped.
            for (int i = 0; i < models.size(); i++) {
                if (i < 4) {
                    AnswerItemModel model = models.get(i);
                    if (model.isCorret()) {
                        if (StringUtils.isEmpty(model.getName())) {
                            model.setName("没有正确答案");
                        }
                        rightAnswerText = model.getName();
                    }
                    texts[i].setText(model.getName());
                    rows[i].setTag(model);
                }
            }
        } catch (Exception e) {
            Logger.debug("-" + e);
        }
    }

    public void setOnAnswerLisener(ResultCallback answerLisener) {
        this.resultCallback = answerLisener;
    }

    public void setExamAnswerListener(ToggleResultCallback examAnswerListener) {
        this.examAnswerListener = examAnswerListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.text_layout_1:
                highlightRow(v, event, firstText, firstHint);
                break;
            case R.id.text_layout_2:
                highlightRow(v, event, secondText, secondHint);
                break;
            case R.id.text_layout_3:
                highlightRow(v, event, thirdText, thirdHint);
                break;
            case R.id.text_layout_4:
                highlightRow(v, event, fourthText, fourthHint);
                break;
            default:
                break;
        }
        return false;
    }

    /*选中的Item高亮显示,超过边框高亮消失*/
    private void highlightRow(View v, MotionEvent event, TextView textView, TextView TopView) {
        Logger.debug("view.isFocused()" + v.isSelected());
        Rect rect;
        textView.setTextColor(getResources().getColor(R.color.sign_color));
        TopView.setTextColor(getResources().getColor(R.color.sign_color));
        // Coordinates from MotionEvent are relative to v, so the rectangle starts at 0,0.
        rect = new Rect(0, 0, v.getWidth(), v.getHeight());
        if (!rect.contains((int) event.getX(), (int) event.getY())) {
            textView.setTextColor(getResources().getColor(ThemeResolver
                    .resolveResId(ThemeColor.today_nocomplete_title_color)));
            TopView.setTextColor(getResources().getColor(ThemeResolver
                    .resolveResId(ThemeColor.today_nocomplete_title_color)));
        }
    }

}
