/*
 * Fetches the team ad and drives its display. fetchAds sends the request and AdsLoadCallback
 * decides whether the ad id is new. The helpers here store the id list and the ad JSON through
 * GroupConfig and load the ad picture, whose listener opens the ad screen. The stored context is
 * shared by every step and is the one used to start that activity.
 */
package com.drasato.recite.sync2;

import android.content.Context;

import app.core.base.network.loader.ImageLoader;
import app.core.base.exception.MessageException;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.manager.GroupConfig;
import com.drasato.recite.manager.TeamManager;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.team.AdvertisingBean;
import com.drasato.recite.models.model.team.AdvertisingBeanIdList;

import java.io.File;
import java.util.List;

//团队广告的管理器
public class TeamAdsManager {
    Context context;

    public TeamAdsManager(Context context) {
        this.context = context;
    }

    /**
     * An empty vocabulary string is sent when the system database file is missing or no update
     * sync is running. Otherwise the current deck ids are joined.
     */
    public void fetchAds() {
        String vocabularys = "";

        File systemDb = new File(FileUtils2.getTypedFilePath(AppConfig.systemDbName, ResourceType.DATABASE));
        boolean hasSystenDb = systemDb.exists();
        // Deck ids are read only when the system database file exists.
        if (hasSystenDb && AppDataFacade.getInstance().isUpdateSyncing()) {
            List<Integer> ids = DeckService.getInstance().getDeckIds();
            vocabularys = StringUtils.join(ids);
        }
        TeamManager.getInstance().getAdvertising(vocabularys, new AdsLoadCallback(this));
    }

    /**
     * Besides building the bean, this saves it as JSON in GroupConfig. The address goes into
     * showPositionValue. A serialization or save failure is only printed, and the bean is still
     * returned.
     */
    final AdvertisingBean buildAdsBean(int adsId, String imgUrl, String address,
                                 int showPosition, boolean isShowed) {
        AdvertisingBean tmpBean = new AdvertisingBean();
        tmpBean.setAdsId(adsId);
        tmpBean.setImgUrl(imgUrl);
        tmpBean.setShowPositionValue(address);
        tmpBean.setShowPosition(showPosition);
        tmpBean.setShowed(isShowed);
        String jsonObj = null;
        try {
            jsonObj = JsonUtils.toJson(tmpBean);
            GroupConfig.getInstance().setAdvertisingJson(context, jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpBean;
    }

    /**
     * Replaces the stored id list with this list's JSON. On failure the new id is not remembered,
     * so the same ad can be shown on a later fetch.
     */
    void saveIdList(AdvertisingBeanIdList mAdvertisingBeanIdList) {
        String jsonObj = null;
        try {
            jsonObj = JsonUtils.toJson(mAdvertisingBeanIdList);
            GroupConfig.getInstance().setAdvertisingIdList(context, jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadAdsImage(AdvertisingBean adsBean) {
        String imgUrl = adsBean.getImgUrl();
        // A new ImageLoader is made for each call. The bean goes with the listener so the ad
        // screen receives it.
        ImageLoader imageLoader = new ImageLoader(context);
        imageLoader.loadImage(imgUrl, new AdsImageLoadListener(this, adsBean));
    }
}
