/*
 * Pages through filtered video sets, ten at a time, and hands each page to a VideoSetView. The
 * presenter holds the page index and the category and unit filters, both -1 at first.
 * loadVideoSets requests the current page, and a successful reply advances the index only when the
 * page came back full. resetFilter starts again at page zero and bumps a counter that, together
 * with the filters, lets replies to outdated requests be dropped. Setting a filter starts no
 * request, so a reload needs resetFilter or loadVideoSets.
 */
package com.drasato.recite.android.account;

import android.content.Context;

import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.manager.VideoManager;
import com.drasato.recite.android.view.callback.VideoSetView;
import com.drasato.recite.models.vmodel.LearnVideoSetModel;
import com.drasato.recite.models.vmodel.VideoSetModel;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

public class VideoSetPresenter {

    private final int pageSize = 10;

    private VideoSetView view;

    /**
     * Zero-based page number. The offset is pageIndex * pageSize, so page 2 asks for items
     * starting at 20.
     */
    private int pageIndex = 0;
    private int unitId = -1;
    private int categoryId = -1;
    /**
     * Counts resets. Each callback takes a copy of it, so replies to requests made before a reset
     * are ignored.
     */
    private int resetCount = 0;
    private Context context;

    public VideoSetPresenter(Context context, VideoSetView view) {
        this.context = context;
        this.view = view;
    }

    public void loadVideoSets() {
        // The callback records the filters in use at request time, so the reply can be checked
        // against the filters that are current when it arrives.
        VideoManager.getInstance().loadItemFiltered(pageIndex * pageSize, pageSize, categoryId,
                unitId, new VideoSetCallback(categoryId, unitId));
    }

    public void resetFilter() {
        EventTracker.getInstance().trackEvent(context, "filterItem");
        // The page goes back to 0 before the load, so the new request starts at offset 0.
        pageIndex = 0;
        resetCount++;
        loadVideoSets();
    }

    /**
     * Changing a filter makes replies to earlier requests be ignored, but does not request
     * anything new.
     */
    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    private class VideoSetCallback implements RequestCallback {

        private int requestCategory;
        private int requestUnit;
        /**
         * Copied from resetCount when the callback is built, which is when the request is made.
         */
        private final int requestReset = resetCount;

        public VideoSetCallback(int categoryId, int unitId) {
            requestCategory = categoryId;
            requestUnit = unitId;
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception error) {
            // Errors reach the view whatever the current filters are, unlike successful replies.
            view.onLoadFailed();
        }

        @Override
        public void onSuccess(Serializable bean) {
            // Replies for a filter that changed, or a reset made, after the request are dropped.
            if (categoryId == requestCategory && unitId == requestUnit && resetCount == requestReset) {
                LearnVideoSetModel videoSetModel = (LearnVideoSetModel) bean;
                List<VideoSetModel> videoSets = videoSetModel.getData().getVideosetinfo();
                view.showVideoSets(videoSets);
                // A full page of 10 or more moves the next load to the following page. A short or
                // null page leaves the index unchanged, so the next load repeats the same offset.
                // For example, 10 items on page 0 moves to page 1, while 7 items stays on page 0.
                if (videoSets != null && videoSets.size() >= pageSize) {
                    pageIndex++;
                }
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onJson(String message) {

        }
    }
}
