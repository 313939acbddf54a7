// Stand-in for the 17kouyu speech SDK's com.tt.util.AiUtil: the app's file folders.
package com.tt.util;

import android.content.Context;

import java.io.File;

public class AiUtil {

    public static String externalFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }
}
