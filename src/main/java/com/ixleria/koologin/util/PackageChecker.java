/*
 * Tells whether a package is installed by asking the PackageManager for its info and keeping only
 * whether that lookup throws NameNotFoundException; a null context or null package name gives
 * false without a lookup.
 */
package com.ixleria.koologin.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * {@link PackageChecker}，包的校验
 * <p/>
 */
public class PackageChecker {
    /**
     * {@link #isInstalled(Context, String)}:检测包是否已经安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        boolean result = true;
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }

        return result;
    }
}
