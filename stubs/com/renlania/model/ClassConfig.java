// Stand-in for the live-classroom SDK's class-wide state (ClassConfig, imported under com.renlania.
// model/config/core/data/a/common); the SDK's own class is not served. Written from its callers in
// com/widget and com/renlania: the room's addresses, flags and counters, and the map from server
// invoke names to the ServerInvoke* handler names.
package com.renlania.model;

import java.util.HashMap;
import java.util.Map;

public class ClassConfig {
    // playback callback codes, handed to the full-screen replay screen's handler
    public static final int CALLBACK_START = 1;
    public static final int CALLBACK_STOP = 2;
    public static final int CALLBACK_SEEK = 3;
    public static final int CALLBACK_SEEK_TIME = 4;
    public static final int MAX_RECONNECT = 3;

    // signalling: login and chat servers
    public static String LOGIN_HOST = "127.0.0.1";
    public static int LOGIN_PORT = 80;
    public static String LOGIN_APP = "login";
    public static String CHAT_APP = "chat";
    public static String rtmpPath = "live";
    public static String serverParam = "live";

    /** server invoke name -> ServerInvoke* handler name, filled by the RTMPT servers. */
    public static Map<String, String> methodMap = new HashMap<String, String>();

    // addresses
    public static String ip;
    public static int port;
    public static String url;
    public static String serverUrl;
    public static String proxyIp;
    public static int proxyPort;
    public static String serverIp;
    public static int serverPort;
    public static String mediaIp;
    public static int mediaPort;
    public static String proxyHost;
    public static String proxyConfigSource;
    public static String savedServer;
    public static String mainHost;
    public static String mainUrl;
    public static String defaultUrl;
    public static String altUrl;
    public static String localUrl;
    public static String backupHost;
    public static String pushUrl;
    public static String streamUrl;
    public static String vodMediaKey;
    public static String teacherStream;
    public static String streamName;
    public static String desktopStreamName;
    public static String mediaIndex = "";
    public static String speakIndex;
    public static boolean supportDomainName = true;
    public static boolean useAltUrl;
    public static boolean useBackupHost;
    public static boolean useBackupMedia;
    public static boolean useLocalUrl;
    public static boolean useTestMode;

    // the user and the room
    public static String customer = "koo";
    public static String verifyType = "VERIFYTYPE_P";
    public static String loginToken;
    public static String userKey;
    public static String nickName;
    public static String extraInfo;
    public static int userType;
    public static int deviceType;
    public static int loginType;
    public static int roomType;
    public static int screenType;
    public static int portraitMode;
    public static boolean isDebug;
    public static boolean isLocal;

    // class state
    public static int classStatus;
    public static int classMediaType;
    public static int status;
    public static int initFlag;
    public static int initMode;
    public static int initState;
    public static boolean inited;
    public static boolean initDone;
    public static boolean flexReady;
    public static boolean loggedIn;
    public static boolean closing;
    public static boolean hasError;
    public static boolean locked;
    public static boolean exitDisabled;
    public static int retryCount;
    public static int maxConnectRetry = MAX_RECONNECT;
    public static int maxProxyRetries = MAX_RECONNECT;
    public static int maxReconnect = MAX_RECONNECT;
    public static int delay = 0;
    public static int delayInvoke;

    // lines and media
    public static int lineType;
    public static int lineMode;
    public static int lineSwitchState;
    public static int mediaState;
    public static int mediaFlags;
    // zoom modes handed to SDLAdapterJni.AddLiveMediaPlayer with each source
    public static int liveUrl;
    public static int cdnUrl;
    public static int liveMediaUrl;
    public static int vodMediaUrl;
    public static int streamMode;
    public static int streamQuality;
    public static int desktopShareState;
    public static int shareState;
    public static int playPosition;
    public static boolean isPlaying;
    public static boolean playing;
    public static boolean isVideo;
    public static boolean isVideoMode;
    public static boolean videoMode;
    public static boolean isAudioMode;
    public static boolean audioOnly;
    public static boolean isMusicMode;
    public static boolean musicPlaying;
    public static boolean isSwitching;
    public static boolean isSwitchingAV;
    public static boolean switching;
    public static boolean switchingFullScreen;
    public static boolean switchAVDirect;
    public static boolean switchAVDisabled;
    public static boolean skipSwitchAVDialog;
    public static boolean avSwitchEnabled = true;
    public static boolean videoSwitchDisabled;
    public static boolean fullScreenDisabled;
    public static boolean inFullScreen;
    public static boolean streamOpened;
    public static boolean vodLoaded;
    public static boolean vodRetry;
    public static boolean playBackDataReady;
    public static boolean needRefresh;

    // hand-up, chat, danmu
    public static String handUpState = "0";
    public static String handUpStatus = "0";
    public static int chatEnabled = 1;
    public static int chatDisabled;
    public static boolean danmuEnabled;
    public static boolean danmuOn;
    public static int onlineNum;
    public static int onlineCount;
    public static int onlineUserCount;
    public static int zanNum;
    public static int zanCount;
    public static int praiseCount;

    // whiteboard
    public static int docPagedEnabled;
    public static int enableDocPaged;
    public static int pageTurnFlag;
    public static int wbRatioType;
    public static int wbRatio;
    public static int wbAspect;
    public static boolean horizontalSwiping;
    public static boolean scrolling;

    // watermark and animations
    public static boolean watermarkEnabled;
    public static boolean watermarkAnimEnabled;
    public static boolean autoAnimate;
    public static boolean autoShow;
    public static boolean needsAnimation;

    /** Back to the state of a room not yet entered. */
    public static void reset() {
        classStatus = 0;
        classMediaType = 0;
        status = 0;
        initFlag = 0;
        initMode = 0;
        initState = 0;
        inited = false;
        initDone = false;
        flexReady = false;
        loggedIn = false;
        closing = false;
        hasError = false;
        retryCount = 0;
        mediaState = 0;
        desktopShareState = 0;
        shareState = 0;
        playPosition = 0;
        isPlaying = false;
        playing = false;
        isSwitching = false;
        isSwitchingAV = false;
        switching = false;
        switchingFullScreen = false;
        inFullScreen = false;
        streamOpened = false;
        vodLoaded = false;
        playBackDataReady = false;
        musicPlaying = false;
        handUpState = "0";
        handUpStatus = "0";
        chatEnabled = 1;
        chatDisabled = 0;
        onlineNum = 0;
        onlineCount = 0;
        onlineUserCount = 0;
        zanNum = 0;
        zanCount = 0;
        praiseCount = 0;
        wbRatioType = 0;
        wbRatio = 0;
        wbAspect = 0;
        streamName = null;
        desktopStreamName = null;
        speakIndex = null;
        mediaIndex = "";
    }
}
