/*
 * Clears every video download task after a connectivity change in two cases. One is mobile data
 * connected while video download is off in the deck settings model. The other is
 * NetworkStateHelper reporting no connection.
 */
package com.drasato.recite.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.model.NetworkTypeLegacy;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.dbsync.NetworkStateHelper;

public class NetStateChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		VdsAgent.onBroadcastReceiver(this, context, intent);
		Log.e("ocean", " ++++++++++++++++  NetStateChangeReceiver  onReceive ------- ");
		boolean enable = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobileInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		NetworkInfo wifiInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo can return null for a network type the device lacks, so the null check
		// must come before isConnected.
		if (mobileInfo != null && mobileInfo.isConnected()) {
			enable = DeckService.getInstance().getSetModel().isVideoDownload();
			if(!enable){
				DownloadVideoManager.getInstance().clearAllTasks();
			}
		}
		
		// This check runs whether or not the mobile branch ran, so one broadcast may clear the
		// tasks twice.
		if (NetworkStateHelper.currentNetworkType() == NetworkTypeLegacy.NO_CONNECT) {
			DownloadVideoManager.getInstance().clearAllTasks();
		}
	}
}
