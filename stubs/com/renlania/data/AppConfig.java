// Stand-in for the Koo live-classroom SDK's AppConfig (the live platform's addresses and app
// identity); not served. The HTTP parts (class-key check, proxy and media lists) point at the
// replacement server, the app's own host from DomainConfig (stubs/server/LiveApi).
package com.renlania.data;

import android.os.Build;

import com.drasato.recite.config.configs.DomainConfig;

public class AppConfig {
    private static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private String host() {
        return DomainConfig.getInstance().getBaseUrl() + "/live";
    }

    public String getBaseUrl() { return host(); }
    public String getWebUrl() { return host(); }
    public String getProxyUrl() { return host() + "/proxyList"; }
    public String getMediaUrl() { return host() + "/mediaList"; }
    /** "0" skips the class-key check; the key is checked. */
    public String getVerifyFlag() { return "1"; }
    public String getToken() { return ""; }
    public String getAppId() { return "recite"; }
    public String getAppKey() { return "recite"; }
    public String getAppName() { return "live"; }
    public String getDeviceInfo() { return "android|" + Build.MODEL + "|" + Build.VERSION.RELEASE; }
    /** The room's system settings; the live server that sends them is not rebuilt. */
    public Object getSysConfig() { return null; }
}
