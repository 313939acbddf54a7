/*
 * Loads the evaluation questions for the tag id passed in the intent and shows them in a
 * RecyclerView. onCreate binds the views, reads the "tagId" extra and asks the presenter for the
 * questions. The presenter answers through showQuestion, which builds the layout manager and an
 * adapter that shows a header and a closing footer.
 */
package com.drasato.recite.android.ui.activity.exam;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.view.EvaluateView;
import com.drasato.recite.login.EvaluatePresenter;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.adapter.QuestionAdapter;
import com.drasato.recite.android.ui.views.widget.pull.layoutmanager.MyLinearLayoutManager;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.models.model.EvaluateQuestion;

public class EvaluateQuestionActivity extends BaseActivity implements EvaluateView {

    @BindView(R.id.question_list)
    RecyclerView questionList;
    private EvaluatePresenter presenter = new EvaluatePresenter(this);

    @Override
    public void showQuestion(EvaluateQuestion.QuestionData question) {
        // The layout manager is set before the adapter, and a new one is made on every
        // showQuestion call.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        questionList.setLayoutManager(layoutManager);
        QuestionAdapter adapter = new QuestionAdapter(this, question);
        // The title header and the submit footer (the no-more-data slot) around the questions.
        adapter.setHeaderVisible(true);
        adapter.setLoadMoreVisible(true);
        // Marking the footer as no-more-data keeps it in its final state instead of asking for
        // another page.
        adapter.setNoMoreData(true);
        questionList.setAdapter(adapter);
    }

    @Override
    public void showLoadError() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_question);
        ButterKnife.bind(this);
        // The default of -1 when "tagId" is missing is passed to the presenter unchanged.
        int tagId = getIntent().getIntExtra("tagId", -1);
        presenter.loadQuestion(tagId);
        // The page view is tracked after the load request starts.
        EventTracker.getInstance().track(this, "myWordEvaluatePage");
    }

}
