/*
 * Keeps the current account's session data (uid, nickname, ticket, refresh token and auth list) in
 * memory, backed by a single JSON row in the person table. Getters load lazily: when a field still
 * holds its unset value they call loadUser, which reads the row through loadJsonFromDb and parses
 * it first as a login response and, if that throws, as a phone-registration response. saveUserJson
 * and saveRegistUser replace the row and reload the fields, bindPhone edits the auth list and
 * rewrites the row, and clear wipes both. The one-line methods at the end forward to these.
 */
package com.drasato.recite.service;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.models.model.CustemModel;
import com.drasato.recite.models.model.LoginBackModel;
import com.drasato.recite.models.model.RegistBackModel;
import com.drasato.recite.models.model.RegistDataModel;
import com.drasato.recite.models.model.TiketModel;
import com.drasato.recite.models.model.UserAuth;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import app.core.base.exception.MessageException;
import app.core.base.data.cache.SystemCache;
import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.operation.DbOperation;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserSession {

    /**
     * Raw stored JSON; while it is empty, loadJsonFromDb reads it from the table, and after a
     * successful read it is reused without querying again.
     */
    private String userJson;
    /**
     * -1 marks "not loaded or no stored user"; getUid2 and clear rely on this value.
     */
    private int uid = -1;
    private String nickname = "";
    private String ticket = "";
    private String refreshToken = "";

    private DbOperation database;
    private List<UserAuth> userAuths;

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static UserSession instance;

    public UserSession() {
        // The constructor opens the account database and then ensures the person table, so both
        // happen on the first getInstance call.
        this.database = DbManager.getInstance().getOrCreateDb(DbSchema.getAccountTableSqls(), new String[0], AppConfig.backupDbName, 1);
        initDatabase();
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private void initDatabase() {
        // Submits the person-table schema statement; saveUserJson runs it again before its delete
        // and insert.
        SqlStatement request = new SqlStatement(DbSchema.getPersonTableSql(), new Object[0]);
        this.database.exists(request);
    }

    private String loadJsonFromDb() {
        // Only the first row's json column is used. With no row the method returns "" without
        // caching it, so the next call queries again.
        if (StringUtils.isEmpty(userJson)) {
            String sql = "select * from person ";
            List<Map<String, String>> rsList = database.query(new SqlStatement(sql, new String[0]));
            if (rsList == null || rsList.size() == 0 || rsList.get(0) == null) {
                return "";
            } else {
                userJson = rsList.get(0).get("json");
            }
        }

        return userJson;
    }

    private void loadUser() {
        Logger.debug("--initLoginUser--");
        boolean isPhoneUser = false;

        // Fields are assigned one by one, so if parsing throws partway, the values set before the
        // failure stay; if both formats fail, earlier values remain.
        String json = loadJsonFromDb();
        try {
            // Any exception here, such as a NullPointerException when the parsed model has no
            // user, switches to the registration format below.
            LoginBackModel model = JsonUtils.fromJson(json, LoginBackModel.class);
            uid = model.getUser().getUid();
            nickname = model.getUser().getNickname();
            ticket = model.getTicket().getTicket();
            refreshToken = model.getTicket().getRefreshToken();
            userAuths = model.getUser().getUserAuth();
        } catch (Exception e) {
            Logger.error("the current is not normal user");
            isPhoneUser = true;
        }

        // 手机号注册用户的json格式不同，按注册格式再解析一次
        if (isPhoneUser)
            loadPhoneUser(json);
    }

    private void loadPhoneUser(String json) {
        try {
            // The registration response nests ticket and user under data, unlike the login
            // response read in loadUser.
            RegistBackModel model = JsonUtils.fromJson(json, RegistBackModel.class);
            RegistDataModel registDataModel = model.getData();
            uid = registDataModel.getUser().getUid();
            nickname = registDataModel.getUser().getNickname();
            ticket = registDataModel.getTicket().getTicket();
            refreshToken = registDataModel.getTicket().getRefreshToken();
            userAuths = registDataModel.getUser().getUserAuth();
        } catch (Exception e) {
            Logger.error("the current is not phone regist user");
        }
    }

    public int getUid2() {
        // With no stored user, uid stays -1, so every call repeats loadUser and its query.
        if (uid == -1) {
            loadUser();
        }
        return uid;
    }

    public String getNickname2() {
        // An empty nickname triggers a reload, which also refreshes the other fields.
        if (StringUtils.isEmpty(nickname)) {
            loadUser();
        }
        return nickname;
    }

    public String getTicket2() {
        if (StringUtils.isEmpty(ticket)) {
            loadUser();
        }
        return ticket;
    }

    public String getRefreshToken2() {
        if (StringUtils.isEmpty(refreshToken)) {
            loadUser();
        }
        return refreshToken;
    }

    /**
     * 判断是否只有设备登陆
     */
    public boolean hasDevicePassportOnly() {
        // Returns false at the first entry whose type is set and is not "DevicePassport"; a null
        // or empty list, null entries and entries without a type all leave the result true.
        // Example: [DevicePassport, OpenidPhone] gives false, [DevicePassport] gives true.
        if (ListUtils.isEmpty(userAuths)) {
            loadUser();
        }
        if (userAuths != null) {
            for (UserAuth auth : userAuths) {
                if (auth != null) {
                    if (!StringUtils.isEmpty(auth.getAuthType()) && !auth.getAuthType().equals("DevicePassport")) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 判断是否绑定对应类型的第三方账号
     */
    public boolean hasFirstPartyOpenid() {
        // True only when some entry's type equals "OpenidXDF" exactly; an empty list or no match
        // gives false.
        if (ListUtils.isEmpty(userAuths)) {
            loadUser();
        }
        if (userAuths != null) {
            for (UserAuth auth : userAuths) {
                if (auth != null) {
                    if (!StringUtils.isEmpty(auth.getAuthType()) && auth.getAuthType().equals("OpenidXDF")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断是否绑定对应类型的第三方账号
     */
    public boolean hasAffiliateOpenid() {
        // Same scan as hasFirstPartyOpenid, matching "OpenidIxleria".
        if (ListUtils.isEmpty(userAuths)) {
            loadUser();
        }
        if (userAuths != null) {
            for (UserAuth auth : userAuths) {
                if (auth != null) {
                    if (!StringUtils.isEmpty(auth.getAuthType()) && auth.getAuthType().equals("OpenidIxleria")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取绑定的手机号
     */
    public String getPhoneNum() {
        // Returns the phone number of the first "OpenidPhone" entry, or null when there is none.
        if (ListUtils.isEmpty(userAuths)) {
            loadUser();
        }
        if (userAuths != null) {
            for (UserAuth auth : userAuths) {
                if (auth != null) {
                    if (!StringUtils.isEmpty(auth.getAuthType()) && auth.getAuthType().equals("OpenidPhone")) {
                        return auth.getPhoneNum();
                    }
                }
            }
        }
        return null;
    }

    public void bindPhone(String phoneNum) {
        Logger.debug("--addPhoneLogin--" + phoneNum);
        // Reloads when the JSON or the auth list is missing, so the rewrite below has a JSON to
        // edit.
        if (StringUtils.isEmpty(userJson) || ListUtils.isEmpty(userAuths)) {
            loadUser();
        }
        if (userAuths == null) {
            userAuths = new ArrayList<>();
        }

        UserAuth phoneAuth = new UserAuth();
        // getUid2 may itself trigger another loadUser if the uid is still -1.
        phoneAuth.setUid(getUid2());
        phoneAuth.setPhoneNum(phoneNum);
        phoneAuth.setAuthType("OpenidPhone");

        // Only the first existing "OpenidPhone" entry is replaced, so rebinding keeps a single
        // phone entry; the break is required because continuing the for-each after remove would
        // throw ConcurrentModificationException.
        for (UserAuth auth : userAuths) {
            if (auth != null) {
                if (phoneAuth.getAuthType().equals(auth.getAuthType())) {
                    userAuths.remove(auth);
                    break;
                }
            }
        }

        // The in-memory list changes here even if the JSON rewrite below fails.
        userAuths.add(phoneAuth);

        try {
            // The stored JSON is reparsed as a login response; any exception is logged and the
            // stored row keeps its old auth list.
            LoginBackModel model = JsonUtils.fromJson(userJson, LoginBackModel.class);
            model.getUser().setUserAuth(userAuths);
            String json = JsonUtils.toJson(model);

            if (!StringUtils.isEmpty(json)) {
                saveUserJson(json);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Replaces only the in-memory list; nothing is written to the table.
     */
    public void setUserAuths(List<UserAuth> userAuth) {
        this.userAuths = userAuth;
    }

    /**
     * 清空数据
     */
    public void clear() {
        // After clearing, uid is -1 so the next getUid2 reloads, and with the row deleted it stays
        // -1 until a new user is saved.
        userJson = null;
        uid = -1;
        nickname = null;
        ticket = null;
        refreshToken = null;
        userAuths = null;
        String sql = "delete from person";
        SqlStatement request = new SqlStatement(sql, new Object[0]);
        this.database.exists(request);
    }

    public void saveRegistUser(RegistBackModel model) {
        // These two calls run outside the try, so a response without data or ticket throws out of
        // the method before anything is stored.
        SystemCache.getInstance().putString(model.getData().getTicket().getTicket(), "tiket");
        SystemCache.getInstance().putString(model.getData().getTicket().getRefreshToken(), "refreshToken");

        String json = null;
        try {
            TiketModel ticketMode = model.getData().getTicket();
            CustemModel custemModel = model.getData().getUser();

            LoginBackModel loginModel = new LoginBackModel();
            loginModel.setTicket(ticketMode);
            loginModel.setUser(custemModel);
            // Wrapping the registration data's ticket and user in a LoginBackModel stores the JSON
            // in the login shape, so loadUser parses it on its first attempt.
            json = JsonUtils.toJson(loginModel);

            Logger.debug("手机号登录和其他登录方式，server端返回的json不一致，固这里需转成一致的json格式存储");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If serialization threw, json is still null and the stored row is left unchanged.
        if (!StringUtils.isEmpty(json)) {
            saveUserJson(json);
        }
    }

    /**
     * 记录用户信息的json串
     * 更新时需要重新记录
     */
    public void saveUserJson(String json) {
        // Caching first lets loadUser below parse this JSON without querying.
        userJson = json;
        initDatabase();
        String sqlDetel = "delete from person";
        SqlStatement requestDelete = new SqlStatement(sqlDetel, new Object[0]);
        String sql = "insert into person (json) values(?)";
        SqlStatement requestInsert = new SqlStatement(sql, new Object[]{json});
        // Deleting before inserting keeps the table at one row, matching loadJsonFromDb, which
        // reads only the first.
        this.database.exists(requestDelete);
        this.database.exists(requestInsert);
        // Refreshes the fields; if the JSON parses in neither format they keep their previous
        // values.
        loadUser();
    }

    /**
     * 判断本地库是否存在
     */
    public boolean hasLocalDb() {
        // This local refreshToken shadows the field and is read from SystemCache, not from the
        // stored JSON.
        String refreshToken = SystemCache.getInstance()
                .getString2(ApplicationRecite.getInstance().getApplicationContext(), "refreshToken");
        if (StringUtils.isEmpty(refreshToken) || getUid2() == -1) {
            return false;
        } else {
            // The database file is per user; uid 42 gives "user_42.db" in the DATABASE resource
            // directory.
            File dbFile = new File(FileUtils2.getTypedFilePath("user_" + getUid2() + ".db", ResourceType.DATABASE));
            return dbFile.exists() ? true : false;
        }
    }

    /**
     * 判断是否游客
     */
    public boolean isGuest() {
        // Loads the stored user if needed; -1 (no stored user) and 0 both count as guest.
        return getUid2() <= 0 ? true : false;
    }

    /**
     * Names other callers use for the members above.
     */
    public static int getUserId() {
        // Static shortcut through the singleton, so it can load the stored user on first use.
        return getInstance().getUid2();
    }

    /**
     * True while only a device passport is bound, i.e. the user still has to log in.
     */
    public boolean isLoggedIn() {
        return hasDevicePassportOnly();
    }

    /**
     * This and the next two aliases all return hasDevicePassportOnly, the same as isLoggedIn.
     */
    public boolean isLogin() {
        return hasDevicePassportOnly();
    }

    public boolean needLogin() {
        return hasDevicePassportOnly();
    }

    public boolean isDeviceOnly() {
        return hasDevicePassportOnly();
    }

    /**
     * addPhoneLogin and saveLoginModel are aliases for bindPhone and saveUserJson.
     */
    public void addPhoneLogin(String phoneNum) {
        bindPhone(phoneNum);
    }

    public void saveLoginModel(String json) {
        saveUserJson(json);
    }

    /**
     * This and the next two forward to hasFirstPartyOpenid; the three after them forward to
     * hasAffiliateOpenid.
     */
    public boolean hasXdfOpenid() {
        return hasFirstPartyOpenid();
    }

    public boolean hasOpenidXdf() {
        return hasFirstPartyOpenid();
    }

    public boolean hasLoginOpenid() {
        return hasFirstPartyOpenid();
    }

    public boolean hasIxleriaOpenid() {
        return hasAffiliateOpenid();
    }

    public boolean hasOpenidIxleria() {
        return hasAffiliateOpenid();
    }

    public boolean hasThirdPartyOpenid() {
        return hasAffiliateOpenid();
    }
}
