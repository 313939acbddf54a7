/*
 * Shows the words of the user's fallibility decks. A loader supplies the deck list, and the deck
 * flagged as current is synced through VocabularyDownloadManager. Its words are then read in pages
 * of twenty by a background task into the shared wordModels list that backs the word adapter. A
 * pop-up list lets the user switch decks, which cancels any running page task, clears the words
 * and restarts sync and paging from offset zero. Tapping a word or the learn button opens
 * AutoDetailActivity on the loaded words; the review button opens ActivityFallibility, whose
 * returned learned words are removed from the list and subtracted from the deck counts. The views,
 * header host and pop-up are built in onViewCreated, and the deck-list handler writes into them,
 * so they must exist before the loader's result arrives.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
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
import com.pullTorefresh.library.PullToRefreshBase;
import com.pullTorefresh.library.PullToRefreshListView;
import com.drasato.recite.R;
import com.drasato.recite.service.SettingsManager;
import com.drasato.recite.android.content.loader.FallibilityDeckLoader;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.study.ActivityFallibility;
import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.android.ui.activity.study.WordBookActivity;
import com.drasato.recite.android.ui.views.adapter.FallibilityDeckAdapter;
import com.drasato.recite.android.ui.views.adapter.FallibilityWordAdapter;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.callback.DownloadListener;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.manager.DownloadProgressHandler;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.manager.ExamWordFacade;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.models.model.FallibilityDeckModel;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.util.Logger;

import java.util.ArrayList;

public class FallibilityFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener {
    private final String TAG = FallibilityFragment.class.getSimpleName();
    /**
     * Identifies the deck-list loader, so onCreate's initLoader and onDestroy's destroyLoader act
     * on the same loader.
     */
    private final int LOADER_ID = 1;

    /**
     * Button
     */
    private TextView learnButton;// 学习
    /**
     * Its label carries the deck's current count, and removeLearnedWords disables it once no words
     * remain.
     */
    private TextView reviewButton;// 复习

    /**
     * 列表
     */
    private PullToRefreshListView wordListView;
    /**
     * No-more-words footer of the inner list; null while not shown, so showNoMoreFooter adds it at
     * most once and resetForDeckChange removes it on a deck change.
     */
    private View footerView;

    /**
     * Words loaded so far for the current deck. The word adapter is built on this same list, so it
     * is changed in place and then followed by notifyDataSetChanged, and its size doubles as the
     * offset of the next page.
     */
    private ArrayList<FallibilityWordModel> wordModels = new ArrayList<>();
    private FallibilityWordAdapter wordAdapter;
    /**
     * Last started page task, kept so a deck change can cancel it.
     */
    private WordLoadTask loadWordsTask;
    /**
     * Words requested per page; a first page shorter than this means the deck holds no further
     * words.
     */
    private final int PAGE_SIZE = 20;
    /**
     * True until the first page result of the current deck is handled; it decides whether the
     * loading dialog shows and whether a short or empty result ends paging or shows the empty
     * view.
     */
    private boolean firstPage = true;
    /**
     * Set by a deck change so the next delivered page replaces, rather than extends, the words in
     * wordModels.
     */
    private boolean refreshing = false;

    /**
     * children UI
     */
    private View rootView;
    /**
     * Guards bindButtons so the cached rootView is wired only once even when the view is
     * recreated.
     */
    private boolean headerInitialized;

    // headerview
    private View topSelLayer;
    private TextView deckNameText;
    private TextView totalWordsText;
    private TextView reviewWordsText;
    private ImageView arrowsImage;
    private ImageView totalImage;
    /**
     * Hidden in the header but still recoloured together with totalImage in updateHeaderInfo.
     */
    private ImageView reviewImage;// 暂时不用

    // 弹出
    private PopupWindow deckPopup;
    /**
     * Deck rows inside the pop-up; setupDeckList gives it a new adapter on each deck load and,
     * only once, a footer.
     */
    private ListView popupListView;

    // 提示空的视图
    private View noDataView;
    private View contentLayer;
    private View bottomLayer;

    // 此词本当前状态
    private FallibilityDeckModel currentDeck;

    /**
     * Request codes that tell onActivityResult whether a result came from AutoDetailActivity or
     * from ActivityFallibility.
     */
    private final int REQUEST_AUTO_DETAIL = 10002;
    private final int REQUEST_FALLIBILITY = 1000;

    private FallibilityDeckAdapter deckAdapter;
    /**
     * Last non-empty deck list from the loader; positions reported by the deck adapter index into
     * it.
     */
    private ArrayList<FallibilityDeckModel> deckList;

    /**
     * Progress dialog shown while a deck's first page loads; kept so dismissLoadingDialog can
     * close it.
     */
    private Dialog loadingDialog;

    public static BaseFragment newInstance() {
        BaseFragment fragment = new FallibilityFragment();
        return fragment;
    }

    @Override
    public CharSequence getTitle(Resources res) {
        return res.getString(R.string.tab_fallibility);
    }

    public String getFragmentName() {
        return FallibilityFragment.class.getSimpleName();
    }

    public void onItemSelected(int position, long id) {
    }

    /**
     * Builds the deck loader whatever id is asked for.
     */
    @Override
    public Loader<ArrayList<FallibilityDeckModel>> onCreateLoader(int id, Bundle args) {
        return new FallibilityDeckLoader(getActivity());
    }

    /**
     * Casts the raw loader result to the deck list the deck loader produces and hands it to
     * onDeckListLoaded.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onDeckListLoaded(loader, (ArrayList<FallibilityDeckModel>) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }


    /**
     * A null or empty list counts as no change, leaving earlier decks and words in place.
     * Otherwise it stores the list, keeps an already chosen currentDeck, rebuilds header and
     * pop-up, then syncs and loads a first page when no words are held, or else just redisplays
     * the held words. It dereferences views set in initWordList and initPopup, so onViewCreated
     * must have run first.
     */
    public void onDeckListLoaded(Loader<ArrayList<FallibilityDeckModel>> loader, ArrayList<FallibilityDeckModel> datas) {
        int size = datas == null ? 0 : datas.size();
        Logger.debug("mylog", "===============FallibilityFragment==========onLoadFinished=============size : " + size);
        if (size > 0) {
            this.deckList = datas;
            if (currentDeck == null) {
                currentDeck = findCurrentDeck();
            }
            setupDeckList(deckList);
            // 同时更新信息
            updateHeaderInfo();

            if (ListUtils.isEmpty(wordModels)) {
                Logger.debug("mylog", "===============FallibilityFragment==========onLoadFinished=============wordDatas is null");
                syncDeck();
            } else {
                Logger.debug("mylog", "===============FallibilityFragment==========onLoadFinished=============wordDatas not null");
                refreshWordList(wordModels);
            }
        }
    }

    /**
     * Returns the first deck flagged isCurrentLearn, or null when none is; with a null deck,
     * syncDeck starts nothing and the list stays empty.
     */
    private FallibilityDeckModel findCurrentDeck() {
        FallibilityDeckModel fallibilityDeckModel = null;
        int size = deckList == null ? 0 : deckList.size();
        for (int index = 0; index < size; index++) {
            FallibilityDeckModel datas = deckList.get(index);
            if (datas.isCurrentLearn()) {
                fallibilityDeckModel = datas;
                break;
            }
        }
        return fallibilityDeckModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // forceLoad starts loading at once; the result arrives in onLoadFinished.
        getLoaderManager().initLoader(LOADER_ID, null, this).forceLoad();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment, not its view.
        registerDataReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(LOADER_ID);// 清除
        if (dataChangeReceiver != null) {
            getActivity().unregisterReceiver(dataChangeReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root is inflated once with no parent and reused across view recreations, so the
        // views found in it stay valid between them.
        if (rootView == null) {
            rootView = UiHelper.inflate(getActivity(), null, ViewSkinType.fragment_wordbook_fallibility);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("mylog", "=============错词本页面onViewCreated=============");
        if (!headerInitialized) {
            headerInitialized = true;
            bindButtons();
        }
    }

    /**
     * Wires the two buttons, the word list and the pop-up; initWordList must run before the
     * deck-list handler, which uses the views it finds.
     */
    private void bindButtons() {
        final View root = rootView;
        if (root != null) {
            learnButton = (TextView) root.findViewById(R.id.btn_learn);
            learnButton.setOnClickListener(this);
            reviewButton = (TextView) root.findViewById(R.id.btn_review);
            reviewButton.setOnClickListener(this);
            initWordList();
            initPopup();
        }
    }

    /**
     * Unwraps the WordModel held by each loaded entry, in list order, for AutoDetailActivity. It
     * returns null rather than an empty list when no words are loaded, which the item-click
     * handler checks for.
     */
    private ArrayList<WordModel> collectWordModels() {
        int size = wordModels == null ? 0 : wordModels.size();
        ArrayList<WordModel> datas = null;
        if (size > 0) {
            datas = new ArrayList<WordModel>(size);
            for (int index = 0; index < size; index++) {
                FallibilityWordModel bean = wordModels.get(index);
                WordModel wordBean = bean.getWordModel();
                datas.add(wordBean);
            }
        }
        return datas;
    }

    /**
     * Sets each word's show-description flag from the user's word-Chinese setting, changing the
     * given objects in place and returning the same list. It returns null when the fragment has no
     * activity, so deliverWords then adds nothing.
     */
    private ArrayList<FallibilityWordModel> applyChineseDescription(ArrayList<FallibilityWordModel> datas) {
        ArrayList<FallibilityWordModel> fallibilityWordModels = null;
        if (getActivity() == null) {
            fallibilityWordModels = null;
        } else {
            fallibilityWordModels = datas;
            int size = datas == null ? 0 : datas.size();
            boolean wordChinese = SettingsManager.getInstance().getSetModel().isWordChinese();
            for (int index = 0; index < size; index++) {
                FallibilityWordModel bean = datas.get(index);
                if (bean != null) {
                    bean.setShowDes(wordChinese);
                }
            }
        }
        return fallibilityWordModels;
    }

    /**
     * Removes only the first entry with the given word id; breaking right after the removal also
     * keeps the loop from reading the shifted list. Null entries are skipped and an unknown id
     * changes nothing.
     */
    private void removeWordById(int wordId) {
        int size = wordModels == null ? 0 : wordModels.size();
        FallibilityWordModel fallibilityWordModel = null;
        for (int index = 0; index < size; index++) {
            fallibilityWordModel = wordModels.get(index);
            if (fallibilityWordModel == null) {
                continue;
            }
            int id = fallibilityWordModel.getWordId();
            if (wordId == id) {
                wordModels.remove(index);
                break;
            }
        }
    }

    /**
     * The header is added only while the inner list holds at most one header view, so only the
     * first call adds it. The arrow, click listener and empty-view margins are therefore fixed by
     * the deck count seen then. With more than one deck, the header opens the pop-up and the empty
     * view takes popMarginTop. Otherwise, the arrow is hidden and popMarginTop2 applies.
     */
    private void setupDeckList(ArrayList<FallibilityDeckModel> datas) {
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) noDataView.getLayoutParams();
        int leftPadding = getActivity().getResources().getDimensionPixelSize(R.dimen.words_book_content_marginLeft);
        int rightPadding = getActivity().getResources().getDimensionPixelSize(R.dimen.words_book_content_marginRight);
        ListView actualListView = wordListView.getRefreshableView();
        if (actualListView.getHeaderViewsCount() <= 1) {
            // 表头视图
            View headerView = UiHelper.inflate(getActivity(), null, ViewSkinType.header_wordbook_fallibility);
            topSelLayer = headerView.findViewById(R.id.top_sel_layer);
            deckNameText = (TextView) headerView.findViewById(R.id.txtview_deckname);
            totalWordsText = (TextView) headerView.findViewById(R.id.txtview_total_words);
            reviewWordsText = (TextView) headerView.findViewById(R.id.txtview_review_words);
            reviewWordsText.setVisibility(View.GONE);
            totalImage = (ImageView) headerView.findViewById(R.id.imgview_total);
            reviewImage = (ImageView) headerView.findViewById(R.id.imgview_review);
            reviewImage.setVisibility(View.GONE);// 隐藏它
            arrowsImage = (ImageView) headerView.findViewById(R.id.imgview_arrows);
            actualListView.addHeaderView(headerView);

            int deckCount = datas == null ? 0 : datas.size();
            if (deckCount > 1) {
                topSelLayer.setOnClickListener(this);
                arrowsImage.setVisibility(View.VISIBLE);// 有一个以上才显示箭头。
                int topMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.wordbook_decklist_popMarginTop);
                contentParams.setMargins(leftPadding, topMargin, rightPadding, 0);
            } else {
                int topMargin2 = getActivity().getResources().getDimensionPixelSize(R.dimen.wordbook_decklist_popMarginTop2);
                contentParams.setMargins(leftPadding, topMargin2, rightPadding, 0);
                arrowsImage.setVisibility(View.GONE);
            }
        }
        // The pop-up footer, whose arrow closes the pop-up through onClick, is likewise added only
        // once.
        if (popupListView.getFooterViewsCount() <= 0) {
            View incompleteFooterView = UiHelper.inflate(getActivity(), null, ViewSkinType.footer_wordbook_popview);
            View incompleteArrow = incompleteFooterView.findViewById(R.id.layer_footer_arrow);
            incompleteArrow.setOnClickListener(this);
            popupListView.addFooterView(incompleteFooterView);
        }

        // A fresh adapter on every call, themed with the current theme, so a reloaded deck list
        // replaces the old rows.
        deckAdapter = new FallibilityDeckAdapter(getActivity(), datas, ThemeManager.getInstance().getCurrentTheme());
        deckAdapter.setOnDeckSelectListener(deckSelectListener);
        popupListView.setAdapter(deckAdapter);
        noDataView.setLayoutParams(contentParams);
    }

    /**
     * With data, it hides the empty view and shows the bottom toolbar. Without data, it clears any
     * held words and notifies the adapter so list and empty view agree, then shows the empty view
     * and hides the toolbar.
     */
    private void showEmptyState(boolean hasDatas) {
        if (hasDatas) {
            noDataView.setVisibility(View.GONE);
            bottomLayer.setVisibility(View.VISIBLE);
        } else {
            if (!ListUtils.isEmpty(wordModels)) {
                wordModels.clear();
                wordAdapter.notifyDataSetChanged();
            }
            noDataView.setVisibility(View.VISIBLE);
            bottomLayer.setVisibility(View.GONE);
        }
    }

    private void initWordList() {
        View view = getView();
        if (view != null) {
            wordListView = (PullToRefreshListView) view.findViewById(R.id.listview_words);
            // Only pulling up from the end is enabled, so only the pull-up callback, which loads
            // the next page, is ever used.
            wordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            wordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadMoreWords();
                }
            });
            // 列表将全部词放入
            wordAdapter = new FallibilityWordAdapter(getContext(), wordModels);
            wordListView.setOnItemClickListener(wordItemClickListener);
            wordListView.setAdapter(wordAdapter);
            noDataView = view.findViewById(R.id.txtview_nodata);
            contentLayer = view.findViewById(R.id.layer_content);// 包括底部的工具条。
            bottomLayer = view.findViewById(R.id.layer_bottom);// 底部工具条。

            int size = wordModels == null ? 0 : wordModels.size();
            boolean hasDatas = size > 0;
            // On first creation wordModels is empty, so the empty view shows; on a recreated view
            // with words still held, the list shows.
            showEmptyState(hasDatas);
        }
    }

    /**
     * Notifies the adapter of changes in wordModels; datas is used only if no adapter exists yet.
     * When words are held, the description guide may be shown first.
     */
    private void refreshWordList(ArrayList<FallibilityWordModel> datas) {
        int size = wordModels == null ? 0 : wordModels.size();
        /*
         * 检查是否有必要显示引导图层
		 */
        if (!ListUtils.isEmpty(wordModels)) {
            showWordDesGuide();
        }

        if (wordAdapter == null) {
            wordAdapter = new FallibilityWordAdapter(getContext(), datas);
            wordListView.setAdapter(wordAdapter);
        }
        wordAdapter.notifyDataSetChanged();
    }

    private void initPopup() {
        View popupView = UiHelper.inflate(getContext(), null, ViewSkinType.popview_fallibility_select);
        popupView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismissDeckPopup();
            }
        });
        popupListView = (ListView) popupView.findViewById(R.id.listview);
        // The pop-up spans the screen width; its 500 px height is only a start value, replaced in
        // showDeckPopup.
        deckPopup = new PopupWindow(popupView, DensityUtils.getScreenWidth(getActivity()), 500, true);// 默认高度不生效，后面会动态设置
        // The background drawable together with outside-touchable lets a touch outside the pop-up
        // close it, while the pop-up itself takes no focus.
        deckPopup.setBackgroundDrawable(new ColorDrawable());
        deckPopup.setOutsideTouchable(true);
        deckPopup.setFocusable(false);
    }

    /**
     * 从缓存的已选中学习列表中删除学习过的列表。
     */
    private void removeLearnedWords(ArrayList<FallibilityWordModel> datas) {
        // Counts drop by the number of returned words, not by how many were found in the list:
        // with curCount 30 and 5 returned words, both total and current become 25. The review
        // button then shows that count, or is disabled and the empty view shown once no words
        // remain.
        int size = datas == null ? 0 : datas.size();
        for (int index = 0; index < size; index++) {
            FallibilityWordModel learnedBean = datas.get(index);
            int learnId = learnedBean.getWordId();
            removeWordById(learnId);
        }
        wordAdapter.notifyDataSetChanged();
        int count = 0;
        // 修改数量，而后更新header
        if (currentDeck != null) {
            count = currentDeck.getCurCount() - size;
            currentDeck.setTotalCount(count);
            currentDeck.setCurCount(count);
        }
        updateHeaderInfo();
        // 删除完词后，判断剩余词本是否没有了为0个词
        if (ListUtils.isEmpty(wordModels)) {
            reviewButton.setEnabled(false);
            reviewButton.setText(getString(R.string.str_review));
            showEmptyState(false);
        } else {
            reviewButton.setText(getString(R.string.fallibility_words_size, count));
            reviewButton.setEnabled(true);
        }
    }

    /**
     * Marks the current deck in the pop-up, then sizes the pop-up from the top of topSelLayer down
     * to the screen bottom: with a 1920 px screen and the layer's top at 300 px, the height is
     * 1620. The y offset of minus the layer's height moves the drop-down up to start at the
     * layer's top, covering the header.
     */
    private void showDeckPopup() {
        if (getActivity() != null) {
            markCurrentDeckSelected();
            int screenHeight = DensityUtils.getScreenHeight(getActivity());
            int[] loations = new int[2];
            topSelLayer.getLocationInWindow(loations);// loations[0]x,loactions[1]top
            int height = screenHeight - loations[1];
            deckPopup.setHeight(height);// 设置高度
            if (deckPopup != null && !deckPopup.isShowing()) {
                PopupWindow target = deckPopup;
                View anchor = topSelLayer;
                int yOff = -topSelLayer.getHeight();
                // VdsAgent receives the pop-up, its anchor and both offsets to show the drop-down.
                if (target instanceof PopupWindow) {
                    VdsAgent.showAsDropDown(target, anchor, 0, yOff);
                } else {
                    target.showAsDropDown(anchor, 0, yOff);
                }
            }
        }
    }

    private void dismissDeckPopup() {
        if (deckPopup != null && deckPopup.isShowing()) {
            deckPopup.dismiss();
        }
    }

    /**
     * Prepares for another deck. cancel(false) lets a still running page task finish its
     * background work but skips its onPostExecute, so its words cannot land in the new deck's
     * list. Paging restarts with firstPage and refreshing set, pull-up re-enabled after a possible
     * DISABLED, the no-more footer removed and the words cleared, so the next page offset is zero.
     */
    private void resetForDeckChange() {
        if (loadWordsTask != null) {
            loadWordsTask.cancel(false);
        }
        firstPage = true;
        refreshing = true;
        wordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        if (footerView != null) {
            ListView actualListView = wordListView.getRefreshableView();
            actualListView.removeFooterView(footerView);
            footerView = null;
        }
        if (wordModels != null) {
            wordModels.clear();
        }
        updateHeaderInfo();
    }

    /**
     * Writes the current deck's name and counts into the header and the review button, skipping
     * views not created yet. The corner images take the has-count colour when totalCount is above
     * zero, else the no-count colour; reviewImage is assigned together with totalImage, so the one
     * null check covers both.
     */
    private void updateHeaderInfo() {
		/*
		 * 更新词本信息
		 */
        if (currentDeck != null) {
            if (deckNameText != null && currentDeck != null) {
                deckNameText.setText(currentDeck.getBookName());
            }
            if (totalWordsText != null) {
                totalWordsText.setText(getString(R.string.fallibility_words_count, currentDeck.getTotalCount()));
            }
            if (reviewWordsText != null) {
                reviewWordsText.setText(getString(R.string.fallibility_words_review, currentDeck.getCurCount()));
            }
            if (totalImage != null) {
                if (currentDeck.getTotalCount() > 0) {// 区分显示
                    totalImage.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_item_hascount_corner)));
                    reviewImage.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_item_hascount_corner)));
                } else {
                    totalImage.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_item_nocount_corner)));
                    reviewImage.setBackgroundColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.wordbook_item_nocount_corner)));
                }
            }
	/*
	 * reviewButton 更新复习按钮
	 */
            int fallibilityCount = currentDeck.getCurCount();
            if (reviewButton != null) {
                String text = getString(R.string.fallibility_words_size, fallibilityCount);
                reviewButton.setText(text);
            }
        }
    }

	/*
     * 注册发送过来的广播
	 */
    private void registerDataReceiver() {
        // Listens for the fallibility data change action and for MainActivity's status change; the
        // receiver is registered on the activity, so onDestroy unregisters it through the activity
        // too.
        IntentFilter filter = new IntentFilter();
        filter.addAction("fallibility_data_change_action");
        filter.addAction(MainActivity.STATUS_CHANGE_ACTION);
        getActivity().registerReceiver(dataChangeReceiver, filter);
    }

    /**
     * Created in a field initializer so it already exists when onCreate registers it.
     */
    private BroadcastReceiver dataChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!StringUtils.isEmpty(action)) {
                    if ("fallibility_data_change_action".equals(action)) {
                        int wordId = intent.getIntExtra("wordId", -1);
                        int fallibility = intent.getIntExtra("fallibility", -1);
                    } else if (MainActivity.STATUS_CHANGE_ACTION.equals(action)) {
                        // On a status change, the deck adapter is rebuilt over the same decks with
                        // the theme current now, so the pop-up rows follow it.
                        if (deckAdapter != null) {
                            ArrayList<FallibilityDeckModel> datas = deckAdapter.getDecks();
                            deckAdapter = new FallibilityDeckAdapter(getActivity(), datas, ThemeManager.getInstance().getCurrentTheme());
                            popupListView.setAdapter(deckAdapter);
                        }
                    }
                }
            }
        }

    };

    /**
     * Downloads the current deck's data by book id and order type, then loads a page whether the
     * download succeeded or failed, so words already stored are still shown. Without a current
     * deck, it does nothing.
     */
    private void syncDeck() {
        if (currentDeck != null) {
            DownloadListener syncListener = new DownloadListener() {
                @Override
                public void onSuccess() {
                    loadMoreWords();
                }

                @Override
                public void onFailure() {
                    loadMoreWords();
                }
            };
            DownloadProgressHandler downloadTask = new DownloadProgressHandler(getActivity(), syncListener);
            VocabularyDownloadManager downloadManager = VocabularyDownloadManager.getInstance();
            downloadManager.startDownload(downloadTask, currentDeck.getBookId(), currentDeck.getOrderType());
        }
    }

    /**
     * Opens AutoDetailActivity at the first word with all loaded words. wordCount is the deck's
     * total, which can exceed the loaded count while pages remain. The word list extra is null
     * when nothing is loaded.
     */
    private void openAutoDetail() {
        if (currentDeck != null) {
            ArrayList<WordModel> wordModels = collectWordModels();
            Intent intent = new Intent(getActivity(), AutoDetailActivity.class);
            intent.putExtra("wordModels", wordModels);
            intent.putExtra("curIndex", 0);
            intent.putExtra("wordCount", currentDeck.getTotalCount());
            intent.putExtra("wordBookIndex", 0);// 错词本的索引为0
            intent.putExtra("listId", currentDeck.getBookId());
            startActivityForResult(intent, REQUEST_AUTO_DETAIL);// 从AutoDetail回来后，返回
        }
    }

    private AdapterView.OnItemClickListener wordItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // List positions include header rows, so the word index is position minus the header
            // count: with two headers, position 2 maps to word 0. Header rows would give a
            // negative index, and footer rows fall past the word count; both become -1, so nothing
            // opens.
            ArrayList<WordModel> sentCacheDatas = collectWordModels();
            int startIndex = 0;
            ListView listView = wordListView.getRefreshableView();
            int headerCount = listView.getHeaderViewsCount();
            if (sentCacheDatas != null && sentCacheDatas.size() + headerCount > position) {
                startIndex = position - headerCount;
            } else {
                startIndex = -1;
            }
            if (startIndex >= 0) {
                if (currentDeck != null) {
                    Intent intent = new Intent(getActivity(), AutoDetailActivity.class);
                    intent.putExtra("wordModels", sentCacheDatas);
                    intent.putExtra("curIndex", startIndex);
                    int wordCount = currentDeck.getTotalCount();
                    intent.putExtra("wordCount", wordCount);
                    intent.putExtra("wordBookIndex", 0);// 错词本的标识固定为0。
                    intent.putExtra("listId", currentDeck.getBookId());
                    startActivityForResult(intent, REQUEST_AUTO_DETAIL);
                }
            }
        }
    };

    /**
     * Starts a page task; the page offset is read from wordModels when the task runs in the
     * background.
     */
    private void loadMoreWords() {
        loadWordsTask = new WordLoadTask();
        loadWordsTask.execute();
    }

    /**
     * Appends the no-more footer to the inner list only when none is attached; footerView stays
     * set until resetForDeckChange removes it.
     */
    private void showNoMoreFooter() {
        if (footerView == null) {
            ListView actualListView = wordListView.getRefreshableView();
            footerView = UiHelper.inflate(getActivity(), null, ViewSkinType.footer_wordbook_no_more);
            TextView contentText = (TextView) footerView.findViewById(R.id.footer);
            contentText.setText(R.string.no_more_word);
            actualListView.addFooterView(footerView);
        }

    }

    /**
     * Builds a cancelable round progress dialog through the dialog factory and keeps it in
     * loadingDialog for dismissLoadingDialog.
     */
    private void showLoadingDialog() {
        DialogEntity dialog = new DialogEntity();
        dialog.setCancelable(true);
        dialog.setStyle(DialogType.RoundProgressDialog);
        dialog.setMessage(getString(R.string.data_loading));
        loadingDialog = DialogFactory.getInstance().createDialog(dialog, getActivity());
        Dialog target = loadingDialog;
        // VdsAgent receives the dialog to show it.
        if (target instanceof Dialog) {
            VdsAgent.showDialog(target);
        } else {
            target.show();
        }
    }

    private void dismissLoadingDialog() {
        // Once the fragment is detached the dialog is left alone.
        if (isDetached()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Loads one page of the current deck's words off the main thread and merges it into wordModels
     * on the main thread, updating firstPage, refreshing, the pull mode and the footers as it
     * goes.
     */
    @SuppressWarnings("unchecked")
    class WordLoadTask extends AsyncTask<Integer, Void, ArrayList<FallibilityWordModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only a deck's first page, and only while the fragment is visible to the user, shows
            // the loading dialog.
            if (firstPage && getUserVisibleHint()) {
                showLoadingDialog();
            }
        }

        @Override
        protected ArrayList<FallibilityWordModel> doInBackground(Integer... param) {
            return loadWords(param);
        }

        /**
         * The start index is the number of words already held, an offset rather than a page
         * number: after two full pages it is 40. It returns null without a current deck, which
         * deliverWords treats as an empty result; the task parameters are not read.
         */
        protected ArrayList<FallibilityWordModel> loadWords(Integer[] param) {
            ArrayList<FallibilityWordModel> wordDatas = null;
            if (currentDeck == null) {
                return wordDatas;
            } else {
                int bookId = currentDeck.getBookId();
                int pageIndex = wordModels == null ? 0 : wordModels.size();
                int pageSize = PAGE_SIZE;
                ExamWordFacade dataManager = ExamWordFacade.getInstance();
                wordDatas = dataManager.getWords(bookId, pageIndex, pageSize);
                return wordDatas;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<FallibilityWordModel> result) {
            deliverWords(result);
        }

        protected void deliverWords(ArrayList<FallibilityWordModel> datas) {
            super.onPostExecute(datas);
            dismissLoadingDialog();
            // Stops before touching views once the activity is gone or finishing; the dialog has
            // already been closed above.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Ends the pull-up animation that started this page.
            wordListView.onRefreshComplete();

            if (!ListUtils.isEmpty(datas)) {// 有数据
                if (firstPage) {
                    // A first page under 20 words means the deck fits in one page, so pulling is
                    // turned off and the no-more footer shown at once.
                    if (datas.size() < PAGE_SIZE) {
                        wordListView.setMode(PullToRefreshBase.Mode.DISABLED);// 只有一页时禁用
                        showNoMoreFooter();
                    }
                }
                // After a deck change, held words are dropped so the new deck's page replaces
                // them.
                if (refreshing) {
                    if (!ListUtils.isEmpty(wordModels)) {
                        wordModels.clear();// 移除之前的数据
                    }
                }
                firstPage = false;
                refreshing = false;
                showEmptyState(true);
                // applyChineseDescription returns null if the fragment lost its activity, and then
                // nothing is added.
                ArrayList<FallibilityWordModel> applyDatas = applyChineseDescription(datas);
                if (applyDatas != null) {
                    wordModels.addAll(applyDatas);
                }
                refreshWordList(wordModels);
            } else {// 无数据
                // An empty page ends paging. After earlier pages it marks the end of the deck, so
                // the footer shows; on a deck's first page or a refresh the deck has no words yet,
                // possibly because sync has not finished, so the empty view shows instead.
                wordListView.setMode(PullToRefreshBase.Mode.DISABLED);
                if (!firstPage && !refreshing) {
                    showNoMoreFooter();
                } else {// 初始化页面，如果没有词。这种可能是没有同步完
                    showEmptyState(false);
                }
                firstPage = false;
                refreshing = false;
            }
        }

        /**
         * Runs instead of onPostExecute when resetForDeckChange cancels the task, so the loading
         * dialog still closes.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            dismissLoadingDialog();
        }
    }

    /**
     * From AutoDetailActivity, it scrolls to the returned word index shifted past the header rows;
     * an index of 0 or a missing extra leaves the scroll alone. From ActivityFallibility, it drops
     * the returned learned words. A null result intent does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("mylog", "同步删除的数据=================requestCode: " + requestCode + " ,resultCode: " + resultCode);
        if (data != null) {
            if (requestCode == REQUEST_AUTO_DETAIL) {
                int index = data.getIntExtra("curIndex", 0);
                if (index > 0) {
                    ListView actualListView = wordListView.getRefreshableView();
                    actualListView.setSelection(index + actualListView.getHeaderViewsCount());
                }
            } else if (requestCode == REQUEST_FALLIBILITY) {
                // 找到learnCacheDatas中正确的。
                ArrayList<FallibilityWordModel> learnCacheDatas = data.getParcelableArrayListExtra("learnCacheDatas");
                if (learnCacheDatas != null) {
                    removeLearnedWords(learnCacheDatas);
                }
            }
        }
    }

    /**
     * Logs the click event and opens ActivityFallibility with the deck's book id and current
     * count; its result comes back to onActivityResult under REQUEST_FALLIBILITY.
     */
    private void openReview() {
        if (currentDeck != null) {
            EventTracker.getInstance().onEvent(getContext(), "clickFallibilityReviewBtn");
            Intent intent = new Intent(getActivity(), ActivityFallibility.class);
            intent.putExtra("bookId", currentDeck.getBookId());
            intent.putExtra("fallibilityCount", currentDeck.getCurCount());
            startActivityForResult(intent, REQUEST_FALLIBILITY);
        }
    }

    /**
     * Reports no menu item as handled.
     */
    public boolean handleMenuItem(int id) {
        return false;
    }

    /**
     * Shows the word-description guide only while the fragment is visible to the user; key, counts
     * and layout are passed to GuideHelper as they stand.
     */
    private void showWordDesGuide() {
        if (getUserVisibleHint()) {
            GuideHelper.showGuide(getActivity(), "show_word_des_id", 1, 1, R.layout.guide_page_show_word_des_layer);
        }
    }

    /**
     * Flags as selected the deck whose bookId equals the current deck's and clears the flag on
     * every other one. Matching by bookId still works after the list was reloaded with new
     * objects. The adapter is then notified so the pop-up shows the mark.
     */
    private void markCurrentDeckSelected() {
        if (currentDeck != null) {
            int size = deckList == null ? 0 : deckList.size();
            for (int index = 0; index < size; index++) {
                FallibilityDeckModel deck = deckList.get(index);
                if (currentDeck.getBookId() == deck.getBookId()) {
                    deck.setCurrentSelect(true);
                } else {
                    deck.setCurrentSelect(false);
                }
            }
            if (deckAdapter != null) {
                deckAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Header taps open the pop-up only when it is not already showing. The learn button logs an
     * event and opens AutoDetailActivity, the review button opens ActivityFallibility, and the
     * pop-up footer arrow closes the pop-up.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_sel_layer:
                // 弹出词本列表
                if (!deckPopup.isShowing()) {
                    showDeckPopup();
                }
                break;
            case R.id.btn_learn:
                EventTracker.getInstance().onEvent(getActivity(), "FallibilityStudy");
                openAutoDetail();
                break;
            case R.id.btn_review:
                openReview();
                break;
            case R.id.layer_footer_arrow:
                dismissDeckPopup();
                break;
        }
    }

    private FallibilityDeckAdapter.OnDeckSelectListener deckSelectListener = new FallibilityDeckAdapter.OnDeckSelectListener() {

        // Closes the pop-up and logs the event. When a deck with a different bookId is picked, it
        // becomes current, paging is reset and the new deck is synced, which then loads its first
        // page. Picking the shown deck, or having no decks or no current deck, changes nothing.
        @Override
        public void onDeckSelected(int position) {
            dismissDeckPopup();
            EventTracker.getInstance().onEvent(getContext(), "clickFallibilityDeckItem");
            if (!ListUtils.isEmpty(deckList) && currentDeck != null) {
                FallibilityDeckModel newDeck = deckList.get(position);
                // 检查当前选中的项
                if (currentDeck.getBookId() != newDeck.getBookId()) {
                    currentDeck = newDeck;
                    resetForDeckChange();// 由于词本发生了变化。
                    syncDeck();
                }
            }
        }

    };

}
