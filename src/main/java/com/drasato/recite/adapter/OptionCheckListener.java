/*
 * Records the option chosen for one evaluation question in the adapter's shared answers map. It
 * enables the submit button only once every question has an answer.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.drasato.recite.android.ui.views.widget.FlexRadioGroup;
import com.drasato.recite.models.model.EvaluateQuestion;

class OptionCheckListener implements FlexRadioGroup.OnCheckedIdChangeListener {

    final QuestionAdapter.QuestionHolder holder;
    final EvaluateQuestion.Question question;

    OptionCheckListener(QuestionAdapter.QuestionHolder holder, EvaluateQuestion.Question question) {
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onCheckedIdChanged(int checkedId) {

        View checked = holder.optionGroup.findViewById(checkedId);
        // The option object comes from the tag set on each radio button when the adapter created
        // it.
        EvaluateQuestion.Option checkedOption = (EvaluateQuestion.Option) checked.getTag();
        holder.adapter.answers.remove(question.getQuestionId());
        holder.adapter.answers.put(question.getQuestionId(), checkedOption.getOptionId());
        if (holder.adapter.submitText != null) {
            // With 10 questions, 9 answers leave submit disabled and the tenth enables it. Picking
            // again for the same question keeps the count, because its key is replaced.
            if (holder.adapter.answers.size() == holder.adapter.questionData.getQuestions().size()) {
                holder.adapter.submitText.setEnabled(true);
            } else {
                holder.adapter.submitText.setEnabled(false);
            }

        }
    }
}
