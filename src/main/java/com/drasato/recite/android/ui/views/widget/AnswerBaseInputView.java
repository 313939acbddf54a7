/*
 * Base for typed-answer views: it holds the widgets a subclass binds after inflating, the expected
 * word, and two optional result listeners. Listener objects for editor action, Enter key, click
 * and text change are built at field initialisation with this view and left for subclasses to
 * attach. markResult locks the input and shows right or wrong styling, notifyResult forwards an
 * outcome to whichever listeners are set, and setBtnEnable toggles the confirm and skip buttons.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.login2.ToggleResultCallback;
import com.drasato.recite.models.model.WordModel;

public class AnswerBaseInputView extends AnswerTypeBaseView {

    protected TextView jumpButton;
    protected EditText answerInput;
    protected TextView confirmButton;
    protected ImageView cornerImage;
    protected LinearLayout containerLayout;
    protected TestWordView.ResultListener answerResultListener;
    protected ToggleResultCallback examAnswerListener;

    protected WordModel wordModel;
    protected String rightAnswer;

    /**
     * Built during field initialisation, which finishes before a subclass constructor body runs,
     * so subclass init code can attach them at once.
     */
    protected TextView.OnEditorActionListener editorActionListener = new AnswerEditorActionListener(this);
    protected View.OnKeyListener keyListener = new AnswerEnterKeyListener(this);
    protected View.OnClickListener clickListener = new AnswerSubmitClickListener(this);
    protected TextWatcher textWatcher = new AnswerInputWatcher(this);

    public AnswerBaseInputView(final Context context) {
        super(context);
    }

    public AnswerBaseInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * word must be non-null; its text is cached in rightAnswer next to the model.
     */
    public void setRightAnswer(WordModel word) {
        this.wordModel = word;
        this.rightAnswer = word.getWord();
    }

    public void setAnswerResultListener(TestWordView.ResultListener l) {
        this.answerResultListener = l;
    }

    public void setExamAnswerListener(ToggleResultCallback examAnswerListener) {
        this.examAnswerListener = examAnswerListener;
    }

    /**
     * true means correct. Hiding confirm with INVISIBLE keeps its layout space, and disabling the
     * input stops further edits. The text takes the theme's right or wrong colour and the corner
     * image shows the matching drawable. Unlike setBtnEnable there are no null checks, so the
     * subclass must have bound confirmButton, answerInput and cornerImage.
     */
    final void markResult(boolean value) {
        int imageResId = value ? R.drawable.answer_base_input_image_res_id : R.drawable.answer_base_input_image_res_id_2;
        confirmButton.setVisibility(View.INVISIBLE);
        answerInput.setEnabled(false);
        if (value) {
            answerInput.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.txt_answer_input_color_right)));
        } else {
            answerInput.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.txt_answer_input_color_wrong)));
        }
        cornerImage.setVisibility(View.VISIBLE);
        cornerImage.setImageResource(imageResId);
    }

    /**
     * 回调答题结果
     *
     * @param result
     */
    final void notifyResult(final int wordId, final boolean result, final String userAnswer, final String rightAnswer) {
        // The two listeners are independent: a test listener gets only the boolean, while an exam
        // listener also gets the word id and both answer strings.
        if (answerResultListener != null) {
            answerResultListener.onResult(result);
        }
        if (examAnswerListener != null) {
            examAnswerListener.onResult(wordId, result, userAnswer, rightAnswer);
        }
    }

    /**
     * 设置是否显示跳过
     */
    public void setJumpBtnVisiable(int visiable){
        // Takes a View visibility constant; the null check covers a subclass that has not bound a
        // skip button.
        if(jumpButton!=null){
            jumpButton.setVisibility(visiable);
        }
    }

    final void setBtnEnable(boolean value) {
        if (confirmButton != null) {
            confirmButton.setEnabled(value);
        }
        if (jumpButton != null) {
            jumpButton.setEnabled(value);
        }
    }

}
