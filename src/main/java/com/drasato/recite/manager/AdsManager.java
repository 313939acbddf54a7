/*
 * Holds one shared AdsManager that fetches splash ads from the server, picks which ad to show next
 * and starts app update checks. fetchAds sends a GET_ADS request. Its AdsCallback merges the
 * server list with the locally stored ads on success, or on error picks from the local ads alone.
 * mergeAds and showNextLocalAd each clear AdsState first and may then set the chosen AdsEntity on
 * it, comparing each ad's showDay with today's yyyy-MM-dd date and its open count with its show
 * count. Storage goes to AppDataManager, flags to FlagStore and ExpirationManager, and version
 * checks to AppUpdateApi with a VersionCallback.
 */
package com.drasato.recite.manager;

import android.content.Context;

import com.drasato.recite.R;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.ContentType;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.service.AdsState;
import com.drasato.recite.service.AppDataManager;
import com.drasato.recite.service.AppUpdateApi;
import com.drasato.recite.service.ExpirationManager;
import com.drasato.recite.service.FlagStore;
import com.drasato.recite.models.model.AdsModel;
import com.drasato.recite.models.model.AdsModel.AdsEntity;
import com.drasato.recite.models.model.VersionModel;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.net.NetRequestDispatcher;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import lib.common.base.util.ParamMap;
import com.drasato.recite.dbsync.StringUtils;

/**
 * 启动页广告、版本更新。
 */
public class AdsManager
{
    /**
     * Shared instance, left null until the first getInstance call creates it.
     */
    public static AdsManager instance;

    private AdsManager()
    {

    }

    public static AdsManager getInstance()
    {
        if (instance == null)
        {
            // Created lazily on first use; later calls return the same object.
            instance = new AdsManager();
        }
        return instance;
    }

    public void clearCache()
    {
        // Clears only the FlagStore flags; stored splash ads and the sync flag are not touched
        // here.
        FlagStore.getInstance().clearFlags();
    }

    public void refreshAds() {
        // Delegates to AppDataManager.deleteBadDatabase.
        AppDataManager.getInstance().deleteBadDatabase();
    }

    /**
     * 检查版本更新
     *
     * @param context
     * @param type
     *            (1:通知, 2:比较)
     */
    public void checkVersion(Context context, int type)
    {
        try
        {
            // The type is handed to VersionCallback, which decides between a notification (1) and
            // the update screen or a toast (2).
            AppUpdateApi.getInstance().fetchVersionUpdate(new VersionCallback(context, type));
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 接口回调函数
     */
    private class VersionCallback implements RequestCallback
    {

        /**
         * Context used later to show the notification, start the update activity or read the toast
         * string.
         */
        private Context context;

        /**
         * Selects the branch taken in onSuccess; only 1 and 2 have an effect.
         */
        private int type;

        public VersionCallback(Context context, int type)
        {
            this.context = context;
            this.type = type;
        }

        @Override
        public void onStart2()
        {
        }

        @Override
        public void onListSuccess(List<Serializable> results)
        {

        }

        @Override
        public void onJson(String json)
        {

        }

        @Override
        public void onSuccess(Serializable result)
        {
            // The result is cast to VersionModel; a null result falls through the null checks
            // below without error.
            VersionModel model = (VersionModel) result;

            // Any type other than 1 or 2 matches no case, so the response is ignored.
            switch (type)
            {
                case 1: // 通知
                {
                    if (model != null && model.getData() != null && model.getData().getVersionData() != null)
                    {
                        // Notification mode stays silent when the response carries no version
                        // data.
                        AppHelper.showUpdateNotification(context, model.getData().getVersionData().getAndroidUrl());
                    }
                }
                break;
                case 2: // 比较
                {
                    if (model != null && model.getData() != null && model.getData().getVersionData() != null)
                    {
                        AppHelper.startUpdateActivity(context, model.getData().getVersionData().getAndroidUrl());
                    }
                    else
                    {
                        // Compare mode with no version data tells the user through a toast built
                        // from R.string.is_update_check.
                        UiHelper.showToast(context.getResources().getString(R.string.is_update_check));
                    }
                }
                break;
            }
        }

        @Override
        public void onError(Exception innerException)
        {

        }

        @Override
        public void onFinish()
        {

        }

    }

    /**
     * 更新检查
     */
    public void setDataListener(RequestCallback listener)
    {

        try
        {
            // Unlike checkVersion, the caller supplies the callback here, so the caller handles
            // the response; exceptions while starting the request are logged.
            AppUpdateApi.getInstance().fetchAppUpdate(listener);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    /**
     * 从服务器获取闪屏广告
     *
     * @param vocabularyIds
     */
    public void fetchAds(String vocabularyIds)
    {
        try
        {
            // The vocabularyIds parameter is added only when non-empty, so an empty or null value
            // sends the GET_ADS request with no parameters; the response is parsed as AdsModel and
            // handled by AdsCallback.
            ParamMap param = new ParamMap<>();
            if (!StringUtils.isEmpty(vocabularyIds))
            {
                param.put("vocabularyIds", vocabularyIds);
            }

            // 本地参数 - 请求
            NetRequestDispatcher.dispatchRequest(ApiEndpoint.GET_ADS, param.toMap(), new AdsCallback(),
                    AdsModel.class);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    private class AdsCallback implements RequestCallback
    {

        @Override
        public void onStart2()
        {

        }

        @Override
        public void onSuccess(Serializable result)
        {
            AdsModel model = (AdsModel) result;

            // Only code 0 with a non-empty KaiPing list reaches mergeAds; any other reply leaves
            // AdsState as it was, with no local fallback.
            if (model != null && model.getCode() == 0)
            {
                if (model.getData() != null && !ListUtils.isEmpty(model.getData().getKaiPingAds()))
                {
                    // mergeAds relies on this non-empty check because it reads element 0 when no
                    // local ads exist.
                    mergeAds(model.getData().getKaiPingAds());
                }
            }
        }

        @Override
        public void onJson(String json)
        {

        }

        @Override
        public void onListSuccess(List<Serializable> results)
        {

        }

        @Override
        public void onError(Exception innerException)
        {
            // since there is no ads from server, we'll show local ads.
            showNextLocalAd();
        }

        @Override
        public void onFinish()
        {

        }

    }

    /**
     * 获取本地已有的闪屏广告
     *
     * @return
     */
    public List<AdsModel.AdsEntity> getLocalAds()
    {
        // Reads the splash ads saved through AppDataManager; hasLocalAds and both ad-selection
        // methods use this list.
        return AppDataManager.getInstance().getAds();
    }

    /**
     * 更新闪屏广告信息
     *
     * @param entity
     */
    public void updateAd(AdsModel.AdsEntity entity)
    {
        // Passes the entity to AppDataManager.deleteAd; mergeAds and showNextLocalAd call this
        // after resetting an ad's open count for a new day.
        AppDataManager.getInstance().deleteAd(entity);
    }

    /**
     * 保存服务端返回的闪屏广告
     *
     * @param entity
     */
    public void saveAd(AdsModel.AdsEntity entity)
    {
        // Stores a server-returned ad through AppDataManager.insertAd.
        AppDataManager.getInstance().insertAd(entity);
    }

    /**
     * 是否有闪屏广告明细数据
     *
     * @return
     */
    public boolean hasLocalAds()
    {
        // The answer comes from the stored splash ads.
        return !ListUtils.isEmpty(getLocalAds());
    }

    /**
     * 闪屏广告是否获取
     *
     * @return
     */
    public boolean isAdsUpdated()
    {
        // Reads the sync flag that saveFetchResult writes.
        return AppDataManager.getInstance().isSyncedFlag();
    }

    /**
     * 保存闪屏广告拉取状态
     *
     * @param isSuccess
     */
    public void saveFetchResult(boolean isSuccess) throws Exception
    {
        // Writes the flag read by isAdsUpdated; any exception from AppDataManager propagates to
        // the caller.
        AppDataManager.getInstance().setSyncFlag(isSuccess);
    }

    /**
     * 保存广告位键
     *
     * @param flag
     *            实际KEY
     */
    public void saveFlag(ContentType flag)
    {
        // Saves through ExpirationManager, while setFlagWithTime, hasFlag and getFlagValue use
        // FlagStore.
        ExpirationManager.getInstance().saveFlag(flag);
    }

    /**
     * 保存广告位标识
     *
     * @param flag(实际KEY)
     *            标识
     * @param time
     *            获取服务时间
     */
    public void setFlagWithTime(ContentType flag, int time)
    {
        // Stores the flag in FlagStore, the same store hasFlag counts and clearCache empties.
        FlagStore.getInstance().saveFlag(flag);
    }

    /**
     * 检查广告位是否存在
     *
     * @param flag
     * @return
     */
    public boolean hasFlag(ContentType flag)
    {
        // True when FlagStore counts at least one entry for the flag.
        return FlagStore.getInstance().countFlags(flag) > 0;
    }

    /**
     * 获取广告位对应的值
     */
    public String getFlagValue(ContentType flag)
    {
        // Returns whatever FlagStore holds for the flag.
        return FlagStore.getInstance().getFlagValue(flag);
    }

    /**
     * 获取保存的服务器时间，没有时返回默认值
     */
    public String getServerTime()
    {
        String time = ExpirationManager.getInstance().getStoredTime();
        // A null or empty stored time falls back to a fixed constant string, so callers always get
        // a non-empty value.
        if (StringUtils.isEmpty(time))
            return "1396581071";
        else
            return time;
    }

    /**
     * 用于生成 AdsState 中的 AdsEntity
     */
    private void mergeAds(List<AdsModel.AdsEntity> adsEntityList)
    {
        // Walks the server ads in order and stops at the first usable one. Example: server [A id
        // 1, B id 2], local A shown today with open count 3 and server show count 3; A is neither
        // a new day nor under its count, so the loop breaks to B, which has no local copy and is
        // chosen with open count 0.
        AdsState.getInstance().clearAdsEntity();

        // 本地广告
        List<AdsEntity> localAds = getInstance().getLocalAds();

        String date = DateUtils.format("yyyy-MM-dd");
        if (ListUtils.isEmpty(localAds))
        {
            // With no local ads the first server ad is used, starting at zero opens for today.
            AdsEntity entity = adsEntityList.get(0);
            entity.setOpenCount(0);
            entity.setShowDay(date);
            AdsState.getInstance().setAdsEntity(entity);
        }
        else
        {
            for (AdsEntity entity : adsEntityList)
            {
                boolean localNotExist = true;
                for (AdsEntity local : localAds)
                {
                    // Server and local ads are matched by id; the inner loop ends at the first
                    // match.
                    if (entity.getId() == local.getId())
                    {
                        localNotExist = false;
                        // A matched ad with no picture is skipped and the next server ad is tried.
                        if (!StringUtils.isEmpty(entity.getPicture()))
                        {
                            // A local ad last shown on another day starts a fresh count and is
                            // written back through updateAd.
                            if (!date.equals(local.getShowDay()))
                            {
                                // day changed, clear open count
                                entity.setOpenCount(0);
                                entity.setShowDay(date);
                                getInstance().updateAd(entity);
                                AdsState.getInstance().setAdsEntity(entity);
                                return;
                            }
                            else if (local.getOpenCount() < entity.getShowCount())
                            {
                                // Same day and still under the show count: the local open count is
                                // carried onto the server entity.
                                entity.setOpenCount(local.getOpenCount());
                                entity.setShowDay(date);
                                AdsState.getInstance().setAdsEntity(entity);
                                return;
                            }
                        }
                        // Reached when the matched ad is used up for today or has no picture, so
                        // the outer loop moves on.
                        break;
                    }
                }
                // An ad unknown locally is chosen at once with zero opens; it is not saved here.
                if (localNotExist)
                {
                    entity.setOpenCount(0);
                    entity.setShowDay(DateUtils.format("yyyy-MM-dd"));
                    AdsState.getInstance().setAdsEntity(entity);
                    return;
                }
            }
        }
    }

    /**
     * show local ad
     */
    private void showNextLocalAd()
    {
        // Fallback after a failed fetch; if no local ad qualifies, AdsState stays cleared.
        AdsState.getInstance().clearAdsEntity();

        // 本地广告
        List<AdsEntity> localAds = getInstance().getLocalAds();
        String date = DateUtils.format("yyyy-MM-dd");

        if (!ListUtils.isEmpty(localAds))
        {
            for (AdsEntity local : localAds)
            {
                // A day-changed ad is reset, written back and set as current, but the loop goes
                // on, so a later ad can replace it.
                if (!date.equals(local.getShowDay()))
                {
                    // day changed, clear open count
                    local.setOpenCount(0);
                    local.setShowDay(date);
                    getInstance().updateAd(local);
                    AdsState.getInstance().setAdsEntity(local);
                }
                else if (local.getOpenCount() < local.getShowCount())
                {
                    // An ad shown today and still under its show count ends the search.
                    AdsState.getInstance().setAdsEntity(local);
                    return;
                }
            }
        }
    }

}
