/*
 * Loads mastered words for the mastered-words screen through the shared base load task and applies
 * the result. Before loading, it may show a spinner and turns off item clicks. Afterwards, unless
 * the activity is finishing, it fills in a missing deck list and current deck, binds decks and
 * words, stops the spinners, picks the empty, list or no-more views and refreshes the title.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.app.Activity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drasato.recite.app.review.task.BaseLoadTask;
import com.drasato.recite.adapter.WordMasterAdapter;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.study.cache.ReviewDataManager;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.models.vmodel.WordEtcModel;

import com.drasato.recite.util.Logger;

import java.util.List;

class MasteredLoadTask extends BaseLoadTask {
    final MasteredActivity activity;
    final boolean showLoading;

    MasteredLoadTask(MasteredActivity activity, Activity context, boolean showLoading) {
        super(context);
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    protected void onPreExecute() {
        if (showLoading) {
            activity.showLoading();
        }

        com.chad.library.adapter.base.BaseQuickAdapter mAdapter = activity.adapter;
        // The null check covers a load that starts before the adapter exists.
        if (mAdapter != null) {
            ((WordMasterAdapter) mAdapter).setItemClickable(false);
        }
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.hideLoading();
    }

    @Override
    protected void onPostExecute(List<WordEtcModel> data) {
        super.onPostExecute(data);

        if (activity.isFinishing()) {
            // MasteredActivity is finishing
        } else {
            activity.hideLoading();

            // A missing deck list comes from the shared cache and a missing current deck from
            // createDefaultDeck, both before bindDecks runs.
            if (activity.deckList == null) {
                activity.deckList = ReviewDataManager.getInstance().getUserDecks();
            }

            Logger.debug("mylog", "=====MasteredFragment==============onLoadFinished====deckDatas: " + activity.deckList);

            if (activity.currentDeck == null) {
                activity.currentDeck = activity.createDefaultDeck();
            }
            MasteredActivity.bindDecks(activity, activity.deckList);

            SmartRefreshLayout refreshLayout = activity.mWordListRefresh;
            // A null refresh layout ends the update here, so words, footers and title are left
            // unchanged.
            if (refreshLayout == null) {
                return;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            // Empty data shows no-more; the empty view appears only for a plain load, and a
            // pending reload or refresh uses showList(false) instead.
            if (ListUtils.isEmpty(data)) {
                activity.showNoMore();
                if (!activity.pendingReload && !activity.needRefresh) {
                    activity.showEmpty();
                } else {
                    activity.showList(false);
                }
                activity.pendingReload = false;
                activity.needRefresh = false;
            } else {
                // Because a refresh clears the starred-word cache first, the guide check below
                // always finds that cache empty after a refresh.
                if (activity.needRefresh
                        && !ListUtils.isEmpty(ReviewDataManager.getInstance().getStarredWords())) {
                    ReviewDataManager.getInstance().getStarredWords().clear();
                }
                activity.pendingReload = false;
                activity.needRefresh = false;

                if (ListUtils.isEmpty(ReviewDataManager.getInstance().getStarredWords())) {
                    int guideLayer = ThemeResolver.resolveResId(ViewSkinType.guide_page_master_layer);
                    GuideHelper.showGuide(activity, "repeal_master_id", 1, 1, guideLayer);
                }

                activity.showList(true);
            }
            // Words are bound whether the result is empty or not.
            MasteredActivity.bindWords(activity, data);

            int dataLength = (data != null) ? data.size() : 0;
            // Fewer than 10 results, for example 6, or null data counted as 0, shows no-more and
            // the empty view even after the list was shown above.
            if (dataLength < 10) {
                activity.showNoMore();
                activity.showEmpty();
            }
            activity.refreshTitle();
        }
    }
}
