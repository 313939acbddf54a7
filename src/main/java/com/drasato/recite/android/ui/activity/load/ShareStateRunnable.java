/*
 * Runnable that applies a share state to WebViewActivity. It shows or hides the share button
 * according to canShare and stores the title, content and URL on the activity.
 */
package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.util.Logger;

class ShareStateRunnable implements Runnable {

    final WebViewActivity.ShareImpl shareImpl;
    final boolean canShare;
    final String shareTitle;
    final String shareContent;
    final String shareUrl;

    ShareStateRunnable(WebViewActivity.ShareImpl shareImpl, boolean canShare, String shareTitle, String shareContent, String shareUrl) {
        this.shareImpl = shareImpl;
        this.canShare = canShare;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    @Override
    public void run() {
        Logger.debug("js调用java,返回是否可以分享 canShare: " + canShare + " ,title: " + shareTitle + " ,content: " + shareContent);
        // The three fields are stored even when canShare is false, so earlier values are always
        // replaced; the URL is left out of the log line.
        shareImpl.activity.updateShareBtnVisiable(canShare);
        shareImpl.activity.shareTitle = shareTitle;
        shareImpl.activity.shareContent = shareContent;
        shareImpl.activity.shareUrl = shareUrl;
    }
}
