// Stand-in for Umeng social's WBShareCallBackActivity (Weibo share callback page; share service not
// rebuilt): no Weibo result can arrive, so the page closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
