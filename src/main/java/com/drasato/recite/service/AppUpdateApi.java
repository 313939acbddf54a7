/*
 * Builds parameter maps for two update checks and hands each to NetRequestDispatcher, naming the
 * model class the reply is parsed into. fetchVersionUpdate sends the configured version and the
 * current channel name, with the database and dictionary versions fixed at zero. fetchAppUpdate
 * sends a fixed version and platform string.
 */
package com.drasato.recite.service;

import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.ChannelType;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.AppUpdateModel;
import com.drasato.recite.models.model.VersionModel;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.net.NetRequestDispatcher;

import lib.common.base.util.ParamMap;

import java.util.HashMap;

public class AppUpdateApi {

    public static AppUpdateApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Any exception from reading the config, resolving the channel or dispatching propagates to
     * the caller.
     */
    public void fetchVersionUpdate(RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.VISION_UPDATE;
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("version", AppHelper.getConfigValue());
        paramMap.put("channel", ChannelType.getCurrentChannel().name());
        paramMap.put("dbVersion", "0");
        paramMap.put("dictVersion", "0");
        HashMap<String, String> params = paramMap.toMap();
        NetRequestDispatcher.dispatchRequest(endpoint, params, listener, VersionModel.class);
    }

    public void fetchAppUpdate(RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.APP_UPDATE;
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("version", "3.3.0");
        paramMap.put("platform", "Android");
        HashMap<String, String> params = paramMap.toMap();
        NetRequestDispatcher.dispatchRequest(endpoint, params, listener, AppUpdateModel.class);
    }

    /**
     * The JVM initializes this holder class, and so creates the single instance, only when
     * getInstance first reads it.
     */
    static class InstanceHolder {
        static AppUpdateApi instance = new AppUpdateApi();
    }
}
