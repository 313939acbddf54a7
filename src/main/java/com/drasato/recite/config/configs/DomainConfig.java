package com.drasato.recite.config.configs;

/**
 * 服务器域名配置
 * Every host comes from the system property "recite.server" (default http://127.0.0.1:8765), so
 * each run and test talks to the server on this machine. The API, data and H5 hosts are that one
 * server; word sounds and pictures are served under /res/sound/ and /res/image/ on it.
 */
public class DomainConfig {

    public static final String SERVER_PROPERTY = "recite.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765";
    /** namespace of the system config request */
    private static final String CONFIG_NAMESPACE = "recite";

    private static DomainConfig instance;

    private final String server;

    private DomainConfig() {
        String value = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        server = value;
    }

    public static synchronized DomainConfig getInstance() {
        if (instance == null) {
            instance = new DomainConfig();
        }
        return instance;
    }

    /** 接口域名 */
    public String getSecureBaseUrl() {
        return server;
    }

    public String getBaseUrl() {
        return server;
    }

    public String getMapiBaseUrl() {
        return server;
    }

    /** 数据域名 */
    public String getSecureAltUrl() {
        return server;
    }

    /** H5页面（论坛、小组、分享）域名 */
    public String getStaticUrl() {
        return server;
    }

    public String getH5BaseUrl() {
        return server;
    }

    public String getWebBaseUrl() {
        return server;
    }

    /** 单词发音文件地址前缀 */
    public String getSoundBaseUrl() {
        return server + "/res/sound/";
    }

    public String getHelpUrl() {
        return getSoundBaseUrl();
    }

    public String getResourceBaseUrl() {
        return getSoundBaseUrl();
    }

    public String getResourceUrl() {
        return getSoundBaseUrl();
    }

    public String getSeverVoiceUrl() {
        return getSoundBaseUrl();
    }

    /** 图片文件地址前缀 */
    public String getImageBaseUrl() {
        return server + "/res/image/";
    }

    public String getPrivacyUrl() {
        return getImageBaseUrl();
    }

    public String getTermsUrl() {
        return getImageBaseUrl();
    }

    public String getPicBaseUrl() {
        return getImageBaseUrl();
    }

    public String getSeverPicstoryUrl() {
        return getImageBaseUrl();
    }

    /** 分享链接（应用下载页） */
    public String getShareUrl() {
        return server + "/share/index.html";
    }

    public String getShareText() {
        return getShareUrl();
    }

    /** The study-share page; callers append its query ("bookid=..&wordCount=.."). */
    public String getShareBaseUrl() {
        return getShareUrl() + "?";
    }

    public String getShareLinkUrl() {
        return getShareUrl();
    }

    public String getAppUrl() {
        return getShareUrl();
    }

    /** 系统配置请求的namespace */
    public String getAboutText() {
        return CONFIG_NAMESPACE;
    }
}
