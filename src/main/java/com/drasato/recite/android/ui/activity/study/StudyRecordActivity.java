/*
 * Shows the user's study record screen: a head image from the launching intent, a ten-point trend
 * curve labelled with the last ten dates, cumulative day and word totals, collected and
 * error-prone word counts, one progress row per deck with an overall percentage, and a motto.
 * onCreate binds the views first. initContent then starts the asynchronous tasks whose callbacks
 * fill those views. showMotto runs last because mottoProvider is only created inside initContent.
 * The share button captures the scroll panel, hiding both buttons while the capture runs and
 * showing them again when it ends.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.core.study.DeckProgressTask;
import com.drasato.recite.android.core.study.FallibilityTask;
import com.drasato.recite.review.MottoManager;
import com.drasato.recite.review.ScrollViewCaptureTask;
import com.drasato.recite.android.core.study.StudyRecordTask;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.CurveView;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.models.vmodel.UserBaseDeck;
import com.drasato.recite.dbsync.StringUtils;

import java.util.List;

/**
 * 文件描述：学习记录界面
 */
public class StudyRecordActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "StudyRecordActivity";
    /**
     * Upper bound of the curve's value axis, passed to setAxisScale together with the step count
     * and the date labels.
     */
    private static final int CURVE_MAX_VALUE = 60;
    /**
     * 横坐标区间数
     */
    private static final int CURVE_STEP_COUNT = 10;
    private CurveView curveView;// 趋势图控件
    private LinearLayout deckListPanel;// 词库进度的面板
    private TextView totalWordsView;// 总共学习单词数控件
    private TextView totalTimeView; // 总共学习天数控件
    private TextView mottoChView; // 座右铭中文
    private TextView mottoEnView; // 座右铭英文
    private TextView fallibilityView;// 易错词控件
    private TextView collectCountView;// 收藏词数控件
    private ImageLoader imageLoader;
    /**
     * The whole scrollable content; shareRecord hands this view to the capture task.
     */
    private ScrollView scrollPanel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_record);
        // Order matters: initContent uses curveView and starts tasks whose callbacks write to the
        // bound views, and showMotto reads mottoProvider, which initContent assigns, so calling it
        // earlier would hit a null field.
        initViews();
        initContent();
        showMotto();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        curveView = (CurveView) findViewById(R.id.curveview);
        //设置点击事件监听的控件
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_share_record).setOnClickListener(this);
        totalWordsView = (TextView) findViewById(R.id.txtview_total_study_words);
        totalTimeView = (TextView) findViewById(R.id.txtview_total_study_time);
        mottoEnView = (TextView) findViewById(R.id.txtview_motto_en);
        mottoChView = (TextView) findViewById(R.id.txtview_motto_ch);
        fallibilityView = (TextView) findViewById(R.id.txtview_fallibility_count);
        collectCountView = (TextView) findViewById(R.id.txtview_collect_count);
        deckListPanel = (LinearLayout) findViewById(R.id.layer_decklist_panel);
        scrollPanel = (ScrollView) findViewById(R.id.layer_panel);
    }

    private void initContent() {
        imageLoader = new ImageLoader(this, R.drawable.anonymous);
        String imgUrl = getIntent().getStringExtra("user_head_url");
        // The head image is only requested when the intent carries a non-empty user_head_url;
        // otherwise the layout's own image stays.
        if (!StringUtils.isEmpty(imgUrl)) {
            ImageView headImg = (ImageView) findViewById(R.id.imgview_head);
            imageLoader.displayImage(imgUrl, headImg);
        }

        // 加载横坐标标签数据
        String[] labels = buildCurveLabels();
        // The axis is scaled with locally built date labels before any data arrives; the summary's
        // own labels are handed to setData later in updateCurve.
        curveView.setAxisScale(CURVE_MAX_VALUE, CURVE_STEP_COUNT, labels);
        mottoProvider = new MottoManager(this);
        // The fallibility, deck progress and record tasks are started one after another without
        // waiting, so their callbacks may update the screen in any order.
        loadSummaries();
        loadRecordData();
    }

    /**
     * 加载累计学习数据
     */
    private void loadRecordData() {
        // With a null summary only a warning is logged and the totals and curve keep their layout
        // defaults.
        StudyRecordTask task = new StudyRecordTask() {
            @Override protected void onRecordLoaded(RecordSummary summary) {
                if (summary == null) {
                    Logger.warn(TAG, "加载累计学习记录数据时，没有获取到正确数据");
                    return;
                }

                int totalDays = summary.getTotalTime();
                int totalWords = summary.getTotalWords();
                int[] curveValues = summary.getCurveValues();
                String[] curveLabels = summary.getCurveLabels();

                showTotals(totalDays, totalWords);
                updateCurve(curveValues, curveLabels);
            }
        };
        task.execute();
    }

    /**
     * 显示统计数据
     */
    private void showTotals(int days, int words) {
        // String.valueOf is needed because TextView.setText(int) would treat the number as a
        // string resource id.
        totalTimeView.setText(String.valueOf(days));
        totalWordsView.setText(String.valueOf(words));
    }

    /**
     * 更新趋势图
     *
     * @param data   每天对应的数据值
     * @param labels 每天对应的标签
     */
    private void updateCurve(int[] data, String[] labels) {
        // CurveView.setData takes labels first and values second, the reverse of this method's
        // parameters.
        curveView.setData(labels, data);
    }

    /**
     * 生成横坐标数据
     */
    private String[] buildCurveLabels() {
        // Uses the fully qualified game DateUtils because the imported DateUtils is a different
        // class.
        String[] labels = new String[CURVE_STEP_COUNT];

        for (int i = 0; i < CURVE_STEP_COUNT; i++) {
            // Fills from the end so the oldest date comes first: i = 0 (today) lands at index 9
            // and i = 9 (nine days ago) lands at index 0.
            labels[CURVE_STEP_COUNT - i - 1] = com.drasato.recite.game.util.DateUtils.getDateDaysAgo(i);
        }
        return labels;
    }

    /**
     * Assigned in initContent and read by showMotto.
     */
    private MottoManager mottoProvider;

    private void showMotto() {
        // getTranslation fills the Chinese view and getMotto the English one.
        String mottoCh = mottoProvider.getTranslation();
        String mottoEn = mottoProvider.getMotto();
        mottoChView.setText(mottoCh);
        mottoEnView.setText(mottoEn);
        Logger.debug("mylog", "============mottoCH: " + mottoCh + " ,mottoEN: " + mottoEn);
    }

    /**
     * 加载用户所有牌组的学习进度和易错，收藏等信息
     */
    private void loadSummaries() {
        loadFallibility();
        loadDeckProgress();
    }

    //加载易错词和收藏数量
    private void loadFallibility() {
        FallibilityTask fallibilityTask = new FallibilityTask() {
            @Override
            protected void onFallibilityLoaded(int[] fallibilityData) {
                super.onFallibilityLoaded(fallibilityData);
                // Index 0 holds the collected count and index 1 the error-prone count.
                if (fallibilityData.length > 0) {
                    collectCountView.setText("" + fallibilityData[0]);
                    fallibilityView.setText("" + fallibilityData[1]);
                }
            }
        };
        fallibilityTask.execute();
    }

    private void loadDeckProgress() {
        // 加载各词库学习记录数据
        DeckProgressTask task = new DeckProgressTask() {
            @Override
            protected void onPostExecute(List<UserBaseDeck> userBaseDecks) {
                Logger.debug("mylog", "==========showDeckProgressData=================userBaseDecks====" + userBaseDecks);
                super.onPostExecute(userBaseDecks);
                // A null result counts as zero decks, so no rows are added and the overall
                // percentage text keeps its layout value.
                int count = userBaseDecks == null ? 0 : userBaseDecks.size();

                if (count > 0) {
                    // Each deck appends a new row to deckListPanel after whatever it already
                    // holds.
                    for (int i = 0; i < count; i++) {
                        UserBaseDeck userBaseDeck = userBaseDecks.get(i);
                        View deckView = createDeckView(userBaseDeck);
                        deckListPanel.addView(deckView);
                    }

                    // 更新全部进度
                    TextView progressView = (TextView) findViewById(R.id.txtview_total_progress);
                    // Weighted by word counts: decks at 10/20 and 90/100 give 100 * 100 / 120 =
                    // 83, not the 70 an average of the two deck percentages would give.
                    int percent = calculatePercent(userBaseDecks);
                    progressView.setText(getString(R.string.str_percent_part_2, percent));
                }
            }
        };
        task.execute();
    }

    /**
     * 计算总进度百分比
     */
    private int calculatePercent(List<UserBaseDeck> deckProgressList) {
        int totalTask = 0;
        int totalFinished = 0;
        int percent = 0;
        int size = deckProgressList == null ? 0 : deckProgressList.size();

        for (int i = 0; i < size; i++) {
            UserBaseDeck deckProgress = deckProgressList.get(i);

            totalFinished += deckProgress.getCompleteCount();
            totalTask += deckProgress.getTotalCount();
        }

        if (totalTask != 0) {
            // Integer division truncates: 1 of 3 words gives 33. A zero total leaves percent at 0.
            percent = totalFinished * 100 / totalTask;
        }
        return percent;
    }

    /**
     * 创建某个牌组进度控件
     */
    private View createDeckView(UserBaseDeck record) {
        // Inflated without a parent, so the root layout parameters in the XML are ignored and
        // addView applies defaults.
        View itemView = LayoutInflater.from(this).inflate(R.layout.listitem_study_record_deck_progress, null);
        TextView deciNameView = (TextView) itemView.findViewById(R.id.txtview_deckName);

        deciNameView.setText(record.getBookName());
        TextView progressTimeView = (TextView) itemView.findViewById(R.id.txtview_progress_time);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        // Truncated per-deck percentage, 0 for an empty deck: 7 of 9 gives 700 / 9 = 77.
        int progress = record.getTotalCount() > 0 ? record.getCompleteCount() * 100 / record.getTotalCount() : 0;

        progressBar.setProgress(progress);

        // Finished needs a positive total, so an empty 0/0 deck takes the unfinished branch and
        // shows remaining days.
        if ((record.getTotalCount() > 0) && (record.getCompleteCount() >= record.getTotalCount())) {
            // 已经学完
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.study_record_finished_progressbar_bg));
            progressTimeView.setTextColor(getResources().getColor(R.color.color_f8b551));
            progressTimeView.setText(getString(R.string.finish_book));
        } else {
            // 没有学完
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.study_record_unfinish_progressbar_bg));
            progressTimeView.setTextColor(getResources().getColor(R.color.color_969696));
            // The finish time string is parsed as epoch milliseconds, and a non-numeric value
            // throws NumberFormatException. The day difference is measured from now, and a
            // negative result (finish date already passed) is clamped to 0 below.
            int remainDays = DateUtils.daysBetween(System.currentTimeMillis(), Long.valueOf(record.getFinishTime()), "yyyy-MM-dd");
            remainDays = remainDays < 0 ? 0 : remainDays;
            progressTimeView.setText(getString(R.string.remain_day_part, remainDays));
        }
        TextView progressValueView = (TextView) itemView.findViewById(R.id.txtview_progress_value);
        // Shows the raw complete and total counts through the str_percent_part format.
        progressValueView.setText(getString(R.string.str_percent_part, record.getCompleteCount(), record.getTotalCount()));
        return itemView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Each click is passed to VdsAgent before the switch. Ids other than the two buttons are
        // ignored.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share_record:
                shareRecord();
                break;
        }
    }

    private void shareRecord() {
        // The buttons are hidden in onPreExecute and shown again in onPostExecute, each after the
        // superclass step, so they are not visible while the scroll panel is captured.
        ScrollViewCaptureTask task = new ScrollViewCaptureTask(this, scrollPanel) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_share_record).setVisibility(View.INVISIBLE);
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_share_record).setVisibility(View.VISIBLE);
            }
        };
        task.execute();
        // The share event is tracked as soon as the task is started, not when the capture
        // completes.
        EventTracker.getInstance().trackEvent(StudyRecordActivity.this, "shareStudyRecord");
    }
}
