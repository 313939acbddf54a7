package com.drasato.recite.android.ui.activity.exam;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.contract.QuestionView;
import com.drasato.recite.android.presenter.QuestionPresenter;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.adapter.QuestionAdapter;
import com.drasato.recite.android.ui.views.widget.pull.layoutmanager.MyLinearLayoutManager;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.models.model.EvaluateQuestion;

/**
 * Questions for one tag. The tag id comes from the "tagId" extra.
 */
public class EvaluateQuestionActivity extends BaseActivity implements QuestionView {

    @BindView
    RecyclerView questionList;
    private QuestionPresenter presenter = new QuestionPresenter(this);

    @Override
    public void showQuestions(EvaluateQuestion.QuestionData question) {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        // The layout manager and adapter are replaced on every call.
        questionList.setLayoutManager(layoutManager);
        QuestionAdapter adapter = new QuestionAdapter(this, question);
        // The flags are set before setAdapter so the first bind already uses them.
        adapter.setSelectable(true);
        adapter.setShowTips(true);
        adapter.setEnableDelete(true);
        questionList.setAdapter(adapter);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_question);
        ButterKnife.bind(this);
        // Yields -1 when the extra is absent. That value is passed to the presenter unchanged.
        int tagId = getIntent().getIntExtra("tagId", -1);
        presenter.loadQuestions(tagId);
        EventTracker.getInstance().track(this, "myWordEvaluatePage");
    }

}
