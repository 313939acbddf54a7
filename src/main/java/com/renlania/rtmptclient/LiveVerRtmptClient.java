/*
 * Runs one live-class session over an RTMP connection and relays server events to the UI. initDate
 * must run first to fill loginInfo and register the local user. Login then fetches the room's
 * proxy and media server lists and calls execute("proxyTestOver"), which goes to startConnectProxy
 * to pick a proxy and connect. When resultReceived gets "connect", it starts the heartbeat and
 * sends the login properties; later results are looked up by name in ServerMethodTable and passed
 * by reflection to the public ServerInvoke* methods, which report to the UI through
 * appRtmptServer.NotifyActivity. The class shares the static state of ClassConfig, IpProvider and
 * ServerAddressHolder, and ReleaseAllSource resets the session.
 */
package com.renlania.rtmptclient;

import android.content.Context;
import android.os.Build;

import com.lanmelia.stream.ComponentManager;
import com.helper.LoginUtils;
import com.drasato.recite.util.Logger;
import com.renlania.data.AppConfig;
import com.renlania.model.ClassConfig;
import com.renlania.a.IpProvider;
import com.renlania.model.LocalUserInfo;
import com.renlania.a.ServerAddressHolder;
import com.renlania.a.ServerMethodTable;
import com.renlania.core.SessionManager;
import com.renlania.core.UserInfoHolder;
import com.renlania.b.CommandListener;
import com.renlania.b.MediaSpeedTester;
import com.renlania.b.ProxySpeedTester;
import com.renlania.docs.DocsList;
import com.widget.KooData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.c.c.b.a.k;
import org.c.c.c.e;

public class LiveVerRtmptClient implements CommandListener, e {

    // 本地用户连接信息
    public Map<String, String> loginInfo;
    private Context context = null;
    /**
     * Created by Login, or by startConnectProxy if it is still null, and set back to null by
     * ReleaseAllSource; checkRtmptConnect requires it to be non-null.
     */
    private k rtmpClient = null;
    private String classKey;


    public LiveVerRtmptHandlerServer appRtmptServer = null;
    private SessionManager userList = SessionManager.getInstance();
    public LocalUserInfo localUser = new LocalUserInfo();
    public DocsList docslist = DocsList.getInstance();
    /**
     * Replaced on every "connect" result. The old timer is cancelled first, because a cancelled
     * Timer cannot be scheduled again.
     */
    private Timer heartTimer = null;
    private Map<String, Object> defParams = null;
    private Timer LoginTimer = null;
    // 连接状态：0 已连接，1 连接中，2 未连接
    private int rtmptConnectStatus = 2;
    /**
     * Goes up by one for each connect attempt and is never reset in this class; resultReceived
     * compares it with ClassConfig.maxProxyRetries to choose the reconnect branch.
     */
    private int curProxyConnectNum = 0;
    /**
     * Set from ClassStatusBC and sent to the UI as ClassMode when login succeeds; it stays 0 if no
     * broadcast has arrived yet.
     */
    private int classStatus = 0;
    private int classType = 3;
    /**
     * Name of the desktop-share stream last announced to the UI; null means none, and both
     * initDate and ReleaseAllSource reset it.
     */
    private String streamName = null;

    private ProxySpeedTester proxySpeedTest;
    private MediaSpeedTester mgSpeedTest;



    /**
     * Builds the same property set that resultReceived sends on "connect", so a key change must be
     * made in both places. Optional entries missing from loginInfo become empty strings, while
     * required keys that are missing come out as null. The result is given to the chat module.
     */
    private Map<String, String> getLoginProperties() {
        Map<String, String> properties = new HashMap<String, String>();

        properties.put("UserName", loginInfo.get("UserName"));  //用户名
        properties.put("UserType", loginInfo.get("UserType"));  //用户身份
        properties.put("ClientType", "3");  //用户的客户端类型
        properties.put("AType", "0");
        properties.put("UserInfoSEx", loginInfo.containsKey("UserInfoEx") ? loginInfo.get("UserInfoEx") : "");  //传递过来的参数
        properties.put("UserInfo", loginInfo.containsKey("UserInfo") ? loginInfo.get("UserInfo") : "");//传递过来的参数
        properties.put("ClassID", loginInfo.get("ClassID"));


        String androidVersion = "android " + Build.VERSION.RELEASE;
        properties.put("sysver", "Windows 7");
        properties.put("browserinfo", "");
        properties.put("customer", "examplecorp");
        properties.put("apptype", "web");  //app的类型
        properties.put("devinfo", "");
        properties.put("useridentity", "-888");


        return properties;
    }

    private void preProxyReconnect() {
    }


    /**
     * Before initDate sets appRtmptServer, messages are dropped without notice.
     */
    private void sendClientMsg(String method, Object[] parm) {
        if (appRtmptServer != null) {
            appRtmptServer.NotifyActivity(parm, method);
        }
    }


    /**
     * A call only goes to the server while connected (status 0). Otherwise the UI gets a
     * disconnected notice, so a heartbeat that fires while not connected produces that notice
     * instead of an "HB".
     */
    private void sendRtmptMsg(String msgName, Object[] parm) {
        if (checkRtmptConnect()) {
            rtmpClient.invoke(msgName, parm, null);
        } else {
            this.sendClientMsg("RtmptNotifyUIInfo", new Object[]{KooData.getString(context, KooData.ResStrID.serverdisconnectforoper)});
        }
    }


    /**
     * Status 1 means an attempt is already in progress, so a second call returns at once instead
     * of opening a second connection.
     */
    private void startConnectProxy() {
        if (this.rtmptConnectStatus == 1) {
            return;
        }

        // Multiple proxies are used only when IpProvider.servers is non-null and has at least one
        // entry; a null or empty list ends the login with proxymgnull.
        boolean useMutilProxy = (IpProvider.servers == null) ? false : (IpProvider.servers.size() == 0) ? false : true;
        if (!useMutilProxy) {
            LoginError(KooData.getString(context, KooData.ResStrID.proxymgnull));
            return;
        }

        // Without a configured source, the next server comes from IpProvider. Integer.parseInt
        // throws if the port is missing or not numeric, and the exception leaves through execute.
        if (ClassConfig.proxyConfigSource == null) {
            Map<String, String> proxyInfo = IpProvider.nextProxyServer();
            ClassConfig.proxyIp = String.valueOf(proxyInfo.get("ip"));
            ClassConfig.proxyPort = Integer.parseInt(String.valueOf(proxyInfo.get("port")));
        } else {
            ClassConfig.proxyIp = String.valueOf(LoginUtils.getHost(ClassConfig.proxyConfigSource));
            ClassConfig.proxyPort = LoginUtils.getPort(ClassConfig.proxyConfigSource);
        }
        ServerAddressHolder.getInstance().setProxyAddress(ClassConfig.proxyIp + ":" + ClassConfig.proxyPort);
        ServerAddressHolder.getInstance().setMediaAddress(ClassConfig.mediaIp + ":" + ClassConfig.mediaPort);
        if (rtmpClient == null) {
            rtmpClient = new k();
        }
        this.defParams = rtmpClient.makeDefaultConnectionParams(ClassConfig.proxyIp, ClassConfig.proxyPort, ClassConfig.rtmpPath, AppConfig.getInstance().getAppName());
        LoginUtils.debug("liveVer---: appName " + AppConfig.getInstance().getAppName());

        // ClassID is checked here because ReleaseAllSource clears loginInfo; after a release,
        // initDate has to run again before a connect can succeed.
        if (loginInfo != null && loginInfo.containsKey("ClassID")) {
            curProxyConnectNum += 1;
            Object[] parm = {};
            // The status is set to 1 before connect so that re-entrant calls return early; the
            // outcome comes back through resultReceived on this object.
            this.rtmptConnectStatus = 1;
            LoginUtils.debug("liveVer---: " + ClassConfig.proxyIp + ":" + ClassConfig.proxyPort);
            rtmpClient.a(false);
            rtmpClient.connect(ClassConfig.proxyIp, ClassConfig.proxyPort, this.defParams, this, parm);
        } else {
            this.LoginError(KooData.getString(context, KooData.ResStrID.mainconnecterr));
            Logger.log(Logger.LogLevel.notice, Logger.TAG, KooData.getString(context, KooData.ResStrID.mainconnecterr));
        }
    }


    /**
     * Null-safe. Cancelling only stops the timer, and callers that need a new schedule create a
     * new Timer.
     */
    public void ClearnTimerTask(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }


    public LocalUserInfo GetLocalUser() {
        return localUser;
    }

    /**
     * A linear scan of the SessionManager entries that skips null slots and returns the first
     * match, or null if none matches; uid must not be null.
     */
    public LocalUserInfo GetUserByUid(String uid) {
        LocalUserInfo tempUser = null;
        for (LocalUserInfo user : userList) {
            if (null == user) {
                continue;
            }
            if (uid.equals(user.getUid())) {
                tempUser = user;
                break;
            }
        }
        return tempUser;
    }

    /**
     * Same scan as GetUserByUid, but it compares getWebId.
     */
    public LocalUserInfo GetUserByWebId(String WebId) {
        LocalUserInfo tempUser = null;
        for (LocalUserInfo user : userList) {
            if (null == user) {
                continue;
            }
            if (WebId.equals(user.getWebId())) {
                tempUser = user;
                break;
            }

        }
        return tempUser;
    }

    /**
     * Reports that the class does not exist, then cancels LoginTimer.
     */
    public class LoginTimerTask extends TimerTask {
        @Override
        public void run() {
            LoginError(KooData.getString(context, KooData.ResStrID.classnoexits));
            ClearnTimerTask(LoginTimer);
        }
    }


    /**
     * The heartbeat: "HB" with no arguments, scheduled on "connect" to start after 1 s and repeat
     * every 10 s.
     */
    public class Task extends TimerTask {
        @Override
        public void run() {
            sendRtmptMsg("HB", null);
        }
    }


    /**
     * initDate must run first, because loginInfo's ClassID is read here. Order: apply the URL, fetch
     * the room's proxy list (empty when the fetch fails), fetch media servers for the room, then
     * connect via execute("proxyTestOver").
     */
    public void Login() {
        // A fresh connection object for each login; startConnectProxy reuses this one rather than
        // creating its own.
        rtmpClient = new k();
        String mgUrl = ClassConfig.mainUrl;
        if (ClassConfig.useLocalUrl) {
            mgUrl = ClassConfig.localUrl;
        }
        // useLocalUrl replaces mainUrl with localUrl before the URL is applied.
        LoginUtils.applyUrl(mgUrl, context);
        sendClientMsg("RtmptNotifyRTMPGetSysConfig", null);
        // This fetch and the next one block the calling thread; LiveVerRtmptHandlerServer runs
        // Login on its own thread.
        IpProvider.servers = LoginUtils.parseServers(LoginUtils.fetchText(AppConfig.getInstance().getProxyUrl() + "?roomid=" + loginInfo.get("ClassID"), AppConfig.getInstance().getAppKey()), -1, 100);
        String key = AppConfig.getInstance().getAppKey();
        String url = AppConfig.getInstance().getMediaUrl() + "?isp=4" + "&roomid=" + loginInfo.get("ClassID");
        System.out.println("mgUrl=" + url);
        String mediaInfo = LoginUtils.fetchText(url, key);

        // Without media information the login stops here, and no proxy connect is attempted.
        if (mediaInfo == null) {
            this.LoginError(KooData.getString(context, KooData.ResStrID.mediamgnull));
        } else {
            IpProvider.mediaServer = LoginUtils.parseServers(mediaInfo, -1, 4);
            // In test mode ComponentManager gets a list parsed with other arguments; otherwise it
            // gets the same parse as IpProvider.mediaServer.
            if (!ClassConfig.useTestMode) {
                ComponentManager.getInstance().setServer(LoginUtils.parseServers(mediaInfo, -1, 4));
            } else {
                ComponentManager.getInstance().setServer(LoginUtils.parseServers(mediaInfo, 3, 100));
            }
            ComponentManager.getInstance().init(context);
            execute(new Object[]{"proxyTestOver"});
        }
    }


    /**
     * Only informs the UI; it does not release resources or change the status.
     */
    public void LoginError(String msg) {
        this.sendClientMsg("RtmptNotifyRTMPConnError", new Object[]{msg});
    }

    public void ReleaseAllSource() {
        Logger.log(Logger.LogLevel.notice, Logger.TAG, "清理所有缓存数据...");
        // The status is set to "not connected" first, so results that arrive during or after
        // teardown are dropped by the check at the top of resultReceived.
        rtmptConnectStatus = 2;
        ClassConfig.streamOpened = false;
        streamName = null;
        ClearnTimerTask(heartTimer); //停止发心跳包
        ClassConfig.onlineUserCount = 0;
        // Clears the shared session list, including the local user that initDate added.
        userList.clear();
        userList = SessionManager.getInstance();
        if (null != loginInfo) {
            loginInfo.clear();
        }
        if (null != rtmpClient) {
            rtmpClient.disconnect();
            rtmpClient = null;
        }
        if (proxySpeedTest != null) {
            proxySpeedTest.stop();
        }
        if (mgSpeedTest != null) {
            mgSpeedTest.stop();
        }
        System.gc();
        Logger.log(Logger.LogLevel.verbose, Logger.TAG, "清理完毕...");
    }


    /**
     * Called by reflection from resultReceived. "classstatus" must be a numeric string; a parse
     * failure reaches resultReceived's catch and is logged. The UI receives the raw string value.
     */
    public void ServerInvokeClassStatusBC(final Object[] parm) {
        Map<String, Object> resultMap = (Map<String, Object>) parm[0];

        classStatus = Integer.parseInt((String) resultMap.get("classstatus"));
        sendClientMsg("RtmptNotifyClassStatusBC", new Object[]{resultMap.get("classstatus")});
    }


    /**
     * A null "result" throws here and is logged by resultReceived. On "OK", with classStatus 1 and
     * classType 3, the UI gets {ClassMode:"1", classMediaType:"3"}; then room info is requested
     * and the chat module starts with getLoginProperties.
     */
    public void ServerInvokeLoginRs(final Object[] parm) {
        Map<String, Object> resultMap = (Map<String, Object>) parm[0];
        String result = (String) resultMap.get("result");
        String errmsg = (String) resultMap.get("type");
        System.out.println("liveVer---: " + result);
        System.out.println("liveVer---: " + errmsg);
        if (result.equals("OK")) {
            Map<String, String> classInfo = new HashMap<String, String>();
            classInfo.put("ClassMode", classStatus + "");
            classInfo.put("classMediaType", classType + "");
            this.sendClientMsg("RtmptNotifyIsClassStatus", new Object[]{classInfo});
            sendRtmptMsg("GetRoomInfoRq", null);
            appRtmptServer.runChatModule(context, "", getLoginProperties());
        } else {
            this.LoginError(KooData.getString(context, KooData.ResStrID.serverdisconnect));
        }
    }

    /**
     * The room info goes to the UI unchanged.
     */
    public void ServerInvokeGetRoomInfoRs(final Object[] parm) {
        sendClientMsg("RtmptNotifyGetRoomInfoRs", parm);
    }

    /**
     * 播放活动桌面分享
     */
    public void ServerInvokePublishStreamBC(final Object[] parm) {
        Map<String, String> resultMap = (Map<String, String>) parm[0];
        String type = resultMap.get("type");
        String width = resultMap.get("width");
        String height = resultMap.get("height");
        String _streamName = resultMap.get("streamname");
        // The UI is told only when the stream name changes. Two broadcasts of "s1" produce one
        // notice, and a following "s2" produces another.
        if (streamName == null || !(streamName.equals(_streamName))) {
            streamName = _streamName;
            Map<String, String> param = new HashMap<String, String>();
            param.put("streamname", streamName);
            sendClientMsg("RtmptNotifyOpenDesktopShareBC", new Object[]{param});
        }
        streamName = _streamName;
    }


    public void ServerInvokeUserNumBC(final Object[] parm) {
        Map<String, String> resultMap = (Map<String, String>) parm[0];
        // String.valueOf accepts any value type. A missing key gives "null", and Integer.valueOf
        // then throws, which is logged by resultReceived; a value of 25 becomes the Integer 25.
        String userNum = String.valueOf(resultMap.get("userNum"));
        Object[] param = new Object[1];
        param[0] = Integer.valueOf(userNum);
        sendClientMsg("RtmptNotifyReportUserNum", param);
    }


    /**
     * True only when a client exists and the status is 0 (connected); a status of 1 (connecting)
     * gives false.
     */
    public boolean checkRtmptConnect() {
        return rtmpClient != null && this.rtmptConnectStatus == 0;
    }

    @Override
    public void execute(Object[] parm) {
        String cmd = String.valueOf(parm[0]);
        if (cmd.equals("proxyTestOver")) {
            System.out.println(" --------------- 开始链接主proxy");
            this.startConnectProxy();
        } else if (cmd.equals("mediaTestOver")) {
            Map<String, String> mediaInfo = IpProvider.getMediaServer();
            ClassConfig.mediaIp = String.valueOf(mediaInfo.get("ip"));
            ClassConfig.mediaPort = Integer.parseInt(String.valueOf(mediaInfo.get("port")));
            ServerAddressHolder.getInstance().setMediaAddress(ClassConfig.mediaIp + ":" + ClassConfig.mediaPort);
        }
    }


    /**
     * UserInfoEx is stored only when UserInfoHolder has one, and UserInfo only under the
     * verify-type check. The toString calls below throw if dBId, userType or userName is null. It
     * must run before Login, which reads ClassID.
     */
    public void initDate(String classId, String dBId, String userName, String userType, String classKey, String userInfo, LiveVerRtmptHandlerServer appRtmptServer, Context context) {
        loginInfo = new HashMap<String, String>();
        loginInfo.put("ClassID", classId);
        loginInfo.put("UserDBID", dBId);
        loginInfo.put("UserName", userName);
        loginInfo.put("UserType", userType);
        loginInfo.put("ClientType", "3");
        if (UserInfoHolder.userInfoEx != null) {
            loginInfo.put("UserInfoEx", UserInfoHolder.userInfoEx);
        }
        if (ClassConfig.verifyType == "VERIFYTYPE_P") {
            loginInfo.put("UserInfo", userInfo);
        }
        localUser.setUserDbId(loginInfo.get("UserDBID").toString());
        localUser.setUserType(LoginUtils.parseUserType(loginInfo.get("UserType").toString()));
        localUser.setUserName(loginInfo.get("UserName").toString());
        userList.add(localUser);
        this.classKey = classKey;
        this.context = context;
        this.appRtmptServer = appRtmptServer;
        streamName = null;
    }


    @Override
    public void resultReceived(org.c.c.c.d result) {
         // The initial status is 2 and only startConnectProxy raises it, so results are ignored
         // before any connect attempt and after ReleaseAllSource.
         if (rtmptConnectStatus == 2) {
            return;
        }

        String name = result.getServiceMethodName();
        LoginUtils.debug("liveVer---: resultReceived  " + name);
        if ("connect".equals(name)) {
            rtmptConnectStatus = 0;
            // Any earlier heartbeat is cancelled first so that repeated "connect" results do not
            // stack timers.
            ClearnTimerTask(heartTimer);
            heartTimer = new Timer();
            heartTimer.schedule(new Task(), 1000, 10000);
            // Sent at once because the scheduled heartbeat first fires after 1 s; it gets through
            // because the status was just set to 0.
            sendRtmptMsg("HB", null);
            //重新登录
            Map<String, String> loginParam = new HashMap<String, String>();
            loginParam.put("UserName", loginInfo.get("UserName"));  //用户名
            loginParam.put("UserType", loginInfo.get("UserType"));  //用户身份
            loginParam.put("ClientType", "3");  //用户的客户端类型
            loginParam.put("AType", "0");
            loginParam.put("UserInfoSEx", loginInfo.containsKey("UserInfoEx") ? loginInfo.get("UserInfoEx") : "");  //传递过来的参数
            loginParam.put("UserInfo", loginInfo.containsKey("UserInfo") ? loginInfo.get("UserInfo") : "");//传递过来的参数
            loginParam.put("ClassID", loginInfo.get("ClassID"));


            String androidVersion = "android " + Build.VERSION.RELEASE;
            loginParam.put("sysver", "Windows 7");
            loginParam.put("browserinfo", "");
            loginParam.put("customer", "examplecorp");
            loginParam.put("apptype", "web");  //app的类型
            loginParam.put("devinfo", "");
            loginParam.put("useridentity", "-888");


            // The server gets three arguments: the property map followed by the strings "1" and
            // "2".
            Object[] loginProperties = new Object[3];
            loginProperties[0] = loginParam;
            loginProperties[1] = "1";
            loginProperties[2] = "2";
            System.out.println("liveVer---: UserName " + loginParam.get("UserName"));
            System.out.println("liveVer---: UserType " + loginParam.get("UserType"));
            System.out.println("liveVer---: ClientType " + loginParam.get("ClientType"));
            System.out.println("liveVer---: AType " + loginParam.get("AType"));
            System.out.println("liveVer---: UserInfoSEx " + loginParam.get("UserInfoSEx"));
            // The UserInfo value is masked in the log.
            System.out.println("liveVer---: UserInfo ***");
            System.out.println("liveVer---: sysver " + loginParam.get("sysver"));
            System.out.println("liveVer---: browserinfo " + loginParam.get("browserinfo"));
            System.out.println("liveVer---: customer " + loginParam.get("customer"));
            System.out.println("liveVer---: apptype " + loginParam.get("apptype"));
            System.out.println("liveVer---: devinfo " + loginParam.get("devinfo"));
            System.out.println("liveVer---: useridentity " + loginParam.get("useridentity"));
            sendRtmptMsg("UserInfo", loginProperties);
        } else {
            // Each name is mapped to a method name by the static table in
            // LiveVerRtmptHandlerServer. getMethod finds only public methods that take Object[],
            // and any failure, including one thrown inside the handler, is only logged.
            if (ServerMethodTable.methods.containsKey(name)) {
                try {
                    System.out.println("MethodName " + name);
                    Method method = this.getClass().getMethod(ServerMethodTable.methods.get(name), Object[].class);
                    method.invoke(this, new Object[]{result.getArguments()});
                } catch (Exception e) {
                    Object[] parm = result.getArguments();
                    Logger.log(Logger.LogLevel.error, Logger.TAG, "RtmptClient[ resultReceived]" + name + ":" + e.getMessage());
                }
            } else {
                Logger.log(Logger.LogLevel.verbose, Logger.TAG, name + "【未处理】");
                // Unmapped results are handled in order. With no network, the error is reported
                // and everything is released. Next comes an "Exception" with null arguments, and
                // because the guard at the top already excludes status 2, this branch wins
                // whenever the attempt count is within maxProxyRetries; for example, with a limit
                // of 3, attempt 2 goes to preProxyReconnect. Only past the limit, and only while
                // connected, does the last branch report the disconnect and release.
                if (!LoginUtils.isNetworkAvailable(context)) {
                    this.LoginError(KooData.getString(context, KooData.ResStrID.networkerror));
                    ReleaseAllSource();
                } else if ("Exception".equals(name) && result.getArguments() == null && this.rtmptConnectStatus != 2 && curProxyConnectNum <= ClassConfig.maxProxyRetries) {
                    Logger.log(Logger.LogLevel.error, Logger.TAG, "RtmptClient[ resultReceived]" + name + "【未处理】链接断开， 开始重连");
                    preProxyReconnect();
                } else if ("Exception".equals(name) && result.getArguments() == null && this.rtmptConnectStatus == 0) {
                    Logger.log(Logger.LogLevel.error, Logger.TAG, "RtmptClient[ resultReceived]" + name + "【未处理】链接断开");
                    rtmptConnectStatus = 2; //置为未连接
                    this.LoginError(KooData.getString(context, KooData.ResStrID.serverdisconnect));
                    ReleaseAllSource();
                }

            }
        }
    }


}
