// Stand-in for the 17kouyu speech SDK's com.tt.setting.EngineSetting: engine options and the init
// listener, with the members SkEgnManager and SpeechEngineManager call.
package com.tt.setting;

import android.content.Context;

import com.tt.listener.OnInitEngineListener;

import java.io.File;

public class EngineSetting {

    private static EngineSetting instance;
    private final Context context;
    private String userId = "";
    private OnInitEngineListener onInitEngineListener;
    private boolean vadEnabled;
    private int vadSeek = 60;
    private boolean sdkLogEnabled;
    private String serverAddress = "ws://api.17kouyu.com:8080";
    private int connectTimeout = 20;
    private int serverTimeout = 60;
    private boolean useOnlineProvision = true;
    private boolean needUpdateOnlineProvision;
    private String nativeResourcePath = "";

    private EngineSetting(Context context) {
        this.context = context;
    }

    public static synchronized EngineSetting getInstance(Context context) {
        if (instance == null) {
            instance = new EngineSetting(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public EngineSetting getDefaultCloudInstance() { return this; }
    public EngineSetting getDefaultNativeInstance() { return this; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public OnInitEngineListener getOnInitEngineListener() { return onInitEngineListener; }
    public void setOnInitEngineListener(OnInitEngineListener listener) { this.onInitEngineListener = listener; }
    public boolean isVADEnabled() { return vadEnabled; }
    public int getVadSeek() { return vadSeek; }
    public boolean isSDKLogEnabled() { return sdkLogEnabled; }
    public String getServerAddress() { return serverAddress; }
    public int getConnectTimeout() { return connectTimeout; }
    public int getServerTimeout() { return serverTimeout; }
    public boolean isUseOnlineProvision() { return useOnlineProvision; }
    public boolean isNeedUpdateOnlineProvision() { return needUpdateOnlineProvision; }
    public String getNativeResourcePath() { return nativeResourcePath; }

    public File getDefaultProvisionFile() {
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), "skegn.provision");
    }
}
