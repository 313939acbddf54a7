package com.drasato.recite.dbsync;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.drasato.recite.dbsync.StringUtils;

/**
 * 格式化网址
 */
@NBSInstrumented
public class UrlUtils {

    /**
     * 转化URL
     * @param path path
     * @return URL
     */
    public static String toFileUrl(String path) {
        return isRemoteUrl(path) ? path : "file:///" + StringUtils.normalize(path);
    }

    /**
     * 是否是网络连接
     * @param url url
     * @return 是否是网络连接
     */
    public static boolean isRemoteUrl(String url) {
        // Empty input is never remote, so toFileUrl treats it as a local path.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http") || url.startsWith("https");
    }
}
