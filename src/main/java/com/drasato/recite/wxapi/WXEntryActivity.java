/*
 * Handles WeChat callbacks through the Umeng base activity, closing itself if the base onCreate
 * throws.
 */
package com.drasato.recite.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        try {
			super.onCreate(savedInstanceState);
        } catch (Exception e){
            finish();
        }
	}

}
