/*
 * Shows two paged word lists for the current book: today's review words and mastered words. Each
 * list sits under its own tab with a recycler, an empty-state view and a swipe-refresh layout
 * whose spinner only the code starts. onCreate builds the views and starts a LoadWordsTask for
 * review page 0 with a progress dialog. Each task fetches one page of PAGE_SIZE entries off the
 * main thread and then either rebuilds that tab's list or appends to it, depending on whether the
 * tab's spinner is showing. Both paths regroup entries by date through groupByDate, which rewrites
 * the shared word and date lists in place.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
import com.drasato.recite.android.ui.views.adapter.StudyWordAdapter;
import com.drasato.recite.login2.OnItemClickListener;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.SwipeView;
import com.drasato.recite.android.ui.views.widget.WrapContentLinearLayoutManager;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.WordListType;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.service.SettingsManager;
import com.drasato.recite.models.model.ETCModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看进度页面
 */
public class StudiedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * 下拉刷新
     **/
    private SwipeRefreshLayout masterRefresh;
    /**
     * Both refresh layouts have the pull gesture turned off in initViews. Their isRefreshing state
     * marks a load-more in progress and decides, in onPostExecute, whether a page is appended or
     * the list is rebuilt.
     */
    private SwipeRefreshLayout reviewRefresh;

    /**
     * 今天复习的
     **/
    RecyclerView reviewRecycler;

    /**
     * Container for the review tab's content; the tab handlers show it or masterLayout and hide
     * the other.
     */
    View reviewLayout;

    /**
     * 已掌握的
     **/
    RecyclerView masterRecycler;
    View masterLayout;
    /**
     * Filled by getSetModel on first use and never refetched afterwards while this activity lives.
     */
    private SetModel setModel;

    /**
     * 今天复习的
     **/
    TextView reviewTab;
    ImageView reviewIndicator;
    /**
     * 已掌握的
     **/
    TextView masterTab;
    /**
     * The indicators also record which tab is selected: showReviewList and showMasterList check
     * their visibility before switching layouts.
     */
    ImageView masterIndicator;

    /**
     * Created in showMasterList only once a non-empty mastered page arrives; appendMasterWords and
     * the item click listener rely on it existing.
     */
    private StudyWordAdapter masterAdapter;

    private StudyWordAdapter reviewAdapter;

    /**
     * Lists handed to the adapters. groupByDate inserts header entries of type 1 into them, so
     * adapter positions count headers too.
     */
    List<WordEtcModel> reviewWords;
    List<WordEtcModel> masterWords;

    /**
     * Empty-state views, shown only when page 0 comes back empty.
     */
    View masterNoWord;
    View reviewNoWord;

    /**
     * Last visible adapter position. Whichever list's onScrolled ran most recently writes it, and
     * both scroll listeners read it to detect reaching the end.
     */
    private int lastVisiblePosition;

    /**
     * Page length requested from fetchEtcModels; a page shorter than this marks the end of that
     * list.
     */
    public final int PAGE_SIZE = 10;

    /**
     * Zero-based page indexes, advanced by the scroll listeners before each load-more.
     */
    public int reviewPage = 0;
    public int masterPage = 0;

    /**
     * 所有的SwipeView
     **/
    private ArrayList<SwipeView> swipeViews = new ArrayList<SwipeView>();

    /**
     * Set when a mastered word is removed, so the review tab rebuilds its list from page 0 the
     * next time it is tapped.
     */
    private boolean needsReload = false;

    /**
     * Dates that already have a header in the matching word list; groupByDate clears and refills
     * them on every call.
     */
    List<String> reviewDates = new ArrayList<String>();
    List<String> masterDates = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the themed layout; this must run before initViews, which looks up views from it.
        setSunView(ThemeResource.ActivityStudied, this);

        initViews();
        // Only the review tab is loaded at start; the mastered list loads on the first tap of its
        // tab.
        loadInitialData();

    }

    /**
     * Fetches the current set model from SettingsManager on the first call and returns the cached
     * one after that.
     */
    private SetModel getSetModel() {
        if (setModel == null) {
            setModel = SettingsManager.getInstance().getCurrentSetModel();
        }
        return setModel;
    }

    /**
     * Copies the set model's isWordChinese flag onto every non-null entry and returns the same
     * list. A null list is returned as null with nothing done.
     */
    private List<WordEtcModel> applyIntroFlag(List<WordEtcModel> result) {
        boolean isWordChinese = getSetModel().isWordChinese();
        int size = result == null ? 0 : result.size();
        WordEtcModel model;
        for (int i = 0; i < size; i++) {
            model = result.get(i);
            if (model != null) {
                model.setIsShowintroudce(isWordChinese);
            }
        }
        return result;
    }

    private void initViews() {
        reviewTab = (TextView) findViewById(R.id.today_review_desc);
        masterTab = (TextView) findViewById(R.id.masterTv);
        reviewIndicator = (ImageView) findViewById(R.id.indicator_review);
        masterIndicator = (ImageView) findViewById(R.id.indicator_master);
        masterRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_master);
        reviewRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_review);
        // Pull-to-refresh is disabled; only the scroll listeners start these spinners, as a
        // load-more indicator.
        masterRefresh.setEnabled(false);
        reviewRefresh.setEnabled(false);
        masterRecycler = (RecyclerView) findViewById(R.id.masterRv);
        reviewRecycler = (RecyclerView) findViewById(R.id.reviewRv);
        reviewWords = new ArrayList<WordEtcModel>();
        masterWords = new ArrayList<WordEtcModel>();
        masterLayout = findViewById(R.id.layout_master);
        masterNoWord = findViewById(R.id.master_no_word);
        reviewLayout = findViewById(R.id.layout_review);
        reviewNoWord = findViewById(R.id.review_no_word);

        reviewLayout.setVisibility(View.VISIBLE);
        masterLayout.setVisibility(View.GONE);
        // Cursor 1 highlights the review tab, matching the layout made visible above.
        updateTabs(1);

        reviewTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                updateTabs(1);
                reviewLayout.setVisibility(View.VISIBLE);
                masterLayout.setVisibility(View.GONE);
                // An empty review list is fetched again from page 0 without the progress dialog.
                if (reviewWords.size() == 0) {
                    reviewPage = 0;
                    loadWords(WordListType.review, reviewPage, false);
                }
                //避免掌握列表迭代回来后，复习列表数据未变化的问题
                if (needsReload) {
                    // Clearing first also makes showReviewList see an empty list, so the reload is
                    // handled like a first load.
                    needsReload = false;
                    reviewPage = 0;
                    reviewWords.clear();
                    loadWords(WordListType.review, reviewPage, false);
                }
            }
        });
        masterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                updateTabs(2);
                masterLayout.setVisibility(View.VISIBLE);
                reviewLayout.setVisibility(View.GONE);

                // Loads the mastered list at its current page. That page is 0 on the first tap,
                // since only the mastered scroll listener advances masterPage.
                if (masterWords.size() == 0) {
                    loadWords(WordListType.maseter, masterPage, false);
                }
            }
        });

    }

    /**
     * 更新tab选中状态
     */
    private void updateTabs(int cursor) {
        // Any cursor other than 2 styles the tabs as for 1, highlighting review.
        switch (cursor) {
            case 1:
                reviewTab.setTextColor(getResources().getColor(
                        ThemeResolver.resolveResId(ThemeColor.activity_night_etc_title_textColor1)));
                masterTab.setTextColor(getResources()
                        .getColor(ThemeResolver.resolveResId(ThemeColor.wordNormal)));
                reviewIndicator.setVisibility(View.VISIBLE);
                masterIndicator.setVisibility(View.GONE);
                break;
            case 2:
                reviewTab.setTextColor(getResources()
                        .getColor(ThemeResolver.resolveResId(ThemeColor.wordNormal)));
                masterTab.setTextColor(getResources().getColor(
                        ThemeResolver.resolveResId(ThemeColor.activity_night_etc_title_textColor1)));
                reviewIndicator.setVisibility(View.GONE);
                masterIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                reviewTab.setTextColor(getResources().getColor(
                        ThemeResolver.resolveResId(ThemeColor.activity_night_etc_title_textColor1)));
                masterTab.setTextColor(getResources()
                        .getColor(ThemeResolver.resolveResId(ThemeColor.wordNormal)));
                reviewIndicator.setVisibility(View.VISIBLE);
                masterIndicator.setVisibility(View.GONE);
                break;
        }

    }

    //加载复习列表数据
    private void appendReviewWords(List<WordEtcModel> result) {
        // The new page is appended to entries that still contain headers, and groupByDate then
        // strips and rebuilds them. reviewAdapter must already exist; this holds because a
        // load-more only starts from the scroll listener set up alongside it.
        if (result != null && result.size() > 0) {
            reviewWords.addAll(result);
            groupByDate(reviewWords, WordListType.review);
            reviewAdapter.notifyDataSetChanged();
        }
        // The spinner is stopped even for an empty page, which ends the load-more.
        if (reviewRefresh.isRefreshing()) {
            reviewRefresh.setRefreshing(false);
        }
    }

    //按日期对掌握/复习数据分类
    private void groupByDate(final List<WordEtcModel> sources, final WordListType mode) {
        // Works on a copy because sources may be reviewWords or masterWords itself. Those are
        // cleared just below, so without the copy the loop would see an empty list.
        List<WordEtcModel> result = new ArrayList<WordEtcModel>();
        result.addAll(sources);

        if (mode == WordListType.review) {
            reviewWords.clear();
            reviewDates.clear();
        } else if (mode == WordListType.maseter) {
            masterWords.clear();
            masterDates.clear();
        }
        //去除标题头
        for (int i = 0; i < result.size(); i++) {
            // Removing while indexing forward needs i-- so that the element shifted into slot i is
            // checked as well.
            if (result.get(i).getType() == 1) {
                result.remove(i);
                i--;
            }
        }
        // Entries keep their arrival order, and a header goes before the first entry of each new
        // date. Example: dates A, A, B give [header A, a1, a2, header B, b1]; a later A entry is
        // added at the end with no new header.
        if (mode == WordListType.review) {
            for (WordEtcModel model : result) {
                // Review entries are grouped by getShowDudate; mastered entries below are grouped
                // by getAnserMasterDate.
                if (!reviewDates.contains(model.getShowDudate())) {
                    reviewDates.add(model.getShowDudate());
                    WordEtcModel title = new WordEtcModel();
                    title.setType(1);
                    // Headers in both lists store their date through setAnserMasterDate, review
                    // dates included.
                    title.setAnserMasterDate(model.getShowDudate());
                    reviewWords.add(title);
                    reviewWords.add(model);
                } else {
                    reviewWords.add(model);
                }
            }
        } else if (mode == WordListType.maseter) {
            for (WordEtcModel model : result) {
                if (!masterDates.contains(model.getAnserMasterDate())) {
                    masterDates.add(model.getAnserMasterDate());
                    WordEtcModel title = new WordEtcModel();
                    title.setType(1);
                    title.setAnserMasterDate(model.getAnserMasterDate());
                    masterWords.add(title);
                    masterWords.add(model);
                } else {
                    masterWords.add(model);
                }
            }
        }
    }

    //初始化加载数据
    private void loadInitialData() {
        // Passes true so that the first review page shows the progress dialog.
        loadReviewPage();
    }

    //加载掌握列表数据
    private void appendMasterWords(List<WordEtcModel> result) {
        if (result != null && result.size() > 0) {
            masterWords.addAll(result);
            groupByDate(masterWords, WordListType.maseter);
            masterAdapter.notifyDataSetChanged();
        }
        if (masterRefresh.isRefreshing()) {
            masterRefresh.setRefreshing(false);
        }

    }

    private void loadReviewPage() {
        loadWords(WordListType.review, reviewPage, true);
    }

    //显示复习列表数据
    private void showReviewList(List<WordEtcModel> result) {
        // Switches layouts only while the review tab is still selected, so a late result does not
        // pull the user off the mastered tab.
        if (reviewIndicator.getVisibility() == View.VISIBLE) {
            reviewLayout.setVisibility(View.VISIBLE);
            masterLayout.setVisibility(View.GONE);
        }
        // An empty result switches to the empty state only on page 0; an empty later page leaves
        // the shown list as it is.
        if (result == null || result.size() == 0) {
            if (reviewPage == 0) {
                reviewRefresh.setVisibility(View.GONE);
                reviewRecycler.setVisibility(View.GONE);
                reviewNoWord.setVisibility(View.VISIBLE);
            }
        } else {
            // The guide is offered only when no review entries are present yet, that is, on a
            // first load.
            if (ListUtils.isEmpty(reviewWords)) {
                GuideHelper.showGuide(this, "show_word_des_id", 1, 1,
                        R.layout.guide_page_show_word_des_layer);
            }
            reviewRecycler.setVisibility(View.VISIBLE);
            reviewNoWord.setVisibility(View.GONE);
            // Replaces reviewWords with this page grouped by date, since groupByDate clears the
            // list first.
            groupByDate(result, WordListType.review);

            reviewRefresh.setVisibility(View.VISIBLE);
            reviewRefresh.setOnRefreshListener(this);
            reviewRefresh.setRefreshing(false);
            // Offsets the spinner start by 24dp, converted to pixels for the screen density.
            reviewRefresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            reviewRecycler.setVisibility(View.VISIBLE);
            final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(
                    this, LinearLayoutManager.VERTICAL, false);
            reviewRecycler.setLayoutManager(layoutManager);
            reviewRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Load-more fires when scrolling stops with the last adapter item visible, no
                    // load already running and the previous page full. Example: 10 words plus 2
                    // headers give 12 items, so position 11 must be visible.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisiblePosition + 1 == reviewAdapter.getItemCount() && !reviewRefresh
                            .isRefreshing() && reviewHasMore) {
                        // Setting refreshing before the load routes the result to
                        // appendReviewWords instead of rebuilding the list.
                        reviewRefresh.setRefreshing(true);
                        reviewPage++;
                        loadWords(WordListType.review, reviewPage, false);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            });
            // A new adapter is built over reviewWords on each rebuild. It is handed that same
            // list, so later in-place changes call notifyDataSetChanged on it.
            reviewAdapter = new StudyWordAdapter(this, reviewWords, WordListType.review);
            reviewRecycler.setAdapter(reviewAdapter);
        }
    }

    /**
     * Both start true so that the first scroll to the end may load; onPostExecute updates them
     * after each page.
     */
    private boolean masterHasMore = true;
    private boolean reviewHasMore = true;

    //显示掌握列表数据
    private void showMasterList(List<WordEtcModel> result) {
        if (masterIndicator.getVisibility() == View.VISIBLE) {
            reviewLayout.setVisibility(View.GONE);
            masterLayout.setVisibility(View.VISIBLE);
        }
        if (result == null || result.size() == 0) {
            if (masterPage == 0) {
                masterRefresh.setVisibility(View.GONE);
                masterRecycler.setVisibility(View.GONE);
                masterNoWord.setVisibility(View.VISIBLE);
            }
        } else {
            if (ListUtils.isEmpty(masterWords)) {
                GuideHelper
                        .showGuide(this, "repeal_master_id", 1, 1,
                                R.layout.guide_page_repeal_master_layer);
            }
            masterRecycler.setVisibility(android.view.View.VISIBLE);
            masterNoWord.setVisibility(View.GONE);
            groupByDate(result, WordListType.maseter);

            masterRefresh.setVisibility(View.VISIBLE);
            masterRecycler.setVisibility(View.VISIBLE);
            masterRefresh.setOnRefreshListener(this);
            masterRefresh.setRefreshing(false);
            masterRefresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            masterRecycler.setLayoutManager(layoutManager);

            masterAdapter = new StudyWordAdapter(this, masterWords, WordListType.maseter);
            masterRecycler.setAdapter(masterAdapter);
            masterRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && swipeViews.size() > 0) {
                        masterAdapter.closeSwipeViews();
                    }
                    // Same load-more rule as the review list, using masterHasMore and
                    // masterRefresh.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisiblePosition + 1 == masterAdapter.getItemCount() && !masterRefresh
                            .isRefreshing() && masterHasMore) {
                        masterRefresh.setRefreshing(true);
                        masterPage++;
                        loadWords(WordListType.maseter, masterPage, false);

                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            });
            masterAdapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // Position is an adapter position, so it indexes masterWords with its header
                    // entries counted.
                    DeckService.getInstance().deleteRecord(masterWords.get(position));
                    masterWords.remove(position);
                    List<WordEtcModel> list = new ArrayList<WordEtcModel>();
                    list.addAll(masterWords);
                    // Regrouping a copy rebuilds masterWords and masterDates, which drops the
                    // header of a date left with no words.
                    groupByDate(list, WordListType.maseter);
                    masterAdapter.notifyDataSetChanged();
                    // The review list may now be out of date, so it is rebuilt on the next tap of
                    // the review tab.
                    needsReload = true;
                }
            });
        }
    }

    @Override
    public void onRefresh() {

    }

    public void loadWords(WordListType mode, int page, boolean bool) {
        new LoadWordsTask(mode, page, bool).execute("");
    }

    /**
     * Untyped task: doInBackground returns an ETCModel or null, which onPostExecute casts back.
     */
    public class LoadWordsTask extends AsyncTask {
        WordListType mode;
        int page;
        Dialog progressDialog;

        /**
         * bool decides only whether a progress dialog is created; onPreExecute shows it and
         * onPostExecute dismisses it.
         */
        public LoadWordsTask(WordListType mode, int page, boolean bool) {
            super();
            this.mode = mode;
            this.page = page;
            Logger.debug("=========bool==========================" + bool);
            if (bool) {
                DialogEntity builder = new DialogEntity();
                builder.setCancelable(true);
                builder.setDialogStyle(DialogType.RoundProgressDialog);
                builder.setMessage("加载数据中");
                progressDialog = DialogFactory.getInstance()
                        .createDialog(builder, StudiedActivity.this);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs off the main thread, so the fetch and word caching do not block the UI. The
            // book id is read when the task runs.
            int bookId = AppContextHolder.getBookId();
            ETCModel model = WordStudyFacade.getInstance()
                    .fetchEtcModels(bookId, page, PAGE_SIZE, mode);
            // A null model and a null word list both reduce to null, which onPostExecute handles
            // as an empty page.
            if (model != null && model.getEtcModels() != null) {
                for (WordEtcModel temp : model.getEtcModels()) {
                    //加载获得的单词缓存
                    WordManager2.getInstance().cacheWord(temp.getWordModel());
                }
            } else {
                model = null;
            }
            return model;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Skips dismissing while the activity is finishing.
            if (progressDialog != null && progressDialog.isShowing() && !StudiedActivity.this
                    .isFinishing()) {
                progressDialog.dismiss();
            }
            List<WordEtcModel> models = null;
            if (o != null) {
                ETCModel model = (ETCModel) o;
                if (model.getEtcModels() != null) {
                    models = model.getEtcModels();
                }
            }
            if (WordListType.review == mode) {
                // A full page means more may follow: 10 entries give true, while 7 entries or null
                // give false.
                reviewHasMore = !(models == null || models.size() < PAGE_SIZE);
                // A showing spinner means this was a load-more, so the page is appended; otherwise
                // the list is rebuilt.
                if (reviewRefresh.isRefreshing()) {
                    appendReviewWords(applyIntroFlag(models));
                } else {
                    showReviewList(applyIntroFlag(models));
                }
            } else if (WordListType.maseter == mode) {
                masterHasMore = !(models == null || models.size() < PAGE_SIZE);
                if (masterRefresh.isRefreshing()) {
                    appendMasterWords(applyIntroFlag(models));
                } else {
                    showMasterList(applyIntroFlag(models));
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && !progressDialog.isShowing()) {
                VdsAgent.showDialog(progressDialog);
            }
            if (page == 0) {

            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only views tagged with a WordEtcModel open the detail screen; untagged clicks do
        // nothing.
        if (v.getTag() != null) {
            Bundle bundle = new Bundle();
            // The word is parcelled into a Bundle stored under the extra key "word", next to the
            // current book id.
            bundle.putParcelable("word", ((WordEtcModel) v.getTag()).getWordModel());
            Intent intent = new Intent(this, WordDetailActivity.class);
            intent.putExtra("word", bundle);
            intent.putExtra("bookId",AppContextHolder.getBookId());
            // Started with request code 1.
            startActivityForResult(intent, 1);
        }

    }
}
