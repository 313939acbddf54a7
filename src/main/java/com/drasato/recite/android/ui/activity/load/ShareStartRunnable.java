/*
 * Runnable that logs the share URL, title and content, then starts the share screen with them. The
 * call takes title, content, URL, which differs from the constructor's URL, title, content order.
 */
package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.util.Logger;

class ShareStartRunnable implements Runnable {

    final WebViewActivity.ShareImpl shareImpl;
    final String shareUrl;
    final String shareTitle;
    final String shareContent;

    ShareStartRunnable(WebViewActivity.ShareImpl shareImpl, String shareUrl, String shareTitle, String shareContent) {
        this.shareImpl = shareImpl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    @Override
    public void run() {
        Logger.debug("js调用java,返回要分享的URL: " + shareUrl + " ,title: " + shareTitle + " ,content: " + shareContent);
        shareImpl.activity.startShareAty(shareTitle, shareContent, shareUrl);
    }
}
