/*
 * Lets the user choose curve-based review or listening review, and shows review counts and a
 * calendar of review days. Every onResume starts a background task that prepares review data in
 * DeckService and fills maxReviewCount, everydayDataList and a fresh ReviewCounts. onPostExecute
 * then stores the counts in reviewStats on the UI thread and fills the views. Until the first task
 * finishes, reviewStats is null and a curve-review tap does nothing. A curve-review tap has
 * DeckService load more or refresh, depending on whether the user already reviewed today, and then
 * opens the study screen.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.listenstudy.ActivityListenStudy;
import com.drasato.recite.android.ui.views.adapter.EverydayAdapter;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.model.EverydayData;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Description: 复习方式选择类,包含两种复习方式的选择 ，曲线复习，听力学习测试两种方式</p>
 */
public class ReviewModelSelActivity extends BaseActivity implements View.OnClickListener {

    private GridView calendarGrid;
    private EverydayAdapter calendarAdapter;
    private List<EverydayData> everydayDataList;
    /**
     * Value under the "max" key of the review count map, shown as the listening review total.
     */
    private int maxReviewCount;
    /**
     * Written only in onPostExecute, so it changes on the UI thread where onClick reads it.
     */
    private ReviewCounts reviewStats;
    private AdapterView.OnItemClickListener calendarItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // Only calendar days that have data open the calendar review, with that day's id list
            // and the current book.
            EverydayData data = everydayDataList.get(position);
            if(data.hasData()) {
                EventTracker.getInstance().trackEvent(ReviewModelSelActivity.this,"clickCalendar");
                ArrayList<Integer> datas = data.getDatas();
                ActivityNavigator.openCalendarReview(ReviewModelSelActivity.this, datas, AppContextHolder.getCurrentBookId());
            }
        }
    };

    private void initViews() {
        findViewById(R.id.layer_retention_curve_mode).setOnClickListener(this);
        findViewById(R.id.layer_listen_study_mode).setOnClickListener(this);

        calendarGrid = (GridView) findViewById(R.id.gridview_everyday);
        calendarGrid.setOnItemClickListener(calendarItemClickListener);

        showGuideLayer();
    }

    /**
     * Builds a new calendar adapter on each load and fills both count texts. The result argument
     * is not read; the counts come from reviewStats.
     */
    private void showReviewCounts(ReviewLoadResult result) {
        calendarAdapter = new EverydayAdapter(this, everydayDataList);
        calendarGrid.setAdapter(calendarAdapter);

        TextView testReviewCountView = (TextView) findViewById(R.id.txtview_retention_curve_review_count);
        String testReviewCountText;
        View continueLearn = findViewById(R.id.txtview_review_continue);
        // After a review today the text shows the reviewed count. The continue hint appears only
        // when at least 100 were reviewed and more are pending, e.g. 120 reviewed with 15 pending.
        if (reviewStats.isReviewedToday()) {
            int reviewedCount = reviewStats.getReviewedCount();
            testReviewCountText = getString(R.string.today_reviewed_count, reviewedCount);
            if (reviewedCount >= 100) {
                if (reviewStats.getPendingReviewCount() > 0) {
                    continueLearn.setVisibility(View.VISIBLE);
                } else {
                    continueLearn.setVisibility(View.GONE);
                }
            } else {
                continueLearn.setVisibility(View.GONE);
            }
        } else {
            int pendingReviewCount = reviewStats.getPendingReviewCount();
            // Before any review today the suggestion is capped at 100: 250 pending shows the
            // suggest text with 100, while 30 pending shows 30.
            if(pendingReviewCount > 100){
                testReviewCountText = getString(R.string.today_suggest_review_count,100);
            }else {
                testReviewCountText = getString(R.string.today_review_count, pendingReviewCount);
            }
            continueLearn.setVisibility(View.GONE);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(testReviewCountText);
        // The bold part runs from the first colon up to, but not including, the last character.
        // The format string must contain a colon, since indexOf otherwise returns -1 and setSpan
        // rejects a negative start.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), testReviewCountText.indexOf(":"), testReviewCountText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        testReviewCountView.setText(ssb);

        //显示听力复习页面中的复习数量
        TextView listenTestReviewCountView = (TextView) findViewById(R.id.txtview_listen_review_count);
        // The listening total uses the same colon-based bold span.
        String listenTestReviewCountText = getString(R.string.all_review_count, maxReviewCount);
        SpannableStringBuilder listenSSB = new SpannableStringBuilder(listenTestReviewCountText);
        listenSSB.setSpan(new StyleSpan(Typeface.BOLD), listenTestReviewCountText.indexOf(":"), listenTestReviewCountText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        listenTestReviewCountView.setText(listenSSB);
    }

    private void initExtra() {
    }


    /**
     * Creates a new task on each call from onResume, so the counts refresh every time the page
     * returns to the front.
     */
    private void loadReviewData(){
        AsyncTask<Void, Integer, ReviewLoadResult> task = new AsyncTask<Void, Integer, ReviewLoadResult>() {
            // Holds the counts built on the worker thread until onPostExecute passes them to the
            // activity.
            private ReviewCounts loaded;
            @Override
            protected ReviewLoadResult doInBackground(Void... params) {
                // prepareReviewData runs before any count is read from DeckService.
                DeckService.getInstance().prepareReviewData();
                int userId = AppContextHolder.getUserId();
                HashMap<String, Integer> hashMap = DeckService.getInstance().getReviewCountMap(userId);
                if (hashMap != null) {
                    // When the map is null, maxReviewCount keeps its previous value.
                    maxReviewCount = hashMap.get("max");
                }
                //获取日历数据
                everydayDataList = DeckService.getInstance().getEverydayDataList();
                //复习部分
                ReviewCounts reviewStats = loaded = new ReviewCounts();
                boolean isReviewedToday = DeckService.getInstance().isReviewedToday();
                reviewStats.setReviewedToday(isReviewedToday);

                //已复习数量，起始时间以秒为单位
                String startTimeStamp = String.valueOf(Long.valueOf(DeckService.getInstance().getReviewStartTime()) / 1000);
                int reviewCount = DeckService.getInstance().getStudyCount(ReviewMode.REVIEW, startTimeStamp);
                reviewStats.setReviewedCount(reviewCount);

                //获取复习数量
                int getReviewPushCount = DeckService.getInstance().getReviewPushCount();
                reviewStats.setPendingReviewCount(getReviewPushCount);

                // The task returns null; the counts travel through the loaded field instead.
                return null;
            }

            @Override
            protected void onPostExecute(ReviewLoadResult result) {
                super.onPostExecute(result);
                // Stored here so that reviewStats is written on the UI thread.
                reviewStats = loaded;
                showReviewCounts(result);
            }
        };
        task.execute();
    }

    //加载结果占位类
    class ReviewLoadResult {
    }


    /**
     * Holds the pending count, the reviewed-today flag and the reviewed count of one load.
     */
    class ReviewCounts {
        //复习推送数量
        private int pendingCount;
        //当日是否已经复习
        private boolean reviewedToday;
        //已复习数量
        private int reviewedCount;

        public int getPendingReviewCount() {
            return pendingCount;
        }

        public void setPendingReviewCount(int pendingCount) {
            this.pendingCount = pendingCount;
        }

        public void setReviewedToday(boolean reviewedToday) {
            this.reviewedToday = reviewedToday;
        }

        public boolean isReviewedToday() {
            return reviewedToday;
        }

        public int getReviewedCount() {
            return reviewedCount;
        }

        public void setReviewedCount(int reviewedCount) {
            this.reviewedCount = reviewedCount;
        }
    }

    private void showGuideLayer() {
        GuideHelper.showGuide(this, "review_model_options", 1, 1, R.layout.guide_word_review_model_layer);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch(view.getId()){
            case R.id.layer_retention_curve_mode:
                EventTracker.getInstance().trackEvent(ReviewModelSelActivity.this,"clickCurvereview");
                // Taps before the first load completes do nothing because reviewStats is still
                // null.
                if (reviewStats != null) {
                    if (reviewStats.getPendingReviewCount() > 0) {

                        //获取应该复习数量
                        int getReviewCount = DeckService.getInstance().getReviewPushCount();
                        // The push count is read again here instead of using the cached pending
                        // count; if it is now zero, nothing opens.
                        if (getReviewCount != 0) {
                            //判断是已经复习了一次
                            if (reviewStats.isReviewedToday()) {
                                //进行加载更多
                                DeckService.getInstance().prepareReview(PlanAction.LoadMoreReview,AppContextHolder.getUserId());
                            } else {
                                //进行清空数据刷新
                                DeckService.getInstance().prepareReview(PlanAction.RefreshReview,AppContextHolder.getUserId());
                            }
                            // The study screen opens only after DeckService has been prepared:
                            // LoadMoreReview after a review today, RefreshReview otherwise.
                            ActivityNavigator.openStudy(ReviewModelSelActivity.this, false);
                        }
                    } else {
                        // With no pending reviews, a toast is shown instead of opening a screen.
                        UiHelper.show(getResources().getString(R.string.toast_hasNoReview));
                    }
                }
                break;
            case R.id.layer_listen_study_mode:
                EventTracker.getInstance().trackEvent(ReviewModelSelActivity.this,"clickListenreview");
                // Listening review opens directly, with no count check.
                startActivity(new Intent(this,ActivityListenStudy.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置页面ID
        this.setSunView(ThemeResource.ActivityReviewModelSel, this);
        initViews();
        initExtra();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data reload on every resume rather than in onCreate, so the counts are current after
        // the user returns from a review.
        loadReviewData();
    }
}
