/*
 * Sets up storage, analytics, push, crash handling and network-change listening at startup,
 * splitting the work between the main thread and SdkInitThread. It keeps a static instance and a
 * list of registered activities; screens add to and remove from the list, and the finish methods
 * walk it from newest to oldest. Several feature switches are stored as strings in SystemCache by
 * the set methods and parsed back by the is methods, which fall back to the last known value.
 * clearUserData resets the per-user singletons.
 */
package com.drasato.recite.android.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;

import app.core.base.data.cache.SystemCache;
import app.core.base.data.db.manager.DbManager;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.drasato.recite.AppConfig;
import com.drasato.recite.android.receiver.NetStateChangeReceiver;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.ClockInManager;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.config.configs.AppConstants;
import com.drasato.recite.config.configs.GuideCacheManager;
import com.drasato.recite.config.configs.QuestionRandomConfig;
import com.drasato.recite.crash.CrashHandler;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dbsync.DbSyncManager;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.device.huawei.HuaweiDeviceHelper;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.ChannelType;
import com.drasato.recite.pushsetup.PushManager;
import com.drasato.recite.review.StudyRecordSync;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.tracking.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ApplicationRecite extends Application {

    /**
     * Set in initSdks, not in the constructor, so getInstance returns null until onCreate has
     * reached that call.
     */
    private static ApplicationRecite instance;

    /**
     * Created in initSdks; addActivity, removeActivity and register need it to exist, so they only
     * work after onCreate.
     */
    private List<Activity> activityStack;

    private Activity currentActivity;

    /**
     * Defaults used until a valid switch value is cached; each is method overwrites its field when
     * it parses 0 or 1.
     */
    private boolean httpsEnabled = false;
    private boolean resUrlAddTimeEnabled = true;

    private boolean payFlag = true;
    private boolean huaweiPayCouEnabled = true;
    private boolean huaweiPayActEnabled = true;
    private boolean huaweiPayVocEnabled = true;

    static {
        // Share platform keys are registered when the class loads, which happens before onCreate,
        // so they are in place before any share screen opens.
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://baidu.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    @Override
    public void onCreate() {
        // The begin and end instrumentation calls bracket the startup steps: logging, main-thread
        // SDK setup, background setup, then Huawei setup.
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        initLogging();
        initSdks();
        startSdkInitThread();
        initHuaweiPay();
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    private NetStateChangeReceiver netStateReceiver;

    public void initSdks() {
        com.android.xselector.XSelector.init(this);
        activityStack = new ArrayList<>();
        instance = this;
        // The database lives under external storage; DbManager gets its path and the application
        // context before the other managers start.
        String databaseDir = FileUtils2.getExternalStoragePath() + File.separator + AppConstants.databaseDir;
        DbManager manager = DbManager.getInstance();
        manager.setDbPath(databaseDir);
        manager.setContext(this.getApplicationContext());

        FileUtils2.createAppDirs();

        GuideCacheManager.getInstance().init(this.getApplicationContext());
        QuestionRandomConfig.getInstance().loadConfig(this.getApplicationContext());
        initCrashHandler();
        DbSyncManager.getInstance().initOss(getApplicationContext());

        //初始化友盟
        UMConfigure.init(this.getApplicationContext(), null, null, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        UMConfigure.setLogEnabled(false);

        PushManager.getInstance(this.getApplicationContext()).register();


        //网络状态监听
        netStateReceiver = new NetStateChangeReceiver();
        // The receiver is kept in a field so onTerminate can unregister it; the filter listens for
        // the connectivity-change broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netStateReceiver, filter);


        // GrowingIO tracks all fragments; test and debug modes follow AppConfig.DEBUG_ENABLED, and
        // the channel comes from the current ChannelType.
        GrowingIO.startWithConfiguration(this,
                new Configuration()
                        .trackAllFragments()
                        .setTestMode(AppConfig.DEBUG_ENABLED)
                        .setDebugMode(AppConfig.DEBUG_ENABLED)
                        .setChannel(ChannelType.getCurrentChannel().getChannelName()));

    }

    private void startSdkInitThread() {
        // The remaining SDK and database setup runs on this thread, so onCreate returns without
        // waiting for it.
        SdkInitThread thread = new SdkInitThread(this);
        thread.start();
    }

    @Override
    protected void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        // MultiDex.install runs in the earliest application hook so that classes in secondary dex
        // files can load before onCreate.
        MultiDex.install(this);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, not on production devices, so this
        // cleanup does not run when a real device ends the app.
        super.onTerminate();
        DbManager.getInstance().closeAll();
        if (null != netStateReceiver) {
            unregisterReceiver(netStateReceiver);
        }
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity atv) {
        if (atv != null) {
            activityStack.add(atv);
        }
    }

    /**
     * 删除Activity
     */
    public void removeActivity(Activity atv) {
        if (atv != null) {
            activityStack.remove(atv);
        }
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivities() {
        // Walking from the end lets remove(i) take each entry without shifting the ones not yet
        // visited. With 3 entries, indices 2, 1 and 0 are removed, newest first, and the list ends
        // empty. Activities already finishing are removed but not finished again.
        int size = activityStack == null ? 0 : activityStack.size();
        if (size <= 0) {
            return;
        }
        for (int i = size - 1; i >= 0; i--) {
            Activity aty = activityStack.remove(i);
            if (aty != null && !aty.isFinishing()) {
                aty.finish();
            }
        }
    }

    public void finishAllActivitiesExceptMain() {
        int size = activityStack == null ? 0 : activityStack.size();
        if (size <= 0) {
            return;
        }
        for (int i = size - 1; i >= 0; i--) {
            // Unlike finishAllActivities, entries stay in the list; instanceof also spares
            // subclasses of MainActivity.
            Activity aty = activityStack.get(i);
            if (aty != null && !aty.isFinishing() && !(aty instanceof MainActivity)) {
                aty.finish();
            }
        }
    }

    public void finishActivitiesExcept(Class<?> cls) {
        int size = activityStack == null ? 0 : activityStack.size();
        if (size <= 0) {
            return;
        }
        for (int i = size - 1; i >= 0; i--) {
            Activity aty = activityStack.get(i);
            // Matches the exact class with equals, so subclasses of cls are finished; entries stay
            // in the list.
            if (aty != null && !aty.isFinishing() && !aty.getClass().equals(cls)) {
                aty.finish();
            }
        }
    }

    public void setCurrentActivity(Activity atv) {
        this.currentActivity = atv;
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public String getCurrentActivityName() {
        // Returns an empty string when there is no current activity, otherwise the fully qualified
        // class name.
        if (this.currentActivity == null) {
            return "";
        }
        return this.currentActivity.getClass().getName();
    }

    private void initCrashHandler() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this.getApplicationContext());
    }

    public String getStringById(int id) {
        return getResources().getString(id);
    }

    public static ApplicationRecite getInstance(){
        return instance;
    }

    private void initLogging() {
        EventTracker.getInstance().startPage(ApplicationRecite.class.getName());
    }

    /**
     * 设置Https开关
     */
    public void setHttpsSwitch(String switchCode) {
        // Stores the code string under the key httpsSwitch; isHttpsEnabled parses it later.
        SystemCache.getInstance().putString(switchCode, "httpsSwitch", this.getApplicationContext());
    }

    /**
     * 资源URL添加时间
     */
    public void setResUrlAddTime(String switchCode) {
        SystemCache.getInstance().putString(switchCode, "resUrlAddTime", this.getApplicationContext());
    }

    /**
     * 资源URL是否添加时间
     */
    public boolean isResUrlAddTimeEnabled() {
        // A cached "0" enables and "1" disables; an empty, other or unparsable value keeps the
        // last result, which starts as true.
        String res = SystemCache.getInstance().getString2(this.getApplicationContext(), "resUrlAddTime");
        if (!StringUtils.isEmpty(res)) {
            try {
                int urlAddTime = Integer.parseInt(res);
                if (urlAddTime == 0) {
                    resUrlAddTimeEnabled = true;
                } else if (urlAddTime == 1) {
                    resUrlAddTimeEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.resUrlAddTimeEnabled;
    }

    public boolean isHttpsEnabled() {
        // Same mapping as the resource URL time: "0" turns HTTPS on and "1" off; anything else
        // keeps the field, which starts as false.
        String res = SystemCache.getInstance().getString2(this.getApplicationContext(), "httpsSwitch");
        if (!StringUtils.isEmpty(res)) {
            try {
                int httpsSwitch = Integer.parseInt(res);
                if (httpsSwitch == 0) {
                    this.httpsEnabled = true;
                } else if (httpsSwitch == 1) {
                    this.httpsEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.httpsEnabled;
    }

    /**
     * 华为语音是否支付
     */
    public boolean isHuaweiPayVocEnabled() {
        // The Huawei switches map the other way: "0" disables payment and "1" enables it; other or
        // unparsable values keep the field, which starts as true.
        String res = SystemCache.getInstance().getString2(this.getApplicationContext(), "huaweiPayVocSwitch");
        if (!StringUtils.isEmpty(res)) {
            try {
                int huaweiPayVoc = Integer.parseInt(res);
                if (huaweiPayVoc == 0) {
                    this.huaweiPayVocEnabled = false;
                } else if (huaweiPayVoc == 1) {
                    this.huaweiPayVocEnabled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.huaweiPayVocEnabled;
    }

    /**
     * 华为活动是否支付
     */
    public boolean isHuaweiPayActEnabled() {
        // Same mapping as the voice switch, read from the huaweiPayActSwitch key.
        String res = SystemCache.getInstance().getString2(this.getApplicationContext(), "huaweiPayActSwitch");
        if (!StringUtils.isEmpty(res)) {
            try {
                int huaweiPayAct = Integer.parseInt(res);
                if (huaweiPayAct == 0) {
                    this.huaweiPayActEnabled = false;
                } else if (huaweiPayAct == 1) {
                    this.huaweiPayActEnabled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.huaweiPayActEnabled;
    }

    /**
     * 华为课程是否支付
     */
    public boolean isHuaweiPayCouEnabled() {
        // Same mapping as the voice switch, read from the huaweiPayCouSwitch key.
        String res = SystemCache.getInstance().getString2(this.getApplicationContext(), "huaweiPayCouSwitch");
        if (!StringUtils.isEmpty(res)) {
            try {
                int huaweiPayCou = Integer.parseInt(res);
                if (huaweiPayCou == 0) {
                    this.huaweiPayCouEnabled = false;
                } else if (huaweiPayCou == 1) {
                    this.huaweiPayCouEnabled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.huaweiPayCouEnabled;
    }

    /**
     * 设置华为课程是否支付开关
     */
    public void setHuaweiPayCouSwitch(String switchCode) {
        // Stores the code under huaweiPayCouSwitch, where isHuaweiPayCouEnabled reads it back.
        SystemCache.getInstance().putString(switchCode, "huaweiPayCouSwitch", this.getApplicationContext());
    }

    /**
     * 设置华为活动是否支付开关
     */
    public void setHuaweiPayActSwitch(String switchCode) {
        SystemCache.getInstance().putString(switchCode, "huaweiPayActSwitch", this.getApplicationContext());
    }

    /**
     * 设置华为语音是否支付开关
     */
    public void setHuaweiPayVocSwitch(String switchCode) {
        SystemCache.getInstance().putString(switchCode, "huaweiPayVocSwitch", this.getApplicationContext());
    }

    private void initHuaweiPay() {
        // The Huawei helper is initialized only on EMUI devices.
        boolean isShowHuaweiPay = HuaweiDeviceHelper.getInstance().isHuaweiEmui();
        if (isShowHuaweiPay) {
            HuaweiDeviceHelper.getInstance().init(this);
        }
    }

    /**
     * Releases or resets the per-user managers and caches, marks DeckDao uninitialized and sets
     * the held book id to -1.
     */
    public void clearUserData() {
        StudyRecordSync.getInstance().release();
        WordManager2.getInstance().clearInstance();
        DeckDao.initialized = false;
        DeckService.getInstance().clearAllCaches();
        ExamTestManager.getInstance().reset();
        ClockInManager.getInstance().release();
        TeamSyncManager.getInstance().release();
        BookIdHolder.setBookId(-1);
    }

    /**
     * Same as addActivity.
     */
    public void register(Activity atv) {
        addActivity(atv);
    }

    /** A share sheet has handed its share to the platform: the sheet closes. */
    public void onShareFinished(Activity atv) {
        if (atv != null && !atv.isFinishing()) {
            atv.finish();
        }
    }

    // Screens on FragmentBaseActivity report their pause/resume; nothing in this version reads the
    // application's resumed state, so the reports are taken and dropped.
    public void onActivityPaused() {
    }

    public void onActivityResumed() {
    }
}
