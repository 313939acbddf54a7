/*
 * Thin singleton facade over the service-layer PicStoryManager of the same simple name, which is
 * why every call spells out the fully qualified class. Each method forwards to that service's
 * singleton and returns its result as is, so caching, storage and network behaviour all live
 * there. Some facade names differ from the service methods they call. For example,
 * getCurrentPicstory returns the latest story and getDownloadedList returns all stories.
 */
package com.drasato.recite.manager;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.PicStoryModelList;
import com.drasato.recite.models.model.PicstoryModel;

import java.util.LinkedHashMap;
import java.util.List;

public class PicStoryManager {
    public static PicStoryManager instance;

    private PicStoryManager() {

    }

    public static PicStoryManager getInstance() {
        if (instance == null) {
            instance = new PicStoryManager();
        }
        return instance;
    }

    public PicstoryModel getCurrentPicstory() {
        return com.drasato.recite.service.PicStoryManager.getInstance().getLatestPicStory();
    }

    public LinkedHashMap<String, PicstoryModel> getPicstoryMap() {
        return com.drasato.recite.service.PicStoryManager.getInstance().getPicStoryMap();
    }

    /**
     * Returns the service's expired-stories check, not a count of cached items.
     */
    public boolean hasCachedStories() {
        return com.drasato.recite.service.PicStoryManager.getInstance().hasExpiredPicStories();
    }

    public List<PicstoryModel> getPicstoryList() {
        return com.drasato.recite.service.PicStoryManager.getInstance().getPicStories();
    }

    public void updateDownloadStatus(int picStoryId, int downloadedFlag) {
        com.drasato.recite.service.PicStoryManager.getInstance().updateDownloadState(picStoryId, downloadedFlag);
    }

    /**
     * The key is the service's last stored story date.
     */
    public String getDateKey() {
        return com.drasato.recite.service.PicStoryManager.getInstance().getLastPicStoryDate();
    }

    public void saveList(PicStoryModelList data) {
        com.drasato.recite.service.PicStoryManager.getInstance().savePicStories(data);
    }

    public void requestPicStoryList(String version, int pageSize, RequestCallback listener) {
        com.drasato.recite.service.PicStoryManager.getInstance().requestPicStoryList(version, pageSize, listener);
    }

    public List<PicstoryModel> getDownloadedList() {
        return com.drasato.recite.service.PicStoryManager.getInstance().getAllPicStories();
    }

    /**
     * Reports the service's picture-story flag as is.
     */
    public boolean isDownloaded() {
        return com.drasato.recite.service.PicStoryManager.getInstance().isPicStoryFlagSet();
    }
}
