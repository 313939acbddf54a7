/*
 * Shows a paged list of learnt words for one deck, with a header row that opens a popup for
 * choosing another deck. onCreate starts a WordEtcLoader with arguments from buildLoaderArgs.
 * onViewCreated builds the list and the popup once. Each result arrives through onLoadFinished and
 * handleLoadedWords, which set up the header and deck list and then append the page or show the
 * empty view or a "no more" footer. Pulling up at the end loads the next page. Picking a different
 * deck resets the paging state, downloads that deck's word resources and reloads. Tapping a word
 * opens AutoDetailActivity with the words around it, and its result scrolls the list.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.model.DialogType;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pullTorefresh.library.PullToRefreshBase;
import com.pullTorefresh.library.PullToRefreshListView;
import com.drasato.recite.R;
import com.drasato.recite.android.study.sync.WordEtcLoader;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.android.ui.activity.study.WordBookActivity;
import com.drasato.recite.android.ui.views.adapters.LearntWordsAdapter;
import com.drasato.recite.adapter.DeckAdapter;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.callback.DownloadListener;
import com.drasato.recite.model.WordListType;
import com.drasato.recite.manager.DownloadProgressHandler;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.service.SettingsManager;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DensityUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LearntFragment extends WordBookBaseFragment implements LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Request code for startActivityForResult when opening the word detail screen;
     * onActivityResult acts only on results that carry this code.
     */
    private static final int detailRequestCode = 10002; // 详情页返回

    /**
     * Deck id sent to the loader; a value of 0 or less means none is chosen yet, so
     * buildLoaderArgs resolves it before use.
     */
    private int deckId;

    private DeckAdapter deckAdapter;
    private LearntWordsAdapter wordAdapter;
    private PullToRefreshListView wordListView;
    private View emptyView;
    private TextView deckNameText;
    private TextView totalWordsText;
    private ImageView arrowImage;
    private ImageView totalImage;
    private Dialog loadingDialog;

    // 弹出部分
    private PopupWindow deckPopup;
    private ListView popListView;

    /**
     * Key under which LoaderManager keeps the word loader; initLoader, restartLoader and
     * destroyLoader all use this same id.
     */
    private final int loaderId;
    private final String logTag;
    /**
     * A returned page shorter than this size is taken as the last page.
     */
    private final int pageSize;
    /**
     * Zero-based page index sent to the loader; each pull-up raises it by one and resetForDeck
     * sets it back to 0.
     */
    private int currentPage;
    /**
     * Becomes true in onViewCreated, so views are built once and onCreate does not start the
     * loader again for this instance.
     */
    private boolean dataLoaded;
    /**
     * Stays true until the first result is handled, so an empty first page shows the empty view
     * instead of the "no more" footer.
     */
    private boolean firstLoad;
    /**
     * When true, an empty result shows the empty view, and a non-empty result replaces the current
     * words instead of appending to them.
     */
    private boolean reloading;

    /**
     * Kept across onCreateView calls, so the widgets found by initViews stay tied to the view that
     * is returned.
     */
    private View rootView;
    /**
     * Header row of the word list; it anchors the deck popup, and its on-window y position sets
     * the popup's height.
     */
    private View topSelectLayer;

    // 已学单词
    private ArrayList<WordEtcModel> words;
    private SetModel setModel;
    private List<String> wordStrings;
    private List<UserDeck> deckList;
    /**
     * Deck whose words are listed; first it is the deckList entry flagged current, then the deck
     * the user picks in the popup.
     */
    private UserDeck currentDeck;

    // 列表底部
    private View footerView;

    /**
     * Fixed settings are loader 2 and pages of 10 words; deckId starts at 0 so the first
     * buildLoaderArgs call resolves the deck.
     */
    public LearntFragment() {
        loaderId = 2;
        logTag = "LearntFragment";
        pageSize = 10;
        currentPage = 0;
        firstLoad = true;
        reloading = false;
        words = new ArrayList<>();
        wordStrings = new ArrayList<>();
        deckId = 0;
    }

    /**
     * 返回实例
     */
    public static BaseFragment newInstance() {
        return new LearntFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first load starts here, before any view exists; forceLoad makes the loader run at
        // once instead of waiting for a content change.
        if (!dataLoaded) {
            Bundle args = buildLoaderArgs();
            getLoaderManager().initLoader(loaderId, args, this).forceLoad();
        }
    }

    /**
     * Packs the loader query: list tag, page, page size, whether Chinese is shown, and deck id.
     * deckId is looked up only while it is not positive, first from currentDeck and otherwise from
     * AppContextHolder.getCurrentIndex(). Once it is positive it is kept, which is why
     * resetForDeck sets it directly when the deck changes.
     */
    private Bundle buildLoaderArgs() {
        boolean isShowintroudce = getSetModel().isWordChinese();
        Bundle args = new Bundle();
        args.putInt("etcTag", WordListType.review.getTag());
        args.putInt("currentPage", currentPage);
        args.putInt("pageSize", pageSize);
        args.putBoolean("isShowintroudce", isShowintroudce);

        if (deckId <= 0) {
            if (currentDeck == null) {
                deckId = AppContextHolder.getCurrentIndex();
            } else {
                deckId = currentDeck.getBookId();
            }
        }
        args.putInt("deck_id", deckId);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once; later calls return the same themed view.
        if (rootView == null) {
            rootView = UiHelper.inflateThemedView(getActivity(), null, ViewSkinType.fragment_word_learnt);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("mylog", "=============已学页面onViewCreated=============");
        // Views and popup are set up only on the first view creation; later recreations reuse the
        // widgets built from rootView.
        if (!dataLoaded) {
            dataLoaded = true;
            initViews();
            initPopupView();

            // The spinner is shown only when the tab is visible to the user; handleLoadedWords
            // dismisses it when the data arrives.
            if (getUserVisibleHint()) {
                showLoadingDialog();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug("mylog", "同步删除的数据=================requestCode: " + requestCode + " ,resultCode: " + resultCode);

        if (requestCode == detailRequestCode) {
            // 单词详情页返回

            if (data != null) {
                // The detail screen reports a position under "curIndex"; a missing extra or 0
                // leaves the scroll position unchanged.
                int curIndex = data.getIntExtra("curIndex", 0);
                if (curIndex > 0) {
                    ListView listView = wordListView.getRefreshableView();
                    listView.setSelection(curIndex);
                }
            }
        }
    }

    private void initViews() {
        View root = rootView;
        if (root != null) {
            wordListView = (PullToRefreshListView) root.findViewById(R.id.listview_words);
            // Only pull-up at the bottom is active; the pull-down callback is empty, so pulling
            // down does nothing.
            wordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            wordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // The page is raised before reloadWords so buildLoaderArgs sends the new
                    // value; after page 0 the first pull-up asks for page 1.
                    currentPage++;
                    reloadWords();
                }

            });

            emptyView = root.findViewById(R.id.review_no_word);
            // The adapter shares the words list, so appendWords only has to add to it and call
            // notifyDataSetChanged.
            wordAdapter = new LearntWordsAdapter(getActivity(), words);
            wordListView.setAdapter(wordAdapter);
            wordListView.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return resources.getString(R.string.tab_learnt);
    }

    public boolean isPageSwipeEnabled(int i) {
        return false;
    }

    public void onTabItemClick(int i, long l) {

    }

    @Override
    public Loader<List<WordEtcModel>> onCreateLoader(int i, Bundle bundle) {
        // Each initLoader or restartLoader builds a new WordEtcLoader from the bundle made by
        // buildLoaderArgs.
        return new WordEtcLoader(getActivity(), bundle);
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        // LoaderCallbacks is used raw, so the result must be cast to the word list type here.
        List<WordEtcModel> data = (List<WordEtcModel>) o;

        handleLoadedWords(loader, data);
    }

    /**
     * The dialog is closed first, even if the activity is finishing. The deck list is fetched once
     * from the host, which must be a WordBookActivity or the cast fails. setupDeckList runs on
     * every result. Example with 10-word pages: a first page of 10 is appended and pull-up stays
     * on. A next page of 4 turns paging off, adds the footer and gives 14 words. An empty next
     * page instead turns paging off and adds only the footer.
     */
    public void handleLoadedWords(Loader<List<WordEtcModel>> loader, List<WordEtcModel> data) {
        Logger.debug("mylog", "======LearntFragment======onLoadFinished========data: " + data);
        dismissLoadingDialog();

        if (getActivity() == null || getActivity().isFinishing())
            return;

        if (deckList == null) {
            deckList = ((WordBookActivity) getActivity()).getDeckList(true);
        }

        if (currentDeck == null) {
            currentDeck = findCurrentDeck();
        }

        setupDeckList(deckList);
        // Ends the pull-up indicator left running by onPullUpToRefresh.
        wordListView.onRefreshComplete();

        // An empty page turns paging off. The empty view appears only if nothing was shown before
        // (first load or reload); otherwise the "no more" footer is added.
        if (ListUtils.isEmpty(data)) {
            wordListView.setMode(PullToRefreshBase.Mode.DISABLED);
            if (firstLoad || reloading) {
                updateEmptyView(false);
            } else {
                addNoMoreFooter();
            }
            firstLoad = false;
            reloading = false;
        } else {
            // A page shorter than pageSize is the last page, so pull-up is turned off and the
            // footer added while these words are still appended.
            if (data.size() < pageSize) {
                wordListView.setMode(PullToRefreshBase.Mode.DISABLED);
                addNoMoreFooter();
            }

            if (reloading) {
                if (!ListUtils.isEmpty(words))
                    words.clear();
            }
            firstLoad = false;
            reloading = false;
            updateEmptyView(true);

            // The guide layer is offered only before any words are in the list and only when the
            // tab is visible, with "show_word_des_id" as its key.
            if (ListUtils.isEmpty(words) && getUserVisibleHint()) {
                GuideHelper.showPopupOnce(getActivity(), "show_word_des_id", 1, 1, R.layout.guide_page_show_word_des_layer);
            }

            appendWords(data);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Adds the footer at most once; resetForDeck removes it and clears the field so a new deck can
     * show it again.
     */
    private void addNoMoreFooter() {
        if (footerView == null) {
            ListView refreshableView = wordListView.getRefreshableView();
            footerView = UiHelper.inflateThemedView(getActivity(), null, ViewSkinType.footer_wordbook_no_more);
            TextView txtview = (TextView) footerView.findViewById(R.id.footer);
            txtview.setText(R.string.no_more_word);
            refreshableView.addFooterView(footerView);
        }
    }

    private void appendWords(List<WordEtcModel> data) {
        // Null or empty pages are ignored, so the adapter is not refreshed for nothing.
        if (data == null || data.size() <= 0)
            return;

        words.addAll(data);
        wordAdapter.notifyDataSetChanged();
    }

    /**
     * Fetched from SettingsManager on first use; the same reference is then reused by every
     * buildLoaderArgs call.
     */
    private SetModel getSetModel() {
        if (setModel == null) {
            setModel = SettingsManager.getInstance().getSettings();
        }

        return setModel;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 初始化选择单词簿view
     */
    private void initPopupView() {
        View root = UiHelper.inflateThemedView(getContext(), null, ViewSkinType.popview_fallibility_select);
        // A tap on the popup's root view closes the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                dismissDeckPopup();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        popListView = (ListView) root.findViewById(R.id.listview);
        // The popup is screen-wide with a starting height of 500, which showDeckPopup replaces
        // before showing it. Focus is then turned off, and a background together with outside
        // touch lets taps outside dismiss the window.
        deckPopup = new PopupWindow(root, DensityUtils.getScreenWidth(getActivity()), 500, true);
        deckPopup.setBackgroundDrawable(new ColorDrawable());
        deckPopup.setFocusable(false);
        deckPopup.setOutsideTouchable(true);
    }

    /**
     * Fits an open popup to the space below the header: screen height minus the header's top y
     * minus the navigation bar height. For example, 1920 - 300 - 120 = 1500. It does nothing when
     * the popup is closed.
     */
    public void updatePopupHeight() {
        if (deckPopup != null && deckPopup.isShowing()) {
            int screenHeight = DensityUtils.getScreenHeight(getActivity());
            int barHeight = DensityUtils.getNavigationBarHeight(getActivity());
            int[] location = new int[2];
            topSelectLayer.getLocationInWindow(location);
            int height = screenHeight - location[1] - barHeight;

            deckPopup.setHeight(height);
            deckPopup.update(DensityUtils.getScreenWidth(getActivity()), height);
        }
    }

    private void showDeckPopup() {
        if (getActivity() == null)
            return;

        // Flags before showing, so the adapter marks the deck that matches currentDeck.
        markCurrentDeck();

        int screenHeight = DensityUtils.getScreenHeight(getActivity());
        int barHeight = DensityUtils.getNavigationBarHeight(getActivity());
        int[] location = new int[2];
        topSelectLayer.getLocationInWindow(location);
        int height = screenHeight - location[1] - barHeight;

        deckPopup.setHeight(height);
        if (deckPopup != null && !deckPopup.isShowing()) {
            // A negative offset equal to the header's height places the popup's top at the
            // header's top instead of below it.
            int offsetY = -topSelectLayer.getHeight();
            PopupWindow popup = deckPopup;
            View anchor = topSelectLayer;
            if (!(popup instanceof PopupWindow)) {
                popup.showAsDropDown(anchor, 0, offsetY);
            } else {
                VdsAgent.showAsDropDown(popup, anchor, 0, offsetY);
            }
        }
    }

    private void dismissDeckPopup() {
        if (deckPopup != null && deckPopup.isShowing()) {
            deckPopup.dismiss();
        }
    }

    /**
     * Clears the shown words and, for the chosen deck, resets deckId, page 0 and firstLoad, turns
     * pull-up back on, removes the footer and refreshes the header's name, count and corner color.
     * It must run before syncDeckWords so the reload asks for page 0 of the new deck.
     */
    private void resetForDeck() {
        if (!ListUtils.isEmpty(words)) {
            words.clear();
            wordAdapter.notifyDataSetChanged();
        }

        if (currentDeck != null) {
            deckId = currentDeck.getBookId();
            currentPage = 0;
            firstLoad = true;
            wordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

            if (footerView != null) {
                ListView refreshableView = wordListView.getRefreshableView();
                refreshableView.removeFooterView(footerView);
                footerView = null;
            }

            if (deckNameText != null) {
                deckNameText.setText(currentDeck.getBookName());
            }
            if (totalWordsText != null) {
                totalWordsText.setText(getString(R.string.fallibility_words_count, currentDeck.getCompleteCount()));
            }

            if (totalImage != null) {
                if (currentDeck.getCompleteCount() > 0) {
                    totalImage.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_item_hascount_corner)));
                } else {
                    totalImage.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_item_nocount_corner)));
                }
            }
        }
    }

    private void syncDeckWords() {
        if (currentDeck != null) {
            // Both onEnter and onExit show the spinner and restart the loader, so one download can
            // trigger two reloads.
            DownloadProgressHandler handler = new DownloadProgressHandler(getActivity(), new DownloadListener() {
                @Override
                public void onEnter() {
                    showLoadingDialog();
                    reloadWords();
                }

                @Override
                public void onExit() {
                    showLoadingDialog();
                    reloadWords();
                }
            });
            // Downloads the word resources for the chosen deck's id and order type; the listener
            // above drives the reload.
            VocabularyDownloadManager.create().downloadWordRes(handler, currentDeck.getBookId(), currentDeck.getOrderType());
        }
    }

    private void reloadWords() {
        Bundle args = buildLoaderArgs();
        // restartLoader drops the old loader and its data and starts one with fresh arguments,
        // unlike initLoader, which would reuse the existing one.
        getLoaderManager().restartLoader(loaderId, args, this).forceLoad();
    }

    private void updateEmptyView(boolean hasData) {
        if (hasData) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // Top margin depends on the deck count: more than one deck uses popMarginTop, otherwise
        // popMarginTop2. Null deckList counts as zero.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
        int margin_left = getActivity().getResources().getDimensionPixelSize(R.dimen.words_book_content_marginLeft);
        int margin_right = getActivity().getResources().getDimensionPixelSize(R.dimen.words_book_content_marginRight);
        int deckNum = deckList == null ? 0 : deckList.size();
        if (deckNum > 1) {
            int margin_top = getActivity().getResources().getDimensionPixelSize(R.dimen.wordbook_decklist_popMarginTop);
            params.setMargins(margin_left, margin_top, margin_right, 0);
        } else {
            int margin_top = getActivity().getResources().getDimensionPixelSize(R.dimen.wordbook_decklist_popMarginTop2);
            params.setMargins(margin_left, margin_top, margin_right, 0);
        }
        emptyView.setLayoutParams(params);
    }

    /**
     * 设置单词簿
     */
    private void setupDeckList(final List<UserDeck> deckList) {
        // Builds the header only while the list has at most one header view, so repeated loads do
        // not stack it. The arrow and the header's click handler are set only when there is more
        // than one deck. The popup footer is added once, and the DeckAdapter is rebuilt on every
        // call with the current deckList and theme.
        int deckNum = deckList == null ? 0 : deckList.size();

        ListView listView = wordListView.getRefreshableView();
        if (listView.getHeaderViewsCount() <= 1) {
            View headerView = UiHelper.inflateThemedView(getActivity(), null, ViewSkinType.header_wordbook_fallibility);
            topSelectLayer = headerView.findViewById(R.id.top_sel_layer);
            deckNameText = (TextView) headerView.findViewById(R.id.txtview_deckname);
            arrowImage = (ImageView) headerView.findViewById(R.id.imgview_arrows);
            totalWordsText = (TextView) headerView.findViewById(R.id.txtview_total_words);
            totalImage = (ImageView) headerView.findViewById(R.id.imgview_total);

            View reviewImage = headerView.findViewById(R.id.imgview_review);
            reviewImage.setVisibility(View.GONE);

            View txtReview = headerView.findViewById(R.id.txtview_review_words);
            txtReview.setVisibility(View.GONE);

            listView.addHeaderView(headerView);

            if (currentDeck != null) {
                deckNameText.setText(currentDeck.getBookName());
                totalWordsText.setText(getString(R.string.fallibility_words_count, currentDeck.getCompleteCount()));

                if (currentDeck.getCompleteCount() > 0) {
                    totalImage.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_item_hascount_corner)));
                } else {
                    totalImage.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_item_nocount_corner)));
                }
            }

            // 判断是否显示下拉箭头
            if (deckNum > 1) {
                topSelectLayer.setOnClickListener(this);
                arrowImage.setVisibility(View.VISIBLE);
            } else {
                arrowImage.setVisibility(View.GONE);
            }
        }

        if (popListView.getFooterViewsCount() <= 0) {
            View footerView = UiHelper.inflateThemedView(getActivity(), null, ViewSkinType.footer_wordbook_popview);
            // The footer arrow goes to onClick, which closes the popup.
            footerView.findViewById(R.id.layer_footer_arrow).setOnClickListener(this);
            popListView.addFooterView(footerView);
        }

        deckAdapter = new DeckAdapter(getActivity(), deckList, ThemeManager.getInstance().getTheme());
        deckAdapter.setOnItemClickListener(deckSelectListener);
        popListView.setAdapter(deckAdapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // A header tap opens the popup only if it is not already showing; the popup footer arrow
        // closes it.
        switch (v.getId()) {
            case R.id.top_sel_layer: { // 展开单词簿列表
                if (!deckPopup.isShowing()) {
                    showDeckPopup();
                }
                break;
            }

            case R.id.layer_footer_arrow: { // 箭头
                dismissDeckPopup();
                break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 判断单词在列表中的位置
     */
    private int indexOfWord(ArrayList<WordModel> wordModels, WordModel wordModel) {
        // Linear search by id. It returns 0 when wordModel is null or has no match, the same value
        // as a match at the first position.
        int index = 0;

        if (wordModel != null) {
            int len = wordModels == null ? 0 : wordModels.size();
            for (int i = 0; i < len; i++) {
                WordModel model = wordModels.get(i);
                if (model != null && model.getId() == wordModel.getId()) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Finds where the last entry of wordModels sits in words, matched by id, or returns 0 if there
     * is none. For example, with 600 words and a tap at 100, the window ends at words[300], so
     * this returns 300.
     */
    private int indexOfLastWord(ArrayList<WordModel> wordModels) {
        int index = 0;
        int lenPre = words == null ? 0 : words.size();
        int lenWord = wordModels == null ? 0 : wordModels.size();

        if (lenPre > 0 && lenWord > 0) {
            WordModel lastModel = wordModels.get(lenWord - 1);
            if (lastModel != null) {
                for (int i = 0; i < lenPre; i++) {
                    WordEtcModel etcModel = words.get(i);
                    if (etcModel != null && etcModel.getWordModel() != null && etcModel.getWordModel().getId() == lastModel.getId()) {
                        index = i;
                        break;
                    }
                }
            }

        }
        return index;
    }

    /**
     * 获取前后各200个单词
     */
    private ArrayList<WordModel> getNeighborWords(int index) {
        ArrayList<WordModel> neighborWords = null;
        int len = words == null ? 0 : words.size();
        if (len > 0) {
            int start = Math.max(0, index - 200);
            int end = Math.min(len - 1, index + 200);
            neighborWords = new ArrayList<WordModel>();

            for (int i = start; i < index; i++) {
                neighborWords.add(words.get(i).getWordModel());
            }

            for (int i = index; i <= end; i++) {
                neighborWords.add(words.get(i).getWordModel());
            }
        }

        return neighborWords;
    }

    /**
     * Returns the first deck flagged current, or null when none is flagged or deckList is null.
     */
    private UserDeck findCurrentDeck() {
        UserDeck current = null;

        int lenDeck = deckList == null ? 0 : deckList.size();
        for (int i = 0; i < lenDeck; i++) {
            UserDeck deck = deckList.get(i);
            if (deck.isCurrent()) {
                current = deck;
                break;
            }
        }
        return current;
    }

    /**
     * Closes the popup and records the click. The deck is switched only when its id differs from
     * currentDeck's, and currentDeck must already be set. The reset comes before the download so
     * the reload uses the new deck id and page 0.
     */
    private DeckAdapter.OnItemClickListener deckSelectListener = new DeckAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            dismissDeckPopup();
            EventTracker.getInstance().trackEvent(getContext(), "clickFallibilityDeckItem");
            if (!ListUtils.isEmpty(deckList) && currentDeck != null) {
                UserDeck nextDeck = deckList.get(position);
                if (currentDeck.getBookId() != nextDeck.getBookId()) {
                    currentDeck = nextDeck;
                    resetForDeck();
                    syncDeckWords();
                }
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            VdsAgent.onItemClick(this, parent, view, position, id);
            if (!isAdded()) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            ListView listView = wordListView.getRefreshableView();
            // List positions count header views; subtracting them maps to an index in words, and
            // footer positions fall at words.size() or beyond.
            int index = position - listView.getHeaderViewsCount();
            // 列表底部的footer不对应单词
            if (index < 0 || index >= words.size()) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }

            ArrayList<WordModel> wordModels = getNeighborWords(index);
            if (ListUtils.isEmpty(wordModels) || ListUtils.isEmpty(words)) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }

            // 单词
            WordEtcModel etcModel = words.get(index);
            if (etcModel == null) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            WordModel wordModel = etcModel.getWordModel();

            // The tapped word's position inside the neighbor window, not inside words; for index
            // 250 the window starts at 50, so this is 200.
            int curIndex = indexOfWord(wordModels, wordModel);
            // One past the position in words of the window's last word.
            int originalEndIndex = indexOfLastWord(wordModels) + 1;

            if (currentDeck == null) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }

            Intent intent = new Intent(getActivity(), AutoDetailActivity.class);
            intent.putExtra("wordModels", wordModels);
            intent.putExtra("curIndex", curIndex);
            intent.putExtra("originalEndIndex", originalEndIndex);
            intent.putExtra("wordCount", currentDeck.getCompleteCount());
            intent.putExtra("wordBookIndex", 2);
            intent.putExtra("listId", currentDeck.getBookId());
            // The detail screen's result comes back to onActivityResult under detailRequestCode.
            startActivityForResult(intent, detailRequestCode);

            NBSEventTraceEngine.onItemClickExit();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the loader so it delivers no more results to this fragment after it is
        // destroyed.
        getLoaderManager().destroyLoader(loaderId);
    }

    /**
     * 加载loading
     */
    private void showLoadingDialog() {
        // Each call builds a new cancelable round progress dialog titled with the loading text and
        // stores it in loadingDialog.
        DialogEntity params = new DialogEntity();
        params.setCancelable(true);
        params.setConfig(DialogType.RoundProgressDialog);
        params.setTitle(getString(R.string.data_loading));
        loadingDialog = DialogFactory.getInstance().createDialog(params, getActivity());

        Dialog dialog = loadingDialog;
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 移除loading
     */
    private void dismissLoadingDialog() {
        // Closes the spinner only while the fragment is attached and the dialog exists and is
        // showing.
        if (!isDetached() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 标注选中的单词簿
     */
    private void markCurrentDeck() {
        // Sets the current flag on each deck by comparing ids with currentDeck, then refreshes the
        // adapter; it does nothing when currentDeck is null.
        if (currentDeck != null) {
            int lenDeck = deckList == null ? 0 : deckList.size();
            for (int i = 0; i < lenDeck; i++) {
                UserDeck deck = deckList.get(i);
                if (currentDeck.getBookId() == deck.getBookId()) {
                    deck.setCurrent(true);
                } else {
                    deck.setCurrent(false);
                }
            }

            if (deckAdapter != null) {
                deckAdapter.notifyDataSetChanged();
            }
        }
    }
}
