/*
 * Shows WebViewActivity's share button and broadcasts ACTION_RESOURCE_UPDATE, which
 * TabSwitchReceiver answers by selecting the first tab and updating resources. It then finishes
 * the activity.
 */
package com.drasato.recite.android.ui.activity.load;

import android.content.Intent;

class ShareFinishRunnable implements Runnable {

    final WebViewActivity.ShareImpl shareImpl;

    ShareFinishRunnable(WebViewActivity.ShareImpl shareImpl) {
        this.shareImpl = shareImpl;
    }

    @Override
    public void run() {
        shareImpl.activity.updateShareBtnVisiable(true);
        final Intent intent = new Intent(MainActivity.ACTION_RESOURCE_UPDATE);
        shareImpl.activity.sendBroadcast(intent);
        shareImpl.activity.finish();
    }
}
