// Stand-in for the 17kouyu speech SDK's com.tt.util.MyUtil: the licence (serial number) server is an outside
// service and always refuses; the provision file is looked up on disk.
package com.tt.util;

import android.content.Context;

import java.io.File;

public class MyUtil {

    /** The licence server refuses: the answer carries no serial number or provision. */
    public static String getSerialNumber(Context context, String request) {
        return "{\"error\":\"licence refused\"}";
    }

    public static boolean isExistsProvisionFileInDD(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null && new File(dir, "skegn.provision").exists();
    }
}
