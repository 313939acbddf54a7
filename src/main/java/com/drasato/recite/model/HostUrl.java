/*
 * Server host URLs, each read from the DomainConfig instance once when the enum class initializes;
 * the stored strings are not refreshed afterward.
 */
package com.drasato.recite.model;

import com.drasato.recite.config.configs.DomainConfig;

/**
 * 服务器域名
 */
public enum HostUrl {
    HOST_YISEVERURL(DomainConfig.getInstance().getSecureBaseUrl()),//域名
    HOST_DATAURL(DomainConfig.getInstance().getSecureAltUrl()),//数据域名
    HOST_GROUPURL(DomainConfig.getInstance().getStaticUrl());//论坛域名

    private String hostUrl;

    HostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

}
