/*
 * Pages through video sets for a course type and free state. loadVideoSets asks for pageSize items
 * at offset pageIndex * pageSize. Each reply that still matches the current filters and reload
 * count is shown, and pageIndex advances only after a full page. The filter setters only store
 * values; reload() resets paging and bumps reloadCount so replies to earlier requests are dropped.
 */
package com.drasato.recite.login;

import android.content.Context;

import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.VideoManager;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.LearnVideoSetModel;
import com.drasato.recite.models.vmodel.VideoSetModel;
import com.drasato.recite.view.VideoSetView;

import java.io.Serializable;
import java.util.List;

public class VideoSetPresenter {

    private Context context;

    private VideoSetView view;

    private final int pageSize = 10;

    private int pageIndex = 0;

    /**
     * Both filters start at -1 and are sent unchanged until a setter runs.
     */
    private int freeState = -1;

    private int courseType = -1;

    private int reloadCount = 0;

    public VideoSetPresenter(Context context, VideoSetView selectView) {
        this.context = context;
        this.view = selectView;
    }

    public void loadVideoSets() {
        // For example, pageIndex 2 gives offset 20 and limit 10. The callback copies both filters
        // at request time so onSuccess can compare them.
        VideoManager.getInstance().getVideoCategory(pageIndex * pageSize, pageSize, courseType, freeState, new VideoSetCallback(courseType, freeState));
    }

    public void reload() {
        AnalyticsTracker.getInstance().onEvent(context, "filterItem");
        pageIndex = 0;
        reloadCount++;
        loadVideoSets();
    }

    public void setFreeState(int freeState) {
        this.freeState = freeState;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    private class VideoSetCallback implements RequestCallback {

        private int classification;
        private int freeState;
        /**
         * Field initializers run when the callback is built, so this captures reloadCount at
         * request time. A request sent at count 1 is dropped once reload() raises the count to 2.
         */
        private final int requestReload = reloadCount;

        public VideoSetCallback(int classification, int freeState) {
            this.classification = classification;
            this.freeState = freeState;
        }

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            // Drops any response whose filters no longer match the current ones, or that was asked
            // for before the last reload, so a late reply cannot overwrite the newer list.
            if (courseType != classification || VideoSetPresenter.this.freeState != freeState
                    || reloadCount != requestReload)
                return;
            LearnVideoSetModel model = (LearnVideoSetModel) result;
            if (model == null || model.getData() == null) {
                view.showLoadError();
                return;
            }
            List<VideoSetModel> videoSetModels = model.getData().getVideosetinfo();
            view.showVideoSets(videoSetModels);
            // Only a full page of 10 or more moves pageIndex on. A short or null list leaves it
            // unchanged, so the next load asks for the same offset again. showVideoSets is still
            // called with a null or empty list.
            if (videoSetModels != null && videoSetModels.size() >= pageSize) {
                pageIndex++;
            }
        }

        @Override
        public void onListSuccess(List<Serializable> result) {

        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError(Exception e) {
            // Errors are shown whatever the request's filters or reload count.
            view.showLoadError();
        }

        @Override
        public void onJson(String json) {

        }
    }
}
