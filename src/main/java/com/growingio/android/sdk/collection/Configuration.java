/*
 * Holds the settings for the collection SDK as package-private fields and fills them through
 * setters. Each setter stores one value and, except setJavaCirclePluginHost, returns the same
 * instance so calls can be chained. No setter checks or converts its argument, so nulls, negatives
 * and out-of-range numbers are kept exactly as given. Fields keep their initializer defaults until
 * a setter overrides them, and there are no getters, so code in the same package reads the fields
 * directly.
 */
package com.growingio.android.sdk.collection;

import android.app.Application;

public class Configuration {

    /**
     * Left null by the no-argument constructor until setProjectId or the one-argument constructor
     * supplies it.
     */
    String projectId;
    /**
     * The host fields are set to null explicitly, and String fields without an initializer, such
     * as trackerHost, urlScheme and deviceId, are null by default as well.
     */
    String dataHost = null;
    String reportHost = null;
    String tagsHost = null;
    String gtaHost = null;
    String wsHost = null;
    String trackerHost;
    String urlScheme;
    String deviceId;
    String appid;
    String channel;
    String zone;
    String hybridJSSDKUrlPrefix = null;
    String javaCirclePluginHost = null;
    /**
     * Starts at 1.0, and setSampling stores any double without clamping it to a range.
     */
    double sampling = 1.0;
    boolean disabled = false;
    boolean disableImpression = false;
    boolean throttle = false;
    boolean trackWebView = true;
    boolean isHashTagEnable = false;
    boolean debugMode = false;
    boolean testMode = false;
    boolean diagnose = true;
    boolean useID = true;
    boolean trackAllFragments = false;
    boolean disableCellularImp = false;
    /**
     * A default batch of 300, matching the setBulkSize doc; zero or negative values are accepted
     * unchanged.
     */
    int bulkSize = 300;
    /**
     * 30000 milliseconds, or 30 seconds. flushInterval below uses the same number, which its
     * setter doc also calls 30 seconds.
     */
    long sessionInterval = 30000L;
    long flushInterval = 30000L;
    /**
     * The result is a long because of the 1024L operand: 3 * 1024 = 3072, and 3072 * 1024L =
     * 3,145,728, the "3M" in the trailing comment.
     */
    long cellularDataLimit = 3 * 1024 * 1024L;//3M
    /**
     * Both setApp and setContext write this field, so whichever of the two runs last decides the
     * stored Application.
     */
    Application context;
    boolean mutiprocess = false;
    /**
     * Stays null unless setActivityLifecycleCallbacksRegistrar is called.
     */
    ActivityLifecycleCallbacksRegistrar registrar;

    /**
     * Creates a configuration with every field initializer default and no project ID.
     */
    public Configuration() {

    }

    /**
     *
     * @param projectId 项目唯一ID, 全局唯一
     */
    public Configuration(String projectId) {
        // Only projectId is set here; every other field keeps its initializer value.
        this.projectId = projectId;
    }


    /**
     * Stores the flag under the field name mutiprocess as spelled, which defaults to false.
     */
    public Configuration setMutiprocess(boolean mutiprocess) {
        this.mutiprocess = mutiprocess;
        return this;
    }

    /**
     * 采样率
     *
     * @param sampling 采样率
     * @return
     */
    public Configuration setSampling(double sampling) {
        this.sampling = sampling;
        return this;
    }

    /**
     * @param disabled true表示关闭埋点, false(default)表示开启埋点
     * @return
     */
    public Configuration setDisabled(boolean disabled) {
        this.disabled = disabled;
        return this;
    }

    /**
     * @param disableImpression true表示关闭浏览thisPage和激活事件, false(default)表示开启关闭浏览thisPage和激活事件
     * @return
     */
    public Configuration setDisableImpression(boolean disableImpression) {
        this.disableImpression = disableImpression;
        return this;
    }

    /**
     * @param throttle true表示开启降流, false(default)表示关闭降流
     * @return
     */
    public Configuration setThrottle(boolean throttle) {
        this.throttle = throttle;
        return this;
    }

    /**
     * @param trackWebView true表示可以采集webview的浏览thisPage事件, false表示不可以采集webview事件
     * @return
     */
    public Configuration setTrackWebView(boolean trackWebView) {
        this.trackWebView = trackWebView;
        return this;
    }

    /**
     * 在url中添加 hashTag
     * @param isHashTagEnable
     * @return
     */
    public Configuration setHashTagEnable(boolean isHashTagEnable) {
        this.isHashTagEnable = isHashTagEnable;
        return this;
    }

    /**
     * @param debugMode true表示输出debug日志, false(default)表示不输出debug日志
     * @return
     */
    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    /**
     * @param testMode true表示进入meesage集成测试模式, false表示正常模式
     * @return
     */
    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    /**
     * @param diagnose true表示输出诊断日志, false表示丌输出诊断日志
     * @return
     */
    public Configuration setDiagnose(boolean diagnose) {
        this.diagnose = diagnose;
        return this;
    }

    /**
     * 渠道包使用
     *
     * @param channel
     * @return
     */
    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * 事件发送间隔 默认30秒
     *
     * @param flushInterval
     * @return
     */
    public Configuration setFlushInterval(long flushInterval) {
        this.flushInterval = flushInterval;
        return this;
    }

    /**
     * 移动网络下数据量上线 默认3M
     *
     * @param cellularDataLimit
     * @return
     */
    public Configuration setCellularDataLimit(long cellularDataLimit) {
        // No lower bound is enforced, so a zero or negative limit is stored as given.
        this.cellularDataLimit = cellularDataLimit;

        return this;
    }

    public Configuration setActivityLifecycleCallbacksRegistrar(ActivityLifecycleCallbacksRegistrar registrar) {
        this.registrar = registrar;
        return this;
    }

    /**
     * Config URL scheme
     *
     * @param urlScheme
     * @return
     */
    public Configuration setURLScheme(String urlScheme) {
        this.urlScheme = urlScheme;
        return this;
    }


    /**
     * There is no default device ID, so the field stays null unless this is called.
     */
    public Configuration setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }


    /**
     * 数据发送accoutID
     * @param projectId
     * @return
     */
    public Configuration setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    /**
     * 每次数据发送的条数 默认 300
     * @param bulkSize
     * @return
     */
    public Configuration setBulkSize(int bulkSize) {
        this.bulkSize = bulkSize;
        return this;
    }

    /**
     * 设置会话不退出时长 ms
     * @param sessionInterval
     * @return
     */
    public Configuration setSessionInterval(long sessionInterval) {
        this.sessionInterval = sessionInterval;
        return this;
    }

    /**
     * Sets useID to true, which is already its initial value. This class has no method that sets
     * it to false, so the call only has an effect if other code in the package has changed the
     * field.
     */
    public Configuration useID() {
        useID = true;
        return this;
    }

    /**
     * Writes the same context field as setContext, so the two are interchangeable and the last
     * call wins.
     */
    public Configuration setApp(Application app) {
        this.context = app;
        return this;
    }

    /**
     * 开启所有的Fragment的绑定
     * @return
     */
    public Configuration trackAllFragments() {
        // A one-way switch: it sets trackAllFragments to true, and this class has no setter that
        // turns it back off.
        this.trackAllFragments = true;
        return this;
    }

    /**
     * 关闭运营商网络中的impression事件
     * @return
     */
    public Configuration disableCellularImp() {
        // Like trackAllFragments, this only turns the flag on; disableCellularImp starts as false.
        this.disableCellularImp = true;
        return this;
    }

    /**
     * 默认不用设置.
     * @param trackerHost
     * @return
     */
    public Configuration setTrackerHost(String trackerHost) {
        this.trackerHost = trackerHost;
        return this;
    }

    /**
     * 默认不用设置.
     * @param dataHost
     * @return
     */
    public Configuration setDataHost(String dataHost) {
        this.dataHost = dataHost;
        return this;
    }

    /**
     * 默认不用设置.
     * @param reportHost
     * @return
     */
    public Configuration setReportHost(String reportHost) {
        this.reportHost = reportHost;
        return this;
    }

    /**
     * 默认不用设置.
     * @param tagsHost
     * @return
     */
    public Configuration setTagsHost(String tagsHost) {
        this.tagsHost = tagsHost;
        return this;
    }

    /**
     * 默认不用设置.
     * @param gtaHost
     * @return
     */
    public Configuration setGtaHost(String gtaHost) {
        this.gtaHost = gtaHost;
        return this;
    }

    /**
     * 默认不用设置.
     * @param wsHost
     * @return
     */
    public Configuration setWsHost(String wsHost) {
        this.wsHost = wsHost;
        return this;
    }

    /**
     * 默认不用设置.
     * @param hybridJSSDKUrlPrefix
     * @return
     */
    public Configuration setHybridJSSDKUrlPrefix(String hybridJSSDKUrlPrefix) {
        this.hybridJSSDKUrlPrefix = hybridJSSDKUrlPrefix;
        return this;
    }

    /**
     * Returns void rather than this, so it cannot sit inside a setter chain and must be called as
     * a separate statement.
     */
    public void setJavaCirclePluginHost(String javaCirclePluginHost) {
        this.javaCirclePluginHost = javaCirclePluginHost;
    }

    /**
     * 数据中心
     * @param zone
     * @return
     */
    public Configuration setZone(String zone) {
        this.zone = zone;
        return this;
    }

    /**
     * 设置context
     * @param context
     * @return
     */
    public Configuration setContext(Application context) {
        this.context = context;
        return this;
    }

    /**
     * AppID
     * @param appID
     * @return
     */
    public Configuration setAppID(String appID){
        // Stores into the lower-case field appid, which is separate from the projectId field
        // written by setProjectId.
        this.appid = appID;
        return this;
    }

}
