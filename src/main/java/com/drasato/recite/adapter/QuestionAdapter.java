/*
 * Shows an evaluation as a title header, one card per question with its options as radio buttons
 * in a flex group, and a submit footer. State shared with the listeners lives on the adapter: the
 * question data, the answers map filled by OptionCheckListener, and the submit text view taken
 * from the footer holder. ExamSubmitListener reads these fields through each holder's adapter
 * reference to build and send the answers.
 */
package com.drasato.recite.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drasato.recite.dbsync.DensityUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.FlexRadioGroup;
import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.models.model.EvaluateQuestion;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.ListUtils;

import java.util.HashMap;
import java.util.List;

public class QuestionAdapter extends BaseLoadMoreAdapter {

    /**
     * Used for inflating, and handed on as the context for analytics and navigation on submit.
     */
    Activity activity;

    /**
     * 评估题提交按钮
     */
    TextView submitText;

    /**
     * Its question list sets both the content row count and the number of answers needed before
     * submit is enabled.
     */
    EvaluateQuestion.QuestionData questionData;
    //记录问题对应的答案id
    HashMap<Integer, Integer> answers;

    private int itemWidth;
    /**
     * The 5 is only a starting value; the constructor replaces it with the converted 4 dp.
     */
    private int margin = 5;

    public QuestionAdapter(Activity activity, EvaluateQuestion.QuestionData questionData) {
        this.activity = activity;
        this.questionData = questionData;
        margin = DensityUtils.dp2px(activity, 4.0F);
        int width = DensityUtils.getScreenWidth(activity);//获得屏幕宽度
        // Width of each option button, with room for twenty margins taken off before halving. A
        // margin of 12 px on a 1080 px screen gives (1080 - 240) / 2 = 420.
        itemWidth = (width - margin * 5 * 4) / 2;
        answers = new HashMap<>();
    }

    @Override
    public int getContentItemCount() {
        return questionData.getQuestions().size();
    }

    @Override
    protected BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent; each holder's bind then gives its container MATCH_PARENT
        // width and WRAP_CONTENT height.
        View view = LayoutInflater.from(activity).inflate(R.layout.evaluate_question_item, null);
        return new QuestionHolder(view);
    }

    @Override
    protected BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.evaluate_question_title_item, null);
        return new TitleHolder(view);
    }

    @Override
    protected BaseViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.evaluate_question_submit_item, null);
        return new SubmitHolder(view);
    }


    private class TitleHolder extends BaseViewHolder {
        private View container;
        private TextView titleText;

        public TitleHolder(View itemView) {

            super(itemView);
            container = itemView.findViewById(R.id.title_content);
            titleText = (TextView) itemView.findViewById(R.id.title_txt);
        }

        @Override
        public void bind(int position) {

            titleText.setText(questionData.getTitle());
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    class QuestionHolder extends BaseViewHolder {

        // lets the option listener reach the enclosing adapter
        final QuestionAdapter adapter = QuestionAdapter.this;
        FlexRadioGroup optionGroup;
        private View container;
        private TextView questionText;

        public QuestionHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.question_content);
            questionText = (TextView) itemView.findViewById(R.id.question_txt);
            optionGroup = itemView.findViewById(R.id.radio_group);
        }

        @Override
        public void bind(int position) {

            // Returns early when ListUtils reports no questions, leaving the row as it was last
            // bound.
            if (ListUtils.isEmpty(questionData.getQuestions())) {
                return;
            }
            EvaluateQuestion.Question question = questionData.getQuestions().get(position);
            questionText.setText(question.getQuestion());
            // Old buttons are cleared first, or recycled rows would pile up options from earlier
            // questions.
            optionGroup.removeAllViews();
            addOptionButtons(question.getOptions(), optionGroup);
            // A fresh listener ties this holder to the current question, so each pick is recorded
            // under the right question id.
            OptionCheckListener onCheckedIdChangeListener = new OptionCheckListener(this, question);
            optionGroup.setOnCheckedChangeListener(onCheckedIdChangeListener);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    class SubmitHolder extends BaseViewHolder {
        // lets the submit listener reach the enclosing adapter
        final QuestionAdapter adapter = QuestionAdapter.this;
        private View container;
        private TextView text;

        public SubmitHolder(View itemView) {

            super(itemView);
            container = itemView.findViewById(R.id.submit_content);
            text = (TextView) itemView.findViewById(R.id.submit_txt);
            // Publishes the footer's text view to the adapter so OptionCheckListener can toggle
            // its enabled state. submitText stays null until this holder is built.
            submitText = text;
        }

        @Override
        public void bind(int position) {

            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The submit listener gets this holder and reaches answers, questionData and activity
            // through its adapter field.
            submitText.setOnClickListener(new ExamSubmitListener(this));
        }
    }

    private void addOptionButtons(List<EvaluateQuestion.Option> filters, FlexRadioGroup group) {
        for (int i = 0; i < filters.size(); i++) {
            EvaluateQuestion.Option filter = filters.get(i);
            RadioButton rb = createOptionButton(filter);
            group.addView(rb);
        }
    }

    private RadioButton createOptionButton(EvaluateQuestion.Option filter) {

        RadioButton rb;
        rb = (RadioButton) activity.getLayoutInflater().inflate(R.layout.view_scroll_rb, null);
        rb.setText(filter.getOptionContent());
        // The option is stored as the tag, which OptionCheckListener reads back to get the chosen
        // option id.
        rb.setTag(filter);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        rb.setLayoutParams(lp);

        return rb;
    }
}
