/*
 * Builds a user-agent string from the host app's package name, its version name and the device
 * brand system property, and caches it in a static field. The first successful call stores the
 * result, so later calls return it without asking the package manager again. When the package
 * lookup fails, the method logs the error and returns null, and nothing is cached.
 */
package com.huawei.updatesdk.support.useragent;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemProperties;

import com.huawei.updatesdk.sdk.common.log.core.impl.Logger;
import com.huawei.updatesdk.sdk.common.utils.StringUtils;
import com.huawei.updatesdk.sdk.service.app.ApplicationWrapper;

/**
 * 构造UserAgent字符串。
 */
public final class UserAgent {
    private static final String logTag = UserAgent.class.getSimpleName();

    private static String userAgent = null;

    private UserAgent() {
        // do nothing
    }

    /**
     * 获取包名。
     *
     * @return String 包名
     */
    public static String getSdkPackageName() {
        return "com.huawei.updatesdk";
    }

    private static void setUserAgent(String userAgent) {
        UserAgent.userAgent = userAgent;
    }

    /**
     * 获取UserAgent字符串
     *
     * @return String UserAgent字符串
     */
    public static String getUserAgent2() {
        if (null != userAgent) {
            return userAgent;
        }
        try {
            String agent = ApplicationWrapper.getInstance().getContext()
                .getPackageName();
            PackageInfo packageInfo = ApplicationWrapper.getInstance().getContext()
                .getPackageManager().getPackageInfo(ApplicationWrapper.getInstance().getContext().getPackageName(),
                    0);
            if (null != packageInfo) {
                // The version is appended with no separator, so package "a.b" with version "1.2"
                // gives "a.b1.2".
                agent += packageInfo.versionName;
            }
            String model = SystemProperties.get("ro.product.brand", "");
            if (StringUtils.isEmpty(model)) {
                // An empty or missing brand becomes "other", which gives for example
                // "a.b1.2_other".
                model = "other";
            }
            agent += "_" + model;
            setUserAgent(agent);
        } catch (PackageManager.NameNotFoundException exception) {
            Logger.error(logTag, "getUserAgent() " + exception.toString());
            return null;
        }
        return userAgent;
    }
}
