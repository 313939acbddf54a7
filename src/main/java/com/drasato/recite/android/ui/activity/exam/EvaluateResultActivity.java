/*
 * Submits an assessment's answers and shows the returned result text, a suggested learning method,
 * and up to two recommended vocabulary plans as tabbed pages. onCreate reads assessmentId, answers
 * and isShowFooter from the intent, then calls submitExam. The presenter replies through
 * showExamResult, which fills the two text views, builds one fragment per plan, binds the pager
 * and tab strip, and toggles the drag layout's top view shortly afterwards. The showFooter field
 * is set before submission and copied into every fragment's arguments.
 */
package com.drasato.recite.android.ui.activity.exam;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.view.ExamResultView;
import com.drasato.recite.login.ExamPresenter;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.fragment.study.BaseFragment;
import com.drasato.recite.android.ui.fragment.study.EvaluateVocabularyFragment;
import com.drasato.recite.android.ui.views.widget.DragTopLayout;
import com.drasato.recite.android.ui.views.widget.PagerSlidingTabStrip;
import com.drasato.recite.android.ui.views.widget.DashedUnderlineSpan;
import com.drasato.recite.android.ui.views.widget.FragmentListPagerAdapter;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.models.model.ExamResultModel;
import com.drasato.recite.dbsync.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaluateResultActivity extends BaseActivity implements ExamResultView {

    @BindView(R.id.result_view) TextView resultView;
    @BindView(R.id.method_view) TextView methodView;
    @BindView(R.id.pager) ViewPager viewPager;
    @BindView(R.id.drag_layout) DragTopLayout tabLayout;
    @BindView(R.id.pagerTab) PagerSlidingTabStrip tabStrip;

    private ExamPresenter presenter = new ExamPresenter(this);
    /**
     * Defaults to true. onCreate overwrites it from the intent before submitExam is called, so
     * fragments built later see the caller's value.
     */
    private boolean showFooter = true;

    /**
     * Packs the fragment tag, page title, scheme and the current showFooter value into a Bundle.
     * showFooter must therefore be set before this runs.
     */
    private Bundle createArguments(String TAG, String title, ExamResultModel.ExamScheme schemes) {
        Bundle args = new Bundle();
        args.putString("TAG", TAG);
        args.putString("title", title);
        args.putSerializable("vocabulary", schemes);
        args.putBoolean("isShowFooter", showFooter);
        return args;
    }

    private List<BaseFragment> buildFragments(ExamResultModel data) {
        // Returns null when there are no schemes, and that null is handed to the pager adapter.
        if (ListUtils.isEmpty(data.getData().getSchemes())) return null;
        int schemesSize = data.getData().getSchemes().size();
        List<BaseFragment> fragments = new ArrayList<>();
        // A non-null first scheme gets title recommend_1, or recommend when it is the only scheme.
        // For example, 2 schemes give pages titled recommend_1 and recommend_2, while 1 scheme
        // gives one page titled recommend. If the first entry is null, only the second page is
        // built. Schemes after the second are ignored.
        if (data.getData().getSchemes().get(0) != null) {
            String title1 = getString(R.string.recommend_1);
            if (schemesSize == 1) title1 = getString(R.string.recommend);
            BaseFragment fragment1 = EvaluateVocabularyFragment.newInstance();
            fragment1.setArguments(createArguments("ExamVocabularyFragment1", title1, data.getData().getSchemes().get(0)));
            fragments.add(fragment1);
        }
        if (schemesSize > 1 && data.getData().getSchemes().get(1) != null) {
            BaseFragment fragment2 = EvaluateVocabularyFragment.newInstance();
            fragment2.setArguments(createArguments("ExamVocabularyFragment2", getString(R.string.recommend_2), data.getData().getSchemes().get(1)));
            fragments.add(fragment2);
        }
        return fragments;
    }

    private void setIndentedText(TextView view, String value) {
        // Puts a two-character prefix before the value and paints just those characters
        // transparent (span 0 to 2). The text then looks indented by two characters' width.
        SpannableStringBuilder builder = new SpannableStringBuilder("缩进" + value);
        builder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    private void setDashedIndentText(TextView view, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder("缩进" + value);
        int length = builder.length();
        DashedUnderlineSpan dashedUnderlineSpan = new DashedUnderlineSpan(
                view, getResources().getColor(R.color.color_ff8a00),
                getResources().getDimension(R.dimen.dus_stroke_thickness),
                getResources().getDimension(R.dimen.dus_dash_path),
                getResources().getDimension(R.dimen.dus_offset_y),
                getResources().getDimension(R.dimen.dus_spacing_extra));
        // The dashed underline covers the whole text, hidden prefix included. The transparent
        // color span is then laid over the first two characters only.
        builder.setSpan(dashedUnderlineSpan, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void showExamResult(ExamResultModel data) {
        setIndentedText(resultView, data.getData().getResult());
        setDashedIndentText(methodView, data.getData().getLearnMethod());

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
                getResources(), buildFragments(data));
        viewPager.setAdapter(adapter);
        //绑定ViewPager
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only pages 0 and 1 are tracked, matching the two plans that buildFragments can
                // create.
                switch (position) {
                    case 0:
                        EventTracker.getInstance().track(EvaluateResultActivity.this, "myWordEvaluateRecomPlanA");
                        break;
                    case 1:
                        EventTracker.getInstance().track(EvaluateResultActivity.this, "myWordEvaluateRecomPlanB");
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The top view is toggled 100 ms later through a Handler on the thread that ran
        // showExamResult.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.toggleTopView();
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        ButterKnife.bind(this);
        // assessmentId defaults to 0 when the extra is missing, and answers may be null.
        int assessmentId = getIntent().getIntExtra("assessmentId", 0);
        String answers = getIntent().getStringExtra("answers");
        showFooter = getIntent().getBooleanExtra("isShowFooter", true);
        presenter.submitExam(assessmentId, answers);
        EventTracker.getInstance().track(this, "myWordEvaluateRecom");
    }

}
