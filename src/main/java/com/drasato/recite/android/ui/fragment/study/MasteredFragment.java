/*
 * Shows one deck's mastered words as a paged list, with a header that names the deck and shows its
 * count, and a popup for switching decks. Each page is read by a WordLoadTask from a Bundle that
 * buildRequestBundle builds from currentPage, PAGE_SIZE and deckId, and onWordsLoaded appends the
 * result, sets up the adapters and header, and ends pull-up paging once a page comes back short.
 * Picking another deck resets paging through switchDeck, then asks VocabularyDownloadManager to
 * update the word order, then loads page 0. The flags firstLoad and needReload decide whether an
 * empty page shows the no-word view or the "no more" footer.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DensityUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pullTorefresh.library.PullToRefreshBase;
import com.pullTorefresh.library.PullToRefreshListView;
import com.drasato.recite.R;
import com.drasato.recite.android.async.loader.WordLoadTask;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.android.ui.activity.study.WordBookActivity;
import com.drasato.recite.adapter.DeckAdapter;
import com.drasato.recite.android.ui.views.adapters.WordListAdapter;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.callback.DownloadListener;
import com.drasato.recite.model.WordListType;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.manager.DownloadProgressHandler;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.service.SettingsManager;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 已掌握
 */
@NBSInstrumented
public class MasteredFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ListView deckPopListView;
    private PopupWindow deckPopupWindow;
    private TextView deckNameText;
    private ImageView totalImage;

    /**
     * Number of words asked for per page; a page shorter than this is treated as the last one.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Page index sent with the next request; pull-up adds one to it, and switchDeck sets it back
     * to 0.
     */
    private int currentPage = 0;
    private boolean firstLoad = true;//第一次加载
    /**
     * When true, the next non-empty result replaces wordList instead of adding to it, and an empty
     * result shows the no-word view.
     */
    private boolean needReload = false;
    private final String TAG = "MasteredFragment";

    private View noWordView;

    private PullToRefreshListView wordListView;
    private View footerView;

    /**
     * Inflated once and returned again on later onCreateView calls, so the same view can reach
     * onViewCreated more than once.
     */
    private View rootView;
    private Dialog loadingDialog;

    /**
     * Shared backing list of the word adapter; pages are appended to it, and it is cleared when
     * the deck changes.
     */
    private ArrayList<WordEtcModel> wordList;
    private WordListAdapter wordAdapter;
    private DeckAdapter deckAdapter;

    private SetModel setModel;
    private TextView totalWordsText;
    /**
     * Deck whose words are shown; if none is set after a load, it is taken from the entry in
     * deckList marked current.
     */
    private UserDeck currentDeck;
    private List<UserDeck> deckList;

    private View deckSelectLayer;
    /**
     * Deck id sent in requests; 0 or less means not yet chosen, so buildRequestBundle picks one on
     * the next call.
     */
    private int deckId = 0;
    /**
     * Guards the one-time setup in onViewCreated, because the cached rootView can be passed in
     * again.
     */
    private boolean dataInitialized;

    public static BaseFragment newInstance() {
        return new MasteredFragment();
    }

    /**
     * Reads the word-introduction setting through the cached SetModel and packs it with the list
     * type tag, page index and page size into the task's request.
     */
    private Bundle buildRequestBundle() {
        boolean isShowIntroduce = getSetModel().isWordChinese();
        final Bundle bundle = new Bundle();
        bundle.putInt("etcTag", WordListType.maseter.getTag());
        bundle.putInt("currentPage", currentPage);
        bundle.putInt("pageSize", PAGE_SIZE);
        bundle.putBoolean("isShowintroudce", isShowIntroduce);

        // The deck is resolved only while deckId is unset: currentDeck's book id if known,
        // otherwise the app's default deck; after that the value stays until switchDeck sets it
        // again.
        if (deckId <= 0) {
            if (null == currentDeck)
                deckId = AppContextHolder.getDefaultDeckId();
            else
                deckId = currentDeck.getBookId();
        }

        bundle.putInt("deck_id", deckId);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before the first load, because onWordsLoaded appends to it.
        wordList = new ArrayList<>();
        // The first page is requested here, before any view exists, so the loading dialog is only
        // shown if the fragment is visible when the task starts.
        loadWords(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the earlier view so the list, its header and its loaded words survive the
        // fragment's view being recreated.
        if (null == rootView) {
            rootView = UiHelper.inflate(getActivity(), null, ViewSkinType.fragment_word_mastered);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("mylog", "=============已掌握页面onViewCreated=============");
        if (dataInitialized == false) {
            dataInitialized = true;
            initWordListView();
            initDeckPopup();
            // The first load may start before the view exists; showing the dialog here covers a
            // visible fragment while that load is still running.
            if (getUserVisibleHint()) {
                showLoading();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("mylog", "同步删除的数据=================requestCode: " + requestCode
                + " ,resultCode: " + resultCode);
        switch (requestCode) {
            // Result from the word detail screen: curIndex is the list position to scroll back to,
            // and 0 or a missing extra leaves the scroll where it is.
            case 10002: {
                if (null != data) {
                    final int curIndex = data.getIntExtra("curIndex", 0);
                    if (curIndex > 0) {//滚动到指定位置
                        wordListView.getRefreshableView().setSelection(curIndex);
                    }
                }
            }
            break;
        }
    }

    /**
     * 完成单词掌握列表控件初始化
     */
    private void initWordListView() {
        final View view = getView();
        if (view != null) {
            wordListView = (PullToRefreshListView) view
                    .findViewById(R.id.listview_words);
            // Only pulling from the end is allowed, so the list pages forward and is never pulled
            // down to reload.
            wordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            wordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // The page index is raised before the request so the Bundle asks for the next
                    // page; the dialog stays hidden because the pull indicator already shows
                    // progress.
                    currentPage++;
                    loadWords(false);
                }
            });
            noWordView = view.findViewById(R.id.master_no_word);
        }
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return resources.getString(R.string.tab_mastered);
    }

    public boolean isItemSelectable(int index) {
        return false;
    }

    public void onItemSelected(int index, long itemId) {
    }

    /**
     * 加载数据
     */
    private void loadWords(final boolean showDailog) {
        // The Bundle is built at call time, so it holds the page and deck as they are now, not as
        // they are when the task runs.
        final Bundle b = buildRequestBundle();
        WordLoadTask asyTask = new WordLoadTask(getActivity()) {
            @Override
            protected void onPostExecute(List<WordEtcModel> result) {
                onWordsLoaded(result);
            }

            @Override
            protected void onPreExecute() {
                // The dialog appears only for loads that ask for it and only while the fragment is
                // visible to the user.
                if (getUserVisibleHint() && showDailog) {
                    showLoading();
                }
                super.onPreExecute();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                hideLoading();
            }

            protected void onWordsLoaded(List<WordEtcModel> result) {
                super.onPostExecute(result);
                // Stops once the host activity is gone or finishing, because every later step uses
                // it for resources, the deck list or dialogs.
                if (null == getActivity() || getActivity().isFinishing()) {
                    return;
                }
                hideLoading();
                // The deck list is read from the host WordBookActivity on the first result only
                // and reused after that; the cast means this fragment depends on that activity.
                if (null == deckList) {
                    deckList = ((WordBookActivity) getActivity()).getDeckList(false);
                }
                Logger.debug("mylog",
                        "=====MasteredFragment==============onLoadFinished====deckDatas: "
                                + deckList);
                if (null == currentDeck) {
                    currentDeck = findCurrentDeck();
                }

                // Runs on every result: it builds the word adapter and header only once, but makes
                // a new deck adapter each time.
                setupAdapters(deckList);

                if (wordListView != null) {
                    wordListView.onRefreshComplete();

                    // An empty page ends paging; on the first load or after a reload it means the
                    // deck has no mastered words, otherwise it means earlier pages held them all.
                    if (ListUtils.isEmpty(result)) {
                        wordListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        if (firstLoad || needReload) {
                            updateNoWordView(false);
                        } else {
                            addNoMoreFooter();
                        }
                        firstLoad = false;
                        needReload = false;
                    } else {
                        // For example, 7 results with a page size of 10 means this was the last
                        // page, so pull-up is turned off and the footer is added while the 7 words
                        // are still appended.
                        if (result.size() < PAGE_SIZE) {
                            wordListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            addNoMoreFooter();
                        }
                        // A reload starts the list over, so the old rows are dropped before the
                        // new page is added.
                        if (needReload && !ListUtils.isEmpty(wordList)) {
                            wordList.clear();
                        }
                        firstLoad = false;
                        needReload = false;
                        updateNoWordView(true);
                        // The guide is shown only when the first non-empty page arrives into an
                        // empty list and the user can see it; the helper is given a key and the
                        // counts 1 and 1.
                        if (ListUtils.isEmpty(wordList) && getUserVisibleHint()) {
                            GuideHelper.showGuide(
                                    getActivity(),
                                    "repeal_master_id",
                                    1,
                                    1,
                                    R.layout.guide_page_repeal_master_layer);
                        }
                        // Appends last, after the guide check, because that check relies on the
                        // list still being empty.
                        appendWords(result);
                    }
                }
            }
        };
        Bundle[] bundles = {b};
        // The instanceof check picks how to start the task: as an AsyncTask it is run through
        // NBSAsyncTaskInstrumentation with the one-element Bundle array, otherwise through its own
        // execute.
        if (!(asyTask instanceof AsyncTask)) {
            asyTask.execute(bundles);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) asyTask, bundles);
        }
    }

    @Override
    public void onRefresh() {
    }

    private void addNoMoreFooter() {
        // The footer is added at most once; switchDeck removes it and sets it to null, so a later
        // deck can show it again.
        if (footerView == null) {
            final ListView listView = wordListView.getRefreshableView();
            footerView = UiHelper.inflate(getActivity(),
                    null, ViewSkinType.footer_wordbook_no_more);
            TextView nomore = (TextView) footerView.findViewById(R.id.footer);
            nomore.setText(R.string.no_more_word);
            listView.addFooterView(footerView);
        }
    }

    private void appendWords(List<WordEtcModel> list) {
        // Null or empty pages are ignored, so the adapter is only told of real changes.
        if (list != null && list.size() > 0) {
            wordList.addAll(list);
            wordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the settings model the first time it is needed and keeps it for later requests.
     */
    private SetModel getSetModel() {
        if (setModel == null) {
            setModel = SettingsManager.getInstance().getSetModel();
        }
        return setModel;
    }

    /**
     * 有单词时隐藏无单词提示，否则显示
     */
    private void updateNoWordView(boolean hasWords) {
        // This casts the view's layout params to RelativeLayout.LayoutParams, so the no-word view
        // has to sit in a RelativeLayout.
        if (noWordView != null) {
            if (hasWords)
                noWordView.setVisibility(View.GONE);
            else
                noWordView.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noWordView.getLayoutParams();
            int marginLeft = getActivity().getResources().getDimensionPixelSize(R.dimen.words_book_content_marginLeft);
            int marginRight = getActivity().getResources().getDimensionPixelSize(R.dimen.words_book_content_marginRight);
            // The top margin depends on the deck count: more than one deck uses popMarginTop, and
            // none or one uses popMarginTop2, because the deck selector only acts when there is a
            // choice.
            int deckCount = null == deckList ? 0 : deckList.size();
            if (deckCount > 1)
                layoutParams.setMargins(marginLeft, getActivity().getResources().getDimensionPixelSize(R.dimen.wordbook_decklist_popMarginTop), marginRight, 0);
            else
                layoutParams.setMargins(marginLeft, getActivity().getResources().getDimensionPixelSize(R.dimen.wordbook_decklist_popMarginTop2), marginRight, 0);
            noWordView.setLayoutParams(layoutParams);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_sel_layer://弹出词库选择对话框
                // The selector header only gets this listener when more than one deck exists; a
                // click while the popup is open does nothing.
                if (!deckPopupWindow.isShowing())
                    showDeckPopup();
                break;
            case R.id.layer_footer_arrow:
                dismissDeckPopup();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 初始化词库列表Pop
     */
    private void initDeckPopup() {
        View v = UiHelper.inflate(getContext(), null, ViewSkinType.popview_fallibility_select);
        // A tap anywhere on the popup's root view closes it.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                dismissDeckPopup();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        deckPopListView = (ListView) v.findViewById(R.id.listview);
        // The height of 500 is only a start; showDeckPopup sets the real height before each show.
        deckPopupWindow = new PopupWindow(v, DensityUtils.getScreenWidth(getActivity()), 500, true);
        // A background is set together with outside-touchable so that a touch outside the popup
        // closes it, while focusable false leaves focus with the screen.
        deckPopupWindow.setBackgroundDrawable(new ColorDrawable());
        deckPopupWindow.setFocusable(false);
        deckPopupWindow.setOutsideTouchable(true);
    }

    /**
     * 显示词包下拉列表
     */
    private void showDeckPopup() {
        if (getActivity() != null) {
            markCurrentDeck();
            // The popup fills the space from the selector down to the bottom of the screen; for
            // example, a 1920-pixel screen with the selector at y 300 in the window gives a height
            // of 1620.
            int height = DensityUtils.getScreenHeight(getActivity());
            int[] pos = new int[2];
            deckSelectLayer.getLocationInWindow(pos);
            height -= pos[1];
            deckPopupWindow.setHeight(height);
            if (deckPopupWindow != null && !deckPopupWindow.isShowing()) {
                PopupWindow popupWindow = deckPopupWindow;
                View anchor = deckSelectLayer;
                // The negative offset of the anchor's height moves the dropdown up so it starts at
                // the selector's top and covers it.
                int yoff = -deckSelectLayer.getHeight();
                if (!(popupWindow instanceof PopupWindow)) {
                    popupWindow.showAsDropDown(anchor, 0, yoff);
                } else {
                    VdsAgent.showAsDropDown(popupWindow, anchor, 0, yoff);
                }
            }
        }
    }

    /**
     * 隐藏词包下拉列表
     */
    private void dismissDeckPopup() {
        if (deckPopupWindow != null && deckPopupWindow.isShowing())
            deckPopupWindow.dismiss();
    }

    /**
     * 切换词包
     */
    private void switchDeck() {
        // Clears old rows first so the previous deck's words do not stay visible while the new
        // order and page 0 load.
        if (!ListUtils.isEmpty(wordList)) {
            wordList.clear();
            wordAdapter.notifyDataSetChanged();
        }
        // The reset only runs when a deck is set, and it has to come before loadDeckWords, because
        // that load reads deckId and currentPage.
        if (currentDeck != null) {
            deckId = currentDeck.getBookId();
            currentPage = 0;
            // With firstLoad set, an empty first page of the new deck shows the no-word view and
            // not the "no more" footer.
            firstLoad = true;
            // Turns pull-up paging back on, since the earlier deck may have switched it off after
            // its last page.
            wordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            // Removes the old deck's end-of-list footer and clears the field so addNoMoreFooter
            // can add it again.
            if (footerView != null) {
                wordListView.getRefreshableView().removeFooterView(footerView);
                footerView = null;
            }
            if (deckNameText != null) {
                deckNameText.setText(currentDeck.getBookName());
            }
            refreshDeckInfo();
        }
    }

    private void refreshDeckInfo() {
        if (null == currentDeck)
            return;

        if (null != totalWordsText) {
            // The count text and the marker colour both come from the deck's total: any count
            // above 0 uses the has-count colour, and 0 uses the no-count colour.
            totalWordsText.setText(getString(R.string.fallibility_words_count, currentDeck.getTotalCount()));
        }
        if (null != totalImage) {
            if (currentDeck.getTotalCount() > 0)
                totalImage.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_item_hascount_corner)));
            else
                totalImage.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_item_nocount_corner)));
        }
    }

    //从已掌握中减去一个单词后需要重新刷新数据
    public void onMasteredCountDecreased() {
        if (null != currentDeck) {
            // Lowers the cached total by one and redraws the header; for example, 1 becomes 0,
            // which turns the marker to the no-count colour, without reading the data again.
            int oldCount = currentDeck.getTotalCount();
            currentDeck.setTotalCount(oldCount - 1);
            refreshDeckInfo();
        }
    }

    /**
     * 加载词包单词
     */
    private void loadDeckWords() {
        // Nothing is requested without a deck; the word order update runs first, and both its
        // success and its failure start page 0 of the new deck, so a failed update still shows
        // words.
        if (null == currentDeck)
            return;
        // 更新词包单词排序
        DownloadProgressHandler loadTask = new DownloadProgressHandler(getActivity(), new DownloadListener() {
            @Override
            public void onSuccess() {
                // 加载词包单词
                showLoading();
                loadWords(true);
            }

            @Override
            public void onFailure() {
                // 加载词包单词
                showLoading();
                loadWords(true);
            }
        });
        VocabularyDownloadManager.getInstance().updateOrder(loadTask, currentDeck.getBookId(),
                currentDeck.getOrderType());
    }

    /**
     * 配置适配器
     */
    private void setupAdapters(List<UserDeck> deckList) {
        // The word adapter is built once over the shared wordList and the deck known at that time;
        // later deck changes reach it through setCurrentDeck.
        if (null == wordAdapter) {
            wordAdapter = new WordListAdapter(getActivity(), wordList, currentDeck);
            wordAdapter.setListener(wordAdapterListener);
            wordListView.setAdapter(wordAdapter);
        }

        int deckCount = deckList == null ? 0 : deckList.size();//词包数量

        final ListView listView = wordListView.getRefreshableView();

        // The deck header is added only while at most one header exists, and adding it raises the
        // count above one, so later results do not add it again.
        if (listView.getHeaderViewsCount() <= 1) {

            final View header = UiHelper.inflate(getActivity(), null, ViewSkinType.header_wordbook_fallibility);
            deckSelectLayer = header.findViewById(R.id.top_sel_layer);
            deckNameText = (TextView) header.findViewById(R.id.txtview_deckname);
            ImageView topIcon = (ImageView) header.findViewById(R.id.imgview_arrows);
            totalWordsText = (TextView) header.findViewById(R.id.txtview_total_words);
            totalImage = (ImageView) header.findViewById(R.id.imgview_total);
            View regenerateImg = header.findViewById(R.id.imgview_review);
            View regenerateText = header.findViewById(R.id.txtview_review_words);

            regenerateImg.setVisibility(View.GONE);
            regenerateText.setVisibility(View.GONE);

            listView.addHeaderView(header);
            if (currentDeck != null) {
                deckNameText.setText(currentDeck.getBookName());
                totalWordsText.setText(getString(R.string.fallibility_words_count, currentDeck.getTotalCount()));
                if (currentDeck.getTotalCount() > 0)
                    totalImage.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_item_hascount_corner)));
                else
                    totalImage.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_item_nocount_corner)));
            }

            // The deck choice is offered only with more than one deck: the selector is made
            // clickable and its arrow shown, otherwise the arrow is hidden and clicks do nothing.
            if (deckCount > 1) {
                deckSelectLayer.setOnClickListener(this);
                topIcon.setVisibility(View.VISIBLE);
            } else {
                topIcon.setVisibility(View.GONE);
            }
        }
        // The popup list's close-arrow footer is added once, even though the adapter below is
        // replaced on every result.
        if (deckPopListView.getFooterViewsCount() <= 0) {
            View footerView = UiHelper.inflate(getActivity(), null, ViewSkinType.footer_wordbook_popview);
            footerView.findViewById(R.id.layer_footer_arrow).setOnClickListener(this);
            deckPopListView.addFooterView(footerView);
        }

        // A new deck adapter is made on every load so the popup shows the latest deck list with
        // the current theme.
        deckAdapter = new DeckAdapter(getActivity(), deckList, ThemeManager.getInstance().getTheme());
        deckAdapter.setOnItemClickListener(deckAdapterListener);
        deckPopListView.setAdapter(deckAdapter);
    }

    /**
     * 查找当前词包
     *
     * @return 当前词包，没有时返回null
     */
    private UserDeck findCurrentDeck() {
        int deckCount = deckList == null ? 0 : deckList.size();//词包数量
        // Returns the first deck whose current flag is set, or null if the list is null, empty or
        // has no flagged deck.
        for (int i = 0; i < deckCount; ++i) {
            UserDeck item = deckList.get(i);
            if (item.isCurrent()) {
                return item;
            }
        }

        return null;
    }

    /**
     * Lets the word adapter report that a word was removed from the mastered list, so the header
     * count drops by one.
     */
    private WordListAdapter.Listener wordAdapterListener = new WordListAdapter.Listener() {
        @Override
        public void onMasteredCountDecreased() {
            MasteredFragment.this.onMasteredCountDecreased();
        }
    };

    private void showLoading() {
        // The dialog is built once, cancelable with a round progress style, and reused; it is only
        // shown when it is not already showing.
        if (null == loadingDialog) {
            DialogEntity dc = new DialogEntity();
            dc.setCancelable(true);
            dc.setStyle(DialogType.RoundProgressDialog);
            dc.setMessage(getString(R.string.data_loading));
            loadingDialog = DialogFactory.getInstance().createDialog(dc, getActivity());
        }
        // The instanceof check decides whether the dialog is shown through VdsAgent.showDialog or
        // through its own show.
        if (!loadingDialog.isShowing()) {
            Dialog dialog = loadingDialog;
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog(dialog);
            }
        }
    }

    private void hideLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void markCurrentDeck() {
        if (null == currentDeck)
            return;

        int deckCount = deckList == null ? 0 : deckList.size();//词包数量
        for (int i = 0; i < deckCount; ++i) {
            UserDeck item = deckList.get(i);
            // Matches decks by book id, not by reference, and sets the current flag on exactly the
            // matching decks, so the popup highlights the deck in use before it opens.
            if (currentDeck.getBookId() == item.getBookId()) {
                item.setCurrent(true);
            } else {
                item.setCurrent(false);
            }
        }

        if (null != deckAdapter)
            deckAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a tap in the deck popup to a deck switch; pos is used as an index straight into
     * deckList.
     */
    DeckAdapter.OnItemClickListener deckAdapterListener = new DeckAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            dismissDeckPopup();
            AnalyticsTracker.getInstance().onEvent(getContext(), "clickFallibilityDeckItem");

            // The popup closes and the event is logged before these guards, so a tap with no decks
            // or no current deck still closes it.
            if (ListUtils.isEmpty(deckList))
                return;

            if (null == currentDeck)
                return;

            UserDeck selectedItem = deckList.get(pos);
            // Picking the deck already in use changes nothing; another deck is passed to the
            // adapter, reset by switchDeck, then loaded with loadDeckWords, in that order.
            if (currentDeck.getBookId() != selectedItem.getBookId()) {
                currentDeck = selectedItem;
                wordAdapter.setCurrentDeck(currentDeck);
                switchDeck();
                loadDeckWords();
            }
        }
    };
}
