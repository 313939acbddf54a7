/*
 * Manages clock-in records through a ClockInDao: a full record table, a pending table of records
 * not yet uploaded, and a config row holding a version, an initial cumulative day count and an
 * uploaded flag. clockIn writes to both tables and then uploadClockIns sends the pending records;
 * ClockInUploadCallback then raises the version and clears the pending table. syncClockIns sends
 * the local version and ClockInSyncCallback saves the returned records and the new version. Streak
 * counts are computed by walking getAllClockDates in list order.
 */
package com.drasato.recite.android.ui.activity.more;

import android.util.Log;

import com.drasato.recite.model.NetworkTypeLegacy;
import com.drasato.recite.dao2.ClockInDao;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.model.ClockInConfigModel;
import com.drasato.recite.models.model.ClockInModel;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.NetworkStateHelper;

import java.util.Date;
import java.util.List;

import com.drasato.recite.dbsync.DateUtils;

public class ClockInManager {

    private static ClockInManager instance = null;
    private ClockInDao dao;

    // 一天的毫秒数
    private static long oneDayMillis = 24 * 60 * 60 * 1000;

    public ClockInManager() {
        dao = new ClockInDao();
    }

    /**
     * Builds a new manager, and with it a new ClockInDao, on every call and overwrites the static
     * field, so callers share no state other than what the DAO stores.
     */
    public static ClockInManager getInstance() {
        instance = new ClockInManager();
        return instance;
    }

    /**
     * 获取所有的打卡日期
     */
    public List<String> getAllClockDates() {
        return dao.getAllClockInDates();
    }

    /**
     * 获取某个月的打卡日期
     */
    public List<String> getClockDatesByMonth(String month) {
        return dao.getClockInDatesByMonth(month);
    }

    /**
     * 今天是否已经打卡
     */
    public boolean isClockedIn(String today) {
        return dao.isClockedIn(today);
    }

    /**
     * 打卡
     */
    public void clockIn(String date, int studyType, int supplementType, ClockInUploadListener mUploadClockInInfoListener) {
        // 先插入全量打卡记录中
        long allIndex = dao.insertClockIn(date, studyType, supplementType);
        // 添加一份缓存
        long tempIndex = dao.insertTempClockIn(date, studyType, supplementType);
        Log.e("ocean",  " ++++++++++++++++  allIndex = " + allIndex);
        Log.e("ocean",  " ++++++++++++++++  tempIndex = " + tempIndex);
        // 触发打卡记录上传
        uploadClockIns(mUploadClockInInfoListener);
    }

    /**
     * 插入服务器同步下来的打卡记录信息
     */
    public void saveSyncedClockIns(List<ClockInModel> clockInList) {
        for (ClockInModel mCurrClockInModel : clockInList) {
            // Each insert has its own try, so one failing record is logged and the remaining
            // records are still saved.
            try {
                long allIndex = dao.insertClockIn(
                        mCurrClockInModel.getClockDate(),
                        mCurrClockInModel.getStudyType(),
                        mCurrClockInModel.getClockType());
                Log.e("ocean",  " ++++++++++++++++ insertSyncClockIn  allIndex = " + allIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取打卡天数
     */
    public int getClockInCount() {
        return dao.getClockInCount();
    }

    /**
     * 获取本地的打卡记录
     */
    public List<ClockInModel> getLocalClockIns() {
        return dao.getTempClockIns();
    }

    /**
     * 清除本地打卡缓存
     */
    public void clearLocalClockIns() {
        dao.clearTempClockIns();
    }

    /**
     * 初始化打卡配置信息
     */
    public void initClockInConfig() {
        // The initial cumulative day count is the deck's refresh-new count minus one.
        int studyDays = DeckService.getInstance().getRefreshNewCount() - 1;
        Log.e("ocean",  " ++++++++++++++++  studyDays = " + studyDays);
        String yearMonthDay = "2018-09-01";
        dao.insertClockInConfig(studyDays, yearMonthDay);
    }

    /**
     * 获取打卡配置信息
     */
    public ClockInConfigModel getClockInConfig() {
        ClockInConfigModel mClockInConfigModel = dao.getClockInConfig();
        // When no config row exists, one is written and a matching model is returned directly with
        // version 0 and the uploaded flag false, so the first upload will send the initial
        // cumulative count.
        if (mClockInConfigModel == null) {
            initClockInConfig();
            int studyDays = DeckService.getInstance().getRefreshNewCount() - 1;
            mClockInConfigModel = new ClockInConfigModel();
            mClockInConfigModel.setVersion(0);
            mClockInConfigModel.setClockInStartDate("2018-09-01");
            mClockInConfigModel.setInitCumulativeDays(studyDays);
            mClockInConfigModel.setUploadCumulativeDays(false);
        }
        return mClockInConfigModel;
    }

    /**
     * 更新版本
     */
    public void updateVersion(int version, int days) {
        // A days value of 0 means only the version changes and the cumulative days are marked as
        // uploaded; any other value stores both the version and the new count.
        if (days == 0) { // 只需要更新版本
            dao.markCumulativeDaysUploaded(version);
        } else { // 同时更新版本和累计天数
            dao.updateClockInConfig(version, days);
        }
    }

    /**
     * 获取累计打卡天数
     */
    public int getCumulativeDays() {
        // Total equals the configured initial count plus the stored record count; for example, 10
        // initial days and 5 records give 15.
        int cumulativeDays = getInstance().getClockInConfig().getInitCumulativeDays();
        int clockInSize = getInstance().getClockInCount();
        int cumulative = cumulativeDays + clockInSize;
        return cumulative;
    }

    /**
     * 计算最大连续打卡天数
     */
    public int getMaxStreakDays() {
        List<String> mDateList = getAllClockDates();

        int tempDays = 0;
        int maxDays = 0;
        String baseDate = null;

        for (String mCurrDate : mDateList) {
            if (baseDate == null) {
                baseDate = mCurrDate;
                tempDays = 1;
                continue;
            }
            Date date1 = DateUtils.parse(baseDate, "yyyy-MM-dd");
            Date date2 = DateUtils.parse(mCurrDate, "yyyy-MM-dd");
            // Whole days between the two dates, rounded to the nearest day.
            long gapDay = Math.round((date1.getTime() - date2.getTime()) / (double) oneDayMillis);
            Log.e("ocean",  " ++++++++++  gapDay = " + gapDay);
            if (gapDay <= 1) {
                tempDays++;
                baseDate = mCurrDate;
            } else {
                Log.e("ocean",  " ++++++++++  tempDays = " + tempDays);
                Log.e("ocean",  " ++++++++++  maxDays = " + maxDays);
                if (tempDays > maxDays) {
                    maxDays = tempDays;
                }
                baseDate = mCurrDate;
                tempDays = 1;
            }
        }
        // The last run is never closed inside the loop, so it is compared here.
        if (tempDays > maxDays) {
            maxDays = tempDays;
        }
        return maxDays;
    }

    /**
     * 计算当前连续打卡天数
     */
    public int getCurrentStreakDays() {
        List<String> mDateList = getAllClockDates();

        int tempDays = 0;
        int maxDays = 0;
        String baseDate = null;

        for (String mCurrDate : mDateList) {
            if (baseDate == null) {
                baseDate = mCurrDate;
                tempDays = 1;
                continue;
            }
            Date date1 = DateUtils.parse(baseDate, "yyyy-MM-dd");
            Date date2 = DateUtils.parse(mCurrDate, "yyyy-MM-dd");
            long gapDay = Math.round((date1.getTime() - date2.getTime()) / (double) oneDayMillis);
            Log.e("ocean",  " ++++++++++  gapDay = " + gapDay);
            if (gapDay <= 1) {
                tempDays++;
                baseDate = mCurrDate;
            } else {
                Log.e("ocean",  " ++++++++++  tempDays = " + tempDays);
                Log.e("ocean",  " ++++++++++  maxDays = " + maxDays);
                break;
            }
        }
        if (tempDays > maxDays) {
            maxDays = tempDays;
        }
        return maxDays;
    }

    /**
     * 上传打卡记录
     */
    public void uploadClockIns(ClockInUploadListener mUploadClockInInfoListener) {
        // Every pending record is sent as one JSON array together with the cumulative-day value.
        List<ClockInModel> mapList = getLocalClockIns();
        ClockInConfigModel mClockInConfigModel = getClockInConfig();
        int mCurrVersion = mClockInConfigModel.getVersion();
        Log.e("ocean",  " ++++++++++++++++  temp size = " + mapList.size());
        // 判断累计打卡天数是否已经上传
        int uploadCumulativeDays;
        if (mClockInConfigModel.isUploadCumulativeDays()) {
            // -1 tells the server the initial cumulative days have already been sent; otherwise
            // the initial count goes with this upload.
            uploadCumulativeDays = -1;
        } else {
            uploadCumulativeDays = mClockInConfigModel.getInitCumulativeDays();
        }
        // 调用后台接口进行上传
        try {
            int userId = UserSession.getInstance().getUid2();
            String jsonStr = JsonUtils.toJson(mapList);
            Log.e("ocean",  " ++++++++++++++  jsonStr = " + jsonStr);
            // The version read before the request goes to the callback, which stores version + 1
            // on success.
            AppDataFacade.getInstance().uploadAccumulativeRecord(userId, jsonStr, "" + uploadCumulativeDays, new ClockInUploadCallback(this, mUploadClockInInfoListener, mCurrVersion));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步打卡数据
     */
    public void syncClockIns(ClockInSyncListener mSyncClockInInfoListener) {
        // When offline, the listener gets error 0 at once and no request is made.
        if (NetworkStateHelper.currentNetworkType() == NetworkTypeLegacy.NO_CONNECT) {
            if (mSyncClockInInfoListener != null) {
                mSyncClockInInfoListener.onSyncError(0);
            }
            return;
        }
        ClockInConfigModel mClockInConfigModel = getClockInConfig();
        // 调用后台接口进行同步
        try {
            int userId = UserSession.getInstance().getUid2();
            // The server is sent the local version.
            AppDataFacade.getInstance().requestVersionInfo(userId, "" + mClockInConfigModel.getVersion(), new ClockInSyncCallback(this, mSyncClockInInfoListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this call the instance has no DAO; getInstance builds a new one.
     */
    public void release() {
        instance = null;
        dao = null;
    }

    // 以下是监听器接口
    public interface ClockInSyncListener {
        /**
         * Receives the make-up card count from a successful sync; onSyncError gets 0 for no
         * network or a failed request and 1 for a non-zero server code.
         */
        void onTonicCard(int count);
        void onSyncError(int errorCode);
    }

    public interface ClockInUploadListener {
        void onUploadSuccess(String tonicContent);
        void onUploadFailed();
    }
}
