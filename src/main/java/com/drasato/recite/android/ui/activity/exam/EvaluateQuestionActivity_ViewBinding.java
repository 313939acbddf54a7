/*
 * Binds the question screen's list. The constructor finds the RecyclerView by id and stores it on
 * the activity, and unbind clears that field once, throwing if it is called again.
 */
package com.drasato.recite.android.ui.activity.exam;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;

public class EvaluateQuestionActivity_ViewBinding implements Unbinder {
    private EvaluateQuestionActivity target;

    public EvaluateQuestionActivity_ViewBinding(EvaluateQuestionActivity target, View source) {
        this.target = target;
        // Fails with the given description if the layout has no view with this id or the view
        // there is not a RecyclerView.
        target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EvaluateQuestionActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.questionList = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
