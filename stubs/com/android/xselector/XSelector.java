// Stand-in for the XSelector library's entry class (com.android.xselector, JitPack only; the code named it
// by its shrunk name a_2): init keeps the application context; shadowHelper() starts a ShadowHelper.
package com.android.xselector;

import android.content.Context;

import com.android.xselector.utils.ShadowHelper;

public class XSelector {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static ShadowHelper shadowHelper() {
        return new ShadowHelper();
    }
}
