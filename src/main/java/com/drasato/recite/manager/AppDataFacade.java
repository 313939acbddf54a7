/*
 * Gathers the calls that screens make behind one lazily created singleton and forwards each to a
 * service singleton. UserSession supplies the id, ticket and refresh token, and LocalUserManager
 * the cached user and login result. AccountService and LevelEventManager run requests that report
 * through a RequestCallback, while AppDataManager and SettingsManager cover local events and
 * settings. Apart from the instance it keeps no state. Most forwarding methods catch any exception
 * and log it, print it or drop it, so the caller gets no exception; bindThirdParty,
 * bindThirdAccount and queryBoundAccounts let exceptions reach the caller instead.
 */
package com.drasato.recite.manager;

import android.os.Handler;

import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.LoginBackModel;
import com.drasato.recite.models.vmodel.UserModel;
import com.drasato.recite.service.AccountService;
import com.drasato.recite.service.AppDataManager;
import com.drasato.recite.service.ExpirationManager;
import com.drasato.recite.service.LevelEventManager;
import com.drasato.recite.service.LocalUserManager;
import com.drasato.recite.service.UserSession;

import com.drasato.recite.util.Logger;
import com.drasato.recite.model.AppLifecycleAction;
import com.drasato.recite.service.SettingsManager;

/**
 * <对Activity/Fragment的接口统一管理>
 */
public class AppDataFacade {
    /**
     * Set by the first getInstance call; being public and non-final, other code can also read or
     * replace it.
     */
    public static AppDataFacade instance;

    private AppDataFacade() {
    }

    public static AppDataFacade getInstance() {
        if (instance == null) {
            instance = new AppDataFacade();
        }
        return instance;
    }

    /**
     * Reads the same UserSession value as getUserId, since both return getUid2.
     */
    public int getCurrentBookId() {
        return UserSession.getInstance().getUid2();
    }

    /**
     * Answers from UserSession.hasLocalDb, not from any sync state kept here.
     */
    public boolean isUpdateSyncing() {
        return UserSession.getInstance().hasLocalDb();
    }

    /**
     * True only when the stored ticket is non-empty, as judged by StringUtils.isEmpty.
     */
    public boolean isLoggedIn() {
        // Its callers (FirstLoadActivity, GuideActivity's goNext, AlarmTodayReceiver) ask whether
        // a user is signed in: a login leaves a ticket.
        return !com.drasato.recite.dbsync.StringUtils.isEmpty(UserSession.getInstance().getTicket2());
    }

    /**
     * Forwards to AppDataManager's rate-dialog check, so the answer comes from that check alone.
     */
    public boolean hasPendingActions() {
        return AppDataManager.getInstance().shouldShowRateDialog();
    }

    /**
     * 相应的事件触发
     */
    public void dispatchAction(UmengEvent action) {
        AppDataManager.getInstance().dispatchAction(action);
    }

    public UserModel getUser() {
        return LocalUserManager.getInstance().getLocalUser();
    }

    /** The signed-in user's id, the one the study database is named after. */
    public int getUserId() {
        return UserSession.getInstance().getUid2();
    }

    public LoginBackModel getLoginResult() {
        return LocalUserManager.getInstance().getLocalLoginInfo();
    }

    /**
     * Starts AccountService's device passport request with l as its callback; any exception is
     * dropped without logging.
     */
    public void unregisterUserListener(RequestCallback l) {
        try {
            AccountService.getInstance().requestDevicePassport(l);
        } catch (Exception e) {
        }
    }

    /**
     * Starts AccountService's existUserDb request with l; an exception is logged and not rethrown.
     */
    public void registerUserListener(RequestCallback l) {
        try {
            AccountService.getInstance().existUserDb(l);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 绑定第三方账户
     */
    public void bindThirdParty(String plat, String NickName, String openid, String unionid, String token, String Avatar, RequestCallback l) throws Exception {
        // Unlike most methods here, exceptions from AccountService reach the caller.
        AccountService.getInstance().bindOpenid(plat, NickName, openid, unionid, token, Avatar, l);
    }

    public boolean isAccountBound() {
        return AccountService.getInstance().hasUserDb();
    }

    /**
     * Passes the handler and book id straight to AppDataManager.clearBookFiles; nothing is stored
     * here.
     */
    public void attachBookHandler(Handler handler, final int bookId) {
        AppDataManager.getInstance().clearBookFiles(handler, bookId);
    }

    public void requestUserInfo(RequestCallback l) {
        try {
            // Requests the profile with l as callback; failures are only logged.
            AccountService.getInstance().getProfile(l);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void updateNickname(RequestCallback l, String nickName) {
        try {
            // The nickname goes to AccountService.updateProfile together with l; exceptions are
            // printed and not thrown.
            AccountService.getInstance().updateProfile(l, nickName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts LevelEventManager's requestLevelHelp with l; any exception is dropped silently.
     */
    public void registerPlanListener(RequestCallback l) {
        try {
            LevelEventManager.getInstance().requestLevelHelp(l);
        } catch (Exception e) {
        }
    }

    /**
     * Starts LevelEventManager's requestUserLevel with l; any exception is dropped silently.
     */
    public void unregisterPlanListener(RequestCallback l) {
        try {
            LevelEventManager.getInstance().requestUserLevel(l);
        } catch (Exception e) {
        }
    }

    public void bindOpenidWithToken(String plat, String NickName, String openid, String unionid,
                                    String token, String Avatar, RequestCallback l) {
        try {
            // Same arguments as bindThirdParty, but this variant catches exceptions instead of
            // passing them on.
            AccountService.getInstance().bindOpenidWithToken(plat, NickName, openid, unionid, token, Avatar, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshAccount(RequestCallback l) {
        try {
            // Calls AccountService.logout; logout below forwards here as well.
            AccountService.getInstance().logout(l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearUserSession() {
        // Clears only LocalUserManager's cache; the ticket kept in UserSession is left unchanged.
        LocalUserManager.getInstance().clearCache();
    }

    public void registerSessionListener(RequestCallback l) {
        // Forwards l to LocalUserManager.checkDbInDifferentDevice; nothing is registered in this
        // class.
        LocalUserManager.getInstance().checkDbInDifferentDevice(l);
    }


    public void unregisterSessionListener(RequestCallback l) {
        // Forwards l to LocalUserManager.changeDevice.
        LocalUserManager.getInstance().changeDevice(l);
    }

    public void requestVocabulary(RequestCallback l, String mCode) {
        LocalUserManager.getInstance().getVocabularyTag(l, mCode);
    }

    public void uploadStudyRecord(int userId, String json, RequestCallback l) {
        try {
            // Sends the user's offline record json through AccountService.insertOffLineRecord;
            // exceptions are printed only.
            AccountService.getInstance().insertOffLineRecord(userId, json, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadAccumulativeRecord(int userId, String accumulativeData, String addCount, RequestCallback l) {
        try {
            // Sends the clock-in data and the added count through insertClockInRecord.
            AccountService.getInstance().insertClockInRecord(userId, accumulativeData, addCount, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadTonicCard(int userId, int cloudNumber, int tonic, RequestCallback l) {
        try {
            // Passes the tonic card values to AccountService.updateTonicCard.
            AccountService.getInstance().updateTonicCard(userId, cloudNumber, tonic, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestUserData(int userId, RequestCallback l) {
        try {
            // Forwards to AccountService.requestFriendsInfo for the given user.
            AccountService.getInstance().requestFriendsInfo(userId, l);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void requestVersionInfo(int userId, String versionCode, RequestCallback l) {
        try {
            // Asks AccountService.getClockRecordByVersion for the given user and version code.
            AccountService.getInstance().getClockRecordByVersion(userId, versionCode, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadPlanRecords(String json, RequestCallback l) {
        try {
            // Sends the plan json through insertSchoolPlan.
            AccountService.getInstance().insertSchoolPlan(json, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadWordRecords(int userId, String json, RequestCallback l) {
        try {
            // The json goes to AccountService.delVocRecord, so this call is handled as that
            // request.
            AccountService.getInstance().delVocRecord(userId, json, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadJsonData(String json, RequestCallback l) {
        try {
            // Forwards the json to AccountService.uploadExamResult.
            AccountService.getInstance().uploadExamResult(json, l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUser(RequestCallback l) {
        // PersonalInfoActivity reads the profile as the first commit's Usermodel (uid, userAuth).
        try {
            // Dispatches the User_profile endpoint with an empty parameter map and asks for the
            // reply to be parsed as Usermodel, then delivered to l.
            com.drasato.recite.net.NetRequestDispatcher.dispatchRequest(com.drasato.recite.model.ApiEndpoint.User_profile,
                    new lib.common.base.util.ParamMap<String, String>().build(), l, com.drasato.recite.models.model.Usermodel.class);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void logout(RequestCallback l) {
        // Identical to refreshAccount.
        refreshAccount(l);
    }

    public LoginBackModel getLoginModel() {
        return getLoginResult();
    }

    /** Drops the cached login so the next read comes from the saved json. */
    public void persist() {
        // Only clears LocalUserManager's cache; nothing is written here.
        clearUserSession();
    }

    public void saveLoginInfo(String json) {
        // Hands the login json to UserSession.saveUserJson as it is.
        UserSession.getInstance().saveUserJson(json);
    }

    public String getTicket() {
        return UserSession.getInstance().getTicket2();
    }

    public String getRefreshToken() {
        return UserSession.getInstance().getRefreshToken2();
    }

    /** The daily picture story at start is switched off in the settings. */
    public boolean isGuideDisabled() {
        // Negates the loaded setting, so a true result means isShowDailyPicture is false.
        return !SettingsManager.getInstance().loadSetModel().isShowDailyPicture();
    }

    public void addPendingEvent(AppLifecycleAction action) {
        // Stores the action through AppDataManager.insertRecord.
        AppDataManager.getInstance().insertRecord(action);
    }

    public UserModel getUserModel() {
        return getUser();
    }

    /** 绑定第三方账户 (no unionid on these platforms). */
    public void bindThirdAccount(String plat, String nickName, String openid, String token, String avatar, RequestCallback l) throws Exception {
        // Forwards to bindThirdParty with unionid set to the empty string, so exceptions propagate
        // the same way.
        bindThirdParty(plat, nickName, openid, "", token, avatar, l);
    }

    public void queryBoundAccounts(RequestCallback l) throws Exception {
        // Exceptions from the query reach the caller.
        AccountService.getInstance().queryBoundAccounts(l);
    }
}
