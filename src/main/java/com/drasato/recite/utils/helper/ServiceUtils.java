/*
 * Checks and stops services through the system: isServiceRunning scans ActivityManager's
 * running-service list for a class name, and stopService sends a stop intent built from the class.
 */
package com.drasato.recite.utils.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Starting checks for the app's own services.
 */
public class ServiceUtils {

    /** Whether a service of the given class name is running in this app. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry the system will return, so a match is not cut off
        // by a limit.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // className must not be null, since equals is called on it; entries without a
            // component are skipped.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void stopService(Context context, Class<?> serviceClass) {
        context.stopService(new Intent(context, serviceClass));
    }
}
