/*
 * Base screen for the word-book lists: it reads the list kind (pager_index), review mode
 * (review_model) and book (deck_id) from the intent, builds the header and pull-to-refresh list,
 * picks the user's deck, then lets the subclass build its adapter before the first page loads.
 * Paging runs through loadedCount: loadData resets it, loadNextPage asks the subclass's loadPage
 * for pageSize rows from there, and cachedWords is kept in step with the adapter rows. The header
 * holds a book picker, which fills the shared filterPopup list, and a review-mode entry
 * (dateSelectText), whose popup or DateSelectActivity leads back through onActivityResult to a
 * reload. View references are dropped once by releaseResources, on a finishing pause or on
 * destroy.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.R;
import com.drasato.recite.adapter.CollectWordAdapter;
import com.drasato.recite.adapter.DeckAdapter;
import com.drasato.recite.adapter.FallibilityWordAdapter;
import com.drasato.recite.adapter.FallibilityWordHistoryAdapter;
import com.drasato.recite.adapter.LearntWordsAdapter;
import com.drasato.recite.adapter.WordMasterAdapter;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.android.ui.activity.study.StudyBaseActivity;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.WrapContentLinearLayoutManager;
import com.drasato.recite.android.ui.views.widget.popup.PopupTips;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.study.cache.ReviewDataManager;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply initAdapter and onWordsChanged, and normally override loadPage and
 * cachedWords; pagerIndex tells which adapter class the selection casts expect (0 history, 1
 * fallibility, 2 collect, 3 learnt, 4 master).
 */
@NBSInstrumented
public abstract class WordBookBaseActivity extends StudyBaseActivity implements View.OnClickListener {

    // common
    //显示是历史单词，当前单词，还是掌握的单词
    int pagerIndex;
    /**
     * Shown in the empty state only in review mode 2, and used as the anchor of the tip from
     * curveReviewHint.
     */
    public View txtviewCurveReviewHint;

    /**
     * Cleared in onCreate and by resetLoading.
     */
    boolean isLoading;
    /**
     * Starts from the review_model extra, becomes 1 after a valid date range comes back, or takes
     * rangeMode in loadWordsInRange; updateReviewEntry, updateDateSelectView, updateEmptyState and
     * the date popup all branch on it.
     */
    protected int reviewModel;//复习方式： 0是默认复习日历，1选择日期复习，2复习曲线
    /**
     * -1 when no deck matched in onCreate; it is passed on to DateSelectActivity.
     */
    protected int bookId;

    public MainTitleView mainTitleView;
    public View mNoWordLayer;
    public TextView mNoWordTxtView;

    // listview
    protected ArrayList<UserDeck> userDecks;
    /**
     * Comes from getDeckByBookId or getCurrentDeck, either of which may give null;
     * prepareDeckSwitch replaces it with currentDeck.
     */
    protected UserDeck userDeck;
    // The book picker (the header's title): the books it lists, the one picked, and what a tap on a book does
    // (the lists' DeckSelectListeners read and set these; CollectActivity picks groups there instead).
    ArrayList<UserDeck> deckList;
    UserDeck currentDeck;
    DeckAdapter deckAdapter;
    DeckAdapter.OnItemClickListener deckSelectListener;
    protected View headerView;
    protected View footerView;
    /**
     * Set by the subclass in initAdapter; loadNextPage dereferences it with no null check, so it
     * must exist before the first load.
     */
    protected BaseQuickAdapter adapter;
    protected boolean isDataLoaded = false;
    protected boolean canRefresh = true;
    protected int lastPosition = -1;

    /*******************************************Tab view*******************************************/
    protected TextView leftTab;
    protected TextView rightTab;

    /**
     * Visible only when the list has words and reviewModel is not 0.
     */
    protected View bottomOptionLayer;

    /*********************************************Popup********************************************/
    protected ListView popupListView;
    /**
     * Spans the screen width and is made non-focusable, so the back key reaches this activity,
     * where dispatchKeyEvent closes the popup.
     */
    protected PopupWindow filterPopup;

    /********************************************Header********************************************/
    protected View headerSelectLayout;
    protected TextView headerTitleView;
    protected TextView headerLeftText;
    protected TextView headerSubtitleView;
    protected TextView headerCountText;
    protected ImageView headerImageView;

    protected TextView dateSelectText;
    protected TextView headerEntryView;

    // date select
    protected long startMillis = -1;
    protected long endMillis = -1;
    /**
     * Set after onActivityResult highlights a row; clearSelectionHints resets the highlight to -1
     * and clears this flag.
     */
    protected boolean needsRefresh;

    /**
     * Both onPause (when finishing) and onDestroy call releaseResources; this flag makes the
     * second call return at once.
     */
    private boolean isReleased = false;

    //**********************************新下拉＋加载更多相关控件*****************************************
    protected final int pageSize = 10;//每次加载 10 条数据
    protected boolean isLoadingMore = false;//初始化为false,是否正在下拉刷新或者加载更多

    FrameLayout mFlWordsTopHolder;
    SmartRefreshLayout mWordListRefresh;
    AppBarLayout mAppBarLayout;
    RecyclerView mRvWords;
    ClassicsHeader mClassicsHeader;
    ClassicsFooter mClassicsFooter;
    ImageView imgviewScrollTop;

    /**
     * Called in onCreate after userDeck and bookId are set and right before loadData, so it must
     * assign adapter.
     */
    protected abstract void initAdapter();

    /** Loads the list again from its first page. */
    protected void loadData() {
        // Setting loadedCount to 0 makes loadNextPage clear the adapter and cached list and refill
        // them, instead of appending.
        loadedCount = 0;
        loadNextPage();
    }

    /**
     * Called after every page load, with true when the adapter reports no items.
     */
    protected abstract void onWordsChanged(boolean isEmpty);

    /** A book's count in this list (the book picker's "N 词", the detail's word count): all its words; lists of part of them override it. */
    protected int countDeckWords(int bookId) {
        return DeckService.getInstance().countWords(bookId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order below matters: initView and initRefreshLayout use the bound view fields,
        // initHeaderView must run before initRefreshLayout (which adds headerView to the top
        // holder), and updateReviewEntry inside initHeaderView reads the reviewModel and
        // pagerIndex extras read just above.
        setSunView(ThemeResource.WordBookBase, this);
        /**
         * 使用 ButterKnife 初始化注解
         */
        ButterKnife.bind(this);

        // ReviewDataManager is released here and again in releaseResources, so the lists it keeps
        // for the item listeners frame this screen's use.
        ReviewDataManager.getInstance().release();

        isLoading = false;
        // Both extras default to 0 (the "all" list, review-calendar mode) when absent.
        pagerIndex = getIntent().getIntExtra("pager_index", 0);
        reviewModel = getIntent().getIntExtra("review_model", 0);

        initView();

        initData();

        initHeaderView();

        initRefreshLayout();

        // The screen's deck: deck_id (a book id, ClockInReviewTask's for the learnt list) or the current one.
        userDecks = DeckService.getInstance().listUserDecks();
        for (UserDeck deck : userDecks) {
            deck.setTotalCount(countDeckWords(deck.getBookId()));
        }
        // A deck_id of -1 means the extra was absent, and the current deck is used; if nothing
        // matches, userDeck is null and bookId becomes -1.
        int deckId = getIntent().getIntExtra("deck_id", -1);
        userDeck = deckId != -1 ? getDeckByBookId(deckId) : getCurrentDeck();
        bookId = userDeck == null ? -1 : userDeck.getBookId();
        // initAdapter needs bookId, and loadData needs the adapter, hence this order.
        initAdapter();
        loadData();
    }

    private void initData() {

    }

    /**
     * Wires the title's back action, the scroll-to-top button, the tabs, the refresh listener and
     * the book-picker popup, in that order.
     */
    private void initView() {

        //给mainTitleView加个 backListener
        mainTitleView.setBackListener(backListener);
        //设置点击一键复位的listener
        imgviewScrollTop.setOnClickListener(this);

        initTitle();

        initTabs();

        initRefreshListener();

        initFilterPopup();
    }

    private void initTabs() {
        leftTab = (TextView) findViewById(R.id.history_left);
        leftTab.setOnClickListener(this);
        rightTab = (TextView) findViewById(R.id.history_right);
        rightTab.setOnClickListener(this);
    }

    protected void initFilterPopup() {
        // A click on the popup's own root view goes to WordBookBackClickListener with this
        // activity.
        View popupView = UiHelper.inflateTaggedView(this, null, ViewSkinType.popview_fallibility_select);
        popupView.setOnClickListener(new WordBookBackClickListener(this));

        popupListView = (ListView) popupView.findViewById(R.id.slide_list);

        // The focusable flag passed here is overridden by setFocusable(false) just below. The
        // empty ColorDrawable background is what lets outside touches dismiss the popup on older
        // platform versions.
        filterPopup = new PopupWindow(popupView, DensityUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterPopup.setBackgroundDrawable(new ColorDrawable());
        filterPopup.setFocusable(false);
        filterPopup.setOutsideTouchable(true);
    }

    /**
     * Caps the picker list at two thirds of the screen height: on a 1920 px screen the cap is
     * 1280, so content of 1500 gets 1280 and content of 900 keeps 900. Zero or negative heights
     * leave the last height in place.
     */
    protected void setFilterPopupHeight(int contentHeight) {
        if (0 >= contentHeight) {
            return;
        }

        int maxHeight = DensityUtils.getScreenHeight(this) * 2 / 3;
        int finalHeight = (contentHeight > maxHeight) ? maxHeight : contentHeight;

        ViewGroup.LayoutParams layoutParams = popupListView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = finalHeight;
        popupListView.setLayoutParams(layoutParams);
    }

    protected View initHeaderView() {

        headerView = UiHelper.inflateTaggedView(this, null, ViewSkinType.header_wordbook_fallibility);

        headerSelectLayout = headerView.findViewById(R.id.layout_touch_select);
        // wordbook selected
        headerTitleView = (TextView) headerView.findViewById(R.id.subtitle_word_book);
        headerImageView = (ImageView) headerView.findViewById(R.id.img_subtitle_arrow);

        headerSubtitleView = (TextView) headerView.findViewById(R.id.header_subtitle);

        dateSelectText = (TextView) headerView.findViewById(R.id.select_date_txt);

        headerLeftText = (TextView) headerView.findViewById(R.id.left_word_txt);
        headerCountText = (TextView) headerView.findViewById(R.id.right_word_txt);

        headerLeftText.setOnClickListener(this);
        dateSelectText.setOnClickListener(this);

        updateReviewEntry();

        headerEntryView = (TextView) headerView.findViewById(R.id.header_entry);
        headerEntryView.setOnClickListener(this);
        return headerView;
    }

    /**
     * Picks the entry's label and top icon from reviewModel. Under mode 0, the fallibility list
     * (pagerIndex 1) shows the word-selection label and the others show the calendar. Any other
     * mode value changes only the colour and the click listener. setBounds is needed because
     * setCompoundDrawables draws with the drawable's own bounds.
     */
    protected void updateReviewEntry() {
        Drawable selectDrawable = null;
        //设置复习方式字体颜色
        dateSelectText.setTextColor(getResources().getColor(R.color.word_book_date_enable));
        //默认显示复习日历（reviewModel = 0）
        if (reviewModel == 0) {
            if (1 == this.pagerIndex) {
                dateSelectText.setText(getResources().getText(R.string.select_words));
                selectDrawable = getResources().getDrawable(R.drawable.select_calendar_enable);
            } else {
                dateSelectText.setText(getResources().getText(R.string.review_calendar));
                selectDrawable = getResources().getDrawable(R.drawable.review_model_select_enable);
            }
            selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
            dateSelectText.setCompoundDrawables(null, selectDrawable, null, null);
        }
        //选中复习曲线
        else if (reviewModel == 2) {
            selectDrawable = getResources().getDrawable(R.drawable.review_model_curve_enable);
            selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
            dateSelectText.setCompoundDrawables(null, selectDrawable, null, null);
            dateSelectText.setText(getResources().getText(R.string.review_plan));
        }
        //选中复习日期
        else if (reviewModel == 1) {
            selectDrawable = getResources().getDrawable(R.drawable.calendar_review_enable);
            selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
            dateSelectText.setCompoundDrawables(null, selectDrawable, null, null);
            dateSelectText.setText(getResources().getText(R.string.review_date));
        }


        // Re-attaches the click listener that updateDateSelectView(false) removes, so calling this
        // method re-enables the entry.
        dateSelectText.setOnClickListener(this);
    }

    protected void dismissFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * A non-null footerView is the marker that the footer was already built, so later calls add
     * nothing. The footer is only attached when an adapter exists at that moment.
     */
    protected void addNoMoreFooter() {
        if (footerView == null) {
            footerView = UiHelper.inflateTaggedView(this, null, ViewSkinType.footer_wordbook_no_more);
            TextView text = (TextView) footerView.findViewById(R.id.no_mor_word_txt);
            text.setText(R.string.no_more_to_load);
            if(adapter!=null) {
                adapter.addFooterView(footerView);
            }
        }
    }

    /**
     * Removes every footer view from the adapter.
     */
    protected void refreshAdapter() {
        if (adapter != null) {
            adapter.removeAllFooterView();
        }
    }

    private Dialog loadingDialog;

    /**
     * The dialog is built once, is cancelable, and is reused on later calls; show is skipped while
     * it is already showing.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            DialogEntity entity = new DialogEntity();
            entity.setCancelable(true);
            entity.setDialogType(DialogType.RoundProgressDialog);
            entity.setMessage(getString(R.string.dialog_loading));

            loadingDialog = DialogFactory.getInstance().createDialog(entity, this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            VdsAgent.showDialog(loadingDialog);
        }
    }

    protected void dismissLoadingDialog() {
        // Skipped while the activity is finishing.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void initRefreshListener() {
        mWordListRefresh.setOnRefreshLoadMoreListener(new WordBookRefreshListener(this));
    }

    /**
     * Clears the isLoading flag.
     */
    public void resetLoading() {
        isLoading = false;
    }

    // Time of the last accepted refresh or load-more (-1: none yet); touchBlocked holds off list touches while loading.
    long lastActionTime = -1;
    boolean touchBlocked;
    boolean appBarCollapsed;

    /**
     * Only stores the flag.
     */
    void setAppBarCollapsed(boolean collapsed) {
        appBarCollapsed = collapsed;
    }

    // Rows of the list shown so far; the next page starts there (0: the list is loaded afresh).
    protected int loadedCount;
    // Set once the first page is shown; the item listeners ignore taps before.
    boolean dataReady;

    /**
     * Same as loadData: reload from row 0.
     */
    void loadFirstPage() {
        loadData();
    }

    /**
     * Shows the page after the rows shown (from row 0 when loadedCount is 0) and keeps the
     * ReviewDataManager list that the item listeners read in step with the list.
     */
    void loadNextPage() {
        // A null page becomes an empty list, so the flags, counts and refresh indicators below
        // still update. For example, with loadedCount 10 and a page of 7 rows, the rows are
        // appended and loadedCount becomes 17.
        List words = loadPage(loadedCount, pageSize);
        if (words == null) {
            words = new ArrayList();
        }
        List cached = cachedWords();
        // On a fresh load the cached list is cleared too, so that it mirrors the adapter rows
        // index for index after the addAll below.
        if (loadedCount == 0) {
            if (cached != null) {
                cached.clear();
            }
            // Refilled in place: CollectWordAdapter reads rows from the list it was made with.
            adapter.getData().clear();
            adapter.getData().addAll(words);
            adapter.notifyDataSetChanged();
        } else {
            // addData appends the page after the rows already shown.
            adapter.addData(words);
        }
        if (cached != null) {
            cached.addAll(words);
        }
        // Advances by the rows actually returned, so a short page leaves the next request starting
        // right after the last row.
        loadedCount += words.size();
        isDataLoaded = true;
        dataReady = true;
        touchBlocked = false;
        // Both are ended because this method serves both the pull-to-refresh and the load-more
        // gestures.
        mWordListRefresh.finishRefresh();
        mWordListRefresh.finishLoadMore();
        // Emptiness is judged on the whole adapter, not just on this page.
        onWordsChanged(adapter.getItemCount() == 0);
    }

    /**
     * One page of the screen's words from row start; after a date range is picked (reviewModel 1)
     * only those of startMillis..endMillis. Null when there are none.
     */
    protected List loadPage(int start, int count) {
        return null;
    }

    /** The ReviewDataManager list of the shown words that the item listeners read; null if none. */
    protected List cachedWords() {
        return null;
    }

    /**
     * Only the false case acts: it greys the entry and removes its click listener. Call
     * updateReviewEntry to enable it again. The history check comes before the mode check, and
     * mode 2 changes only the icon, keeping the current text.
     */
    protected void updateDateSelectView(boolean isEnable) {
        if (!isEnable) {
            Drawable selectDrawable = null;
            dateSelectText.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.word_book_date_unenable)));
            // history words
            if (1 == this.pagerIndex) {
                dateSelectText.setText(getResources().getText(R.string.select_words));
                selectDrawable = getResources().getDrawable(ThemeResolver.resolveResId(SkinResource.select_calendar_unenable));
            }
            //选中复习曲线
            else if (reviewModel == 2) {
                selectDrawable = getResources().getDrawable(ThemeResolver.resolveResId(SkinResource.review_model_curve_unenable));
            }
            //选中复习日期
            else if (reviewModel == 1) {
                dateSelectText.setText(getResources().getText(R.string.review_date));
                selectDrawable = getResources().getDrawable(ThemeResolver.resolveResId(SkinResource.select_calendar_unenable));
            }
            //显示复习日历
            else {
                dateSelectText.setText(getResources().getText(R.string.review_calendar));
                selectDrawable = getResources().getDrawable(ThemeResolver.resolveResId(SkinResource.review_model_select_unenable));
            }
            selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
            dateSelectText.setCompoundDrawables(null, selectDrawable, null, null);
            dateSelectText.setOnClickListener(null);
        }
    }

    protected void showLoading() {
        showLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        //选定日期
        if (requestCode == 1001) {
            String startTime = data.getStringExtra("startTime");
            String finishTime = data.getStringExtra("finishTime");
            Logger.info("startDate=" + startTime + " ,endDate=" + finishTime);
            // Each date string is parsed with the yyyy-MM-dd pattern. A start later than the end
            // is logged and dropped before reviewModel changes, though both fields are already
            // assigned by then.
            startMillis = DateUtils.parseStartMillis(startTime, "yyyy-MM-dd");
            endMillis = DateUtils.parseEndMillis(finishTime, "yyyy-MM-dd");

            //选择时间不合理直接返回
            if (startMillis > endMillis) {
                Logger.warn("获取日历模式复习学习状态, 传递时间有误: startTime=" + startTime + " ,endTime=" + finishTime);
                return;
            }
            // Switches to date mode, refreshes the entry, then reloads from the first page. The
            // base loadNextPage runs synchronously, so the loading dialog wraps that work.
            reviewModel = 1;
            updateReviewEntry();
            showLoading();
            loadData();
            dismissLoadingDialog();
        }
        //被选中进度条 点击定位
        else if (requestCode == 10002 || requestCode == 10001) {
            if (data == null) {
                return;
            }
            // curIndex defaults to 0, and a negative index is ignored.
            int curIndex = data.getIntExtra("curIndex", 0);
            if (curIndex >= 0) {
                try {
                    // The app bar is collapsed first so that the row scrolled to offset 0 sits at
                    // the top of the visible list.
                    mAppBarLayout.setExpanded(false);
                    scrollToPosition(curIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (adapter != null) {
                    if (pagerIndex == 0) {
                        ((FallibilityWordHistoryAdapter) adapter).setSelectedPosition(curIndex);
                    } else if (pagerIndex == 1) {
                        ((FallibilityWordAdapter) adapter).setSelectedPosition(curIndex);
                    } else if (pagerIndex == 2) {
                        ((CollectWordAdapter) adapter).setSelectedPosition(curIndex);
                    } else if (pagerIndex == 3) {
                        ((LearntWordsAdapter) adapter).setSelectedPosition(curIndex);
                    } else if(pagerIndex == 4){
                        ((WordMasterAdapter) adapter).setSelectedPosition(curIndex);
                    }
                }
                // Lets clearSelectionHints clear this highlight later.
                needsRefresh = true;
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The two tracing hooks bracket the click handling; the exit call must run on every path.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.imgview_scroll_top:
                scrollToTop();
                break;

            case R.id.layout_touch_select:
                // Only reachable after initDeckPicker has set this listener on the header.
                showDeckList();
                break;

            case R.id.select_date_txt:
                // The fallibility list opens DateSelectActivity, which answers through
                // onActivityResult; the other lists show the mode popup anchored on the tapped
                // view.
                if (pagerIndex == 1) {
                    DateSelectActivity.start(this, bookId, pagerIndex);
                } else {
                    //选中复习日历模式
                    showDateSelectPopup(v);
                }
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    void scrollToTop() {
        // Expands the app bar, scrolls to row 0, and hides the button.
        mAppBarLayout.setExpanded(true);
        scrollToPosition(0);
        imgviewScrollTop.setVisibility(View.GONE);
    }

    private void scrollToPosition(int postion) {

            // Nothing happens while the list is empty. The cast holds because initRefreshLayout
            // installs a LinearLayoutManager subclass, and offset 0 puts the row at the top edge.
            if(adapter!=null && adapter.getData().size()>0) {
                ((LinearLayoutManager)mRvWords.getLayoutManager())
                    .scrollToPositionWithOffset(postion, 0);
            }



    }

    private void showDateSelectPopup(View view) {
        int id = ThemeResolver.resolveResId(ViewSkinType.pop_word_book_collect_date_select);
        View contentView = LayoutInflater.from(view.getContext()).inflate(id, null);
        // With measure specs of 0 (unspecified), the view reports its natural size, which sets the
        // window size and the x offset below.
        contentView.measure(0, 0);

        DayNightMode theme = ThemeManager.getInstance().getTheme();
        if (theme == DayNightMode.night) {
            if (headerEntryView.getVisibility() == View.VISIBLE) {
                contentView.setBackgroundResource(R.drawable.bg_wordbook_collect_select_day);
            } else {

                contentView.setBackgroundResource(R.drawable.bg_wordbook_collect_select_day);
            }

        } else {

            if (headerEntryView.getVisibility() == View.VISIBLE) {
                contentView.setBackgroundResource(R.drawable.bg_wordbook_collect_select);
            } else {

                contentView.setBackgroundResource(R.drawable.bg_wordbook_collect_select);
            }

        }


        int width = contentView.getMeasuredWidth();
        PopupWindow window = new PopupWindow(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);
        TextView mTvCalendarReview = (TextView) contentView.findViewById(R.id.pop_wordbook_collect_topic);
        Drawable drawable = null;
        // In date mode (1), the first item shows the new-date label and the select icon; otherwise
        // it shows the plain date label and the calendar icon.
        if (reviewModel == 1) {
            mTvCalendarReview.setText(getResources().getText(R.string.review_date_new));
            drawable = getResources().getDrawable(ThemeResolver.resolveResId(SkinResource.pop_review_select));
        } else {
            mTvCalendarReview.setText(getResources().getText(R.string.review_date));
            drawable = getResources().getDrawable(ThemeResolver.resolveResId(SkinResource.pop_review_calendar));
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvCalendarReview.setCompoundDrawables(drawable, null, null, null);

        TextView mTvCurveReview = (TextView) contentView.findViewById(R.id.pop_wordbook_collect_selected);
        //日历复习
        mTvCalendarReview.setOnClickListener(new WordBookDatePopupListener(this, window));
        //曲线复习
        mTvCurveReview.setOnClickListener(new AllWordsPopupModeListener(this, window));

        window.setBackgroundDrawable(new ColorDrawable());
        // Outside touches dismiss the popup, helped by the empty background set above; a
        // non-focusable window also leaves the views behind it able to receive touches.
        window.setOutsideTouchable(true);
        //默认为:不获取焦点,其父控件也可以接收
        window.setTouchable(true);
        window.setFocusable(false);
        window.setTouchInterceptor(new WordBookNoopTouchListener(this));
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        int x = xy[0], y = xy[1];
        Log.e("ocean", "x : " + x + ", y : " + y);

        // The popup's right edge is placed 10 px past the anchor's right edge, just below it. For
        // example, anchor x 800, anchor width 100 and popup width 300 give xOff 610; an anchor at
        // y 400 with height 60 gives yOff 460.
        int xOff=x - width + view.getWidth()  + 10;
        int yOff= view.getHeight() + y;
        // Gravity 0 means xOff and yOff are taken as absolute screen coordinates.
        window.showAtLocation(view, 0, xOff,yOff);
        VdsAgent.showAtLocation(window,view,0, xOff,yOff);

    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on the key-up of back only: an open picker popup is closed and the event consumed;
        // otherwise the normal back handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releasing on a finishing pause frees the views sooner; the call from onDestroy then
        // returns at once because of isReleased.
        if (isFinishing()) {
            releaseResources();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releaseResources();
    }

    private void releaseResources() {
        if (isReleased) {
            return;
        }

        // Setting the flag first keeps a second call from running the teardown again.
        isReleased = true;

        mainTitleView = null;
        mNoWordLayer = null;
        txtviewCurveReviewHint = null;
        bottomOptionLayer = null;
        mFlWordsTopHolder = null;
        mWordListRefresh = null;
        mAppBarLayout = null;
        mClassicsHeader = null;
        mClassicsFooter = null;


        popupListView = null;
        filterPopup = null;
        loadingDialog = null;
        headerView = null;
        userDeck = null;
        userDecks = null;
        ReviewDataManager.getInstance().release();
        adapter = null;

        // The list's child views are removed before the reference is dropped.
        mRvWords.removeAllViews();
        mRvWords = null;
    }


    /**
     * pagerIndex 0 to 4 each map to a title; any other value keeps the title the layout already
     * has.
     */
    private void initTitle() {
        String strTitle = null;
        if (pagerIndex == 0) {
            strTitle = (getString(R.string.all));
        } else if (pagerIndex == 1) {
            strTitle = getString(R.string.fallibility_history);
        } else if (pagerIndex == 2) {
            strTitle = getString(R.string.interest_word);
        } else if (pagerIndex == 3) {
            strTitle = getString(R.string.learnt_words);
        } else if(pagerIndex == 4){
            strTitle = getString(R.string.word_master);
        }
        if (!StringUtils.isEmpty(strTitle)) {
            mainTitleView.setTitle(strTitle);
        }
    }

    protected void updateEmptyState(boolean isLearnt) {
        // With isLearnt true, the app bar scrolls with the list, the no-word layer is hidden, and
        // the bottom options appear only outside mode 0. With false, the app bar is pinned and the
        // empty hint shows; the curve-review hint view appears only in mode 2.
        if (isLearnt) {
            setAppBarScrollable(true);
            mNoWordLayer.setVisibility(View.INVISIBLE);
            if (reviewModel == 0) {
                bottomOptionLayer.setVisibility(View.GONE);
            } else {
                bottomOptionLayer.setVisibility(View.VISIBLE);
            }

        } else {
            setAppBarScrollable(false);
            mNoWordLayer.setVisibility(View.VISIBLE);
            bottomOptionLayer.setVisibility(View.GONE);
            if (reviewModel == 2) {
                mNoWordTxtView.setText(R.string.no_to_review_words_hint);
                txtviewCurveReviewHint.setVisibility(View.VISIBLE);
            } else {
                txtviewCurveReviewHint.setVisibility(View.GONE);
                mNoWordTxtView.setText(R.string.no_to_review_words);
            }
        }
    }

    protected void updateNoWordMargin() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNoWordLayer.getLayoutParams();
        // A null deck list counts as 0 decks. More than one deck gives one top margin, otherwise
        // the other margin is used.
        int deckCount = userDecks == null ? 0 : userDecks.size();
        if (deckCount > 1) {
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.top_margin_header_good), 0, 0);
        } else {
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.top_margin_header_not_bad), 0, 0);
        }
        mNoWordLayer.setLayoutParams(layoutParams);

    }


    public void curveReviewHint() {
        String strHint = getString(R.string.curve_review_hint);
        PopupTips.showTipAbove(txtviewCurveReviewHint, strHint);

    }

    /**
     * Returns a clone of the first deck flagged current, or null when the list is null or no deck
     * is flagged.
     */
    protected UserDeck getCurrentDeck() {
        int count = userDecks == null ? 0 : userDecks.size();
        for (int i = 0; i < count; i++) {
            UserDeck dm = userDecks.get(i);
            if (dm.isCurrent()) {
                UserDeck clone = dm.clone();
                return clone;
            }
        }
        return null;
    }

    /**
     * Returns a clone of the first deck whose book id matches, or null when the list is null or
     * nothing matches.
     */
    protected UserDeck getDeckByBookId(int bookId) {
        int count = userDecks == null ? 0 : userDecks.size();
        for (int i = 0; i < count; i++) {
            UserDeck dm = userDecks.get(i);
            if (dm.getBookId() == bookId) {
                UserDeck clone = dm.clone();
                return clone;
            }
        }
        return null;
    }

    long lastRefreshTime = -1;
    protected long lastClickTime;

    // 一秒内只允许一次点击
    protected boolean canClickNow() {
        // Accepts at most one click per second. lastClickTime starts at 0, so the first click
        // passes. For example, a click at 5000 ms is accepted, one at 5800 ms is refused without
        // moving the mark, and one at 6000 ms is accepted.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }


    protected void setHeaderTitle(String entryName) {
        // Does nothing before initHeaderView has found the title view.
        if (headerTitleView != null) {
            headerTitleView.setText(entryName);
        }
    }

    /** The header shows the list's book; a tap on it lists the user's books, and listener takes the one picked. */
    protected void initDeckPicker(DeckAdapter.OnItemClickListener listener) {
        // Takes userDecks and userDeck as they stand, so it must run after onCreate has chosen the
        // deck, and headerSelectLayout must already exist.
        deckSelectListener = listener;
        deckList = userDecks;
        currentDeck = userDeck;
        if (userDeck != null) {
            setHeaderTitle(userDeck.getBookName());
        }
        headerSelectLayout.setOnClickListener(this);
    }

    void showDeckList() {
        // A fresh adapter is made on each open, so it picks up the current day or night theme; the
        // shared filterPopup then drops down below the header.
        deckAdapter = new DeckAdapter(this, deckList, ThemeManager.getInstance().getTheme());
        deckAdapter.setOnItemClickListener(deckSelectListener);
        popupListView.setAdapter(deckAdapter);
        filterPopup.showAsDropDown(headerSelectLayout);
    }

    void dismissPopup() {
        dismissFilterPopup();
    }

    void hideDeckPicker() {
        dismissFilterPopup();
    }

    /** The review mode a picked book starts in (the deck-select listeners set it: 0, all its words). */
    int rangeMode;

    /**
     * Only switches to the picked deck; nothing is reloaded here.
     */
    void resetWordState() {
        prepareDeckSwitch();
    }

    /** The range (-1: none) and rangeMode become the list's review mode. */
    void loadWordsInRange(long startMillis, long endMillis) {
        // Sets only the range, the mode and the header entry; reloading is left to the caller, for
        // example through loadFirstPage.
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        reviewModel = rangeMode;
        updateReviewEntry();
    }

    /** The picked book (currentDeck) becomes the list's: its name in the header; its words load from the first page. */
    void prepareDeckSwitch() {
        // currentDeck must not be null here, because getBookId is called on it. No rows are
        // reloaded by this method.
        userDeck = currentDeck;
        bookId = userDeck.getBookId();
        setHeaderTitle(userDeck.getBookName());
    }

    //******************************新加下拉＋加载更多 相关代码**********************************************

    /**
     * 允许刷新＋加载更多
     */
    protected void enableRefreshAndLoadMore() {
        mWordListRefresh.setEnableRefresh(true);
        mWordListRefresh.setEnableLoadMore(true);
    }

    /**
     * 禁止刷新＋加载更多
     *
     */
    protected void disableRefreshAndLoadMore() {
        mWordListRefresh.setEnableRefresh(false);
        mWordListRefresh.setEnableLoadMore(false);
    }

    /**
     *
     * 允许刷新
     */
    protected void enableRefreshOnly() {
        mWordListRefresh.setEnableRefresh(true);
        mWordListRefresh.setEnableLoadMore(false);
    }

    /**
     *
     * 允许加载更多
     */
    protected void enableLoadMoreOnly() {
        mWordListRefresh.setEnableRefresh(false);
        mWordListRefresh.setEnableLoadMore(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    //设置 常规下拉 刷新＋加载更多
    private void initRefreshLayout() {

        // The header goes into the top holder above the list. The touch listener lets
        // WordBookTouchBlockListener handle list touches, including while touchBlocked is set.
        mFlWordsTopHolder.addView(headerView);

        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvWords.setLayoutManager(linearLayoutManager);

        mRvWords.setOnTouchListener(new WordBookTouchBlockListener(this));

        // header, footer
        ClassicsHeader.REFRESH_HEADER_FINISH = "";
        ClassicsHeader.REFRESH_HEADER_FAILED = "";
        ClassicsHeader.REFRESH_HEADER_RELEASE = " 加载中";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = " 加载中";

        ClassicsHeader.REFRESH_HEADER_PULLING = " 加载中";
        // Turns off the last-refresh time line; the arrow and the progress use the same drawable.
        mClassicsHeader.setEnableLastTime(false);
        mClassicsHeader.setAccentColor(getResources().getColor(R.color.text_color_default));
        mClassicsHeader.setTextSizeTitle(14.0f);
        mClassicsHeader.setDrawableSize(18.0f);
        mClassicsHeader.setDrawableMarginRight(12.0f);
        mClassicsHeader.setArrowResource(R.drawable.pos1);
        mClassicsHeader.setProgressResource(R.drawable.pos1);


        ClassicsFooter.REFRESH_FOOTER_FAILED = "";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        ClassicsFooter.REFRESH_FOOTER_LOADING = " 加载中";
        ClassicsFooter.REFRESH_FOOTER_PULLING = " 加载中";
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = " 加载中";
        mClassicsFooter.setAccentColor(getResources().getColor(R.color.text_color_default));
        mClassicsFooter.setTextSizeTitle(14.0f);
        mClassicsFooter.setDrawableSize(18.0f);
        mClassicsFooter.setDrawableMarginRight(12.0f);
        mClassicsFooter.setArrowResource(R.drawable.pos1);
        mClassicsFooter.setProgressResource(R.drawable.pos1);


        // The app-bar offset listener and the list scroll listener both take this activity and
        // work on its fields.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        mRvWords.addOnScrollListener(new WordBookScrollListener(this));


    }

    final void clearSelectionHints() {
        // The history hint in the "all" list is turned off on the deck the first time this runs,
        // and the rows are redrawn.
        if (pagerIndex == 0 && userDeck != null && userDeck.isShowHistoryHint()) {
            userDeck.setShowHistoryHint(false);
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removes the row highlight set by onActivityResult, once per highlight, using the adapter
        // class that pagerIndex implies.
        if (needsRefresh) {
            needsRefresh = false;
            if (pagerIndex == 0) {
                ((FallibilityWordHistoryAdapter) adapter).setSelectedPosition(-1);
            } else if (pagerIndex == 1) {
                ((FallibilityWordAdapter) adapter).setSelectedPosition(-1);
            } else if (pagerIndex == 2) {
                ((CollectWordAdapter) adapter).setSelectedPosition(-1);
            } else if (pagerIndex == 3) {
                ((LearntWordsAdapter) adapter).setSelectedPosition(-1);
            }else if(pagerIndex == 4){
                ((WordMasterAdapter) adapter).setSelectedPosition(-1);
            }
        }
    }

    protected void setAppBarScrollable(boolean enable) {
        // Changes the scroll flags of the app bar's first child. Scroll together with
        // exit-until-collapsed lets the header scroll away and stop at its minimum height; flags
        // of 0 pin the header. setLayoutParams applies the change.
        View appBarChild = mAppBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        if (enable) {
            lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            lp.setScrollFlags(0);
        }
        appBarChild.setLayoutParams(lp);
    }

    /**
     * Built when the activity object is created, and handed to mainTitleView in initView.
     */
    private MainTitleView.OnBackListener backListener=new WordBookTitleListener(this);

}
