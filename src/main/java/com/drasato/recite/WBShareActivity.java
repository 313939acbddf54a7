/*
 * Starts the share-callback screen, and closes it instead of crashing if the inherited startup
 * throws.
 */
package com.drasato.recite;

import android.os.Bundle;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		 try {
		         super.onCreate(savedInstanceState);
		 } catch (Exception e) {

		         finish();
		 }
	}
}
