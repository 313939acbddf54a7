package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 作答方式基础控件
 */
public class AnswerTypeBaseView extends LinearLayout {

    /**
     * Shared checked flag for answer-type options; the spelling listener clears it with
     * setChecked(false) after a wrong answer.
     */
    protected boolean checked;
    protected WordExerciseBaseView exerciseView;

    public AnswerTypeBaseView(Context context) {
        super(context);
    }

    public AnswerTypeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    /** An answer type counts as answered once it is checked (set when the buttons are disabled). */
    public boolean isAnswered() {
        return checked;
    }
}
