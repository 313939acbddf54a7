/*
 * Starts the download of the server-side system configuration. It builds the config URL from
 * DomainConfig and runs a UrlRequestTask in the background, with a ServerConfigCallback that
 * caches and applies the returned keys.
 */
package com.drasato.recite.service;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.common.net.UrlRequestTask;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.ApiEndpoint;

@NBSInstrumented
public class SystemConfigManager {

    static class SingletonHolder {
        static SystemConfigManager instance = new SystemConfigManager();
    }

    public static SystemConfigManager getInstance() {
        return SystemConfigManager.SingletonHolder.instance;
    }

    public void fetchSystemConfig() {
        String baseUrl = DomainConfig.getInstance().getBaseUrl();
        // URL layout: base + "/v1" + endpoint path + "?namespace=" + text, e.g. base "B", path
        // "/p" and text "n" give "B/v1/p?namespace=n".
        String strUrl =baseUrl+"/v1"+ApiEndpoint.SYSTEM_GET_CONFIG.getPath()+"?"+"namespace="+DomainConfig.getInstance().getAboutText();
        ServerConfigCallback callback=new ServerConfigCallback(this);
        UrlRequestTask bookCategoryTask=new UrlRequestTask(strUrl,callback);
        // Runs the task asynchronously with a single empty-string parameter. The reply is handled
        // by the callback given to the task, not returned to the caller.
        NBSAsyncTaskInstrumentation.execute(bookCategoryTask,"");
    }
}
