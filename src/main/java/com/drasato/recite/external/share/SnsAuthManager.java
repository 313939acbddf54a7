/*
 * Keeps one lazily created instance that remembers the Activity passed to init or register. Every
 * WeChat share goes through ShareManager.send with that Activity. Each share method fixes the
 * platform and fills only some of title, text, url and image. The rest are passed as null, and
 * send skips them.
 */
package com.drasato.recite.external.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * WeChat sharing, to a chat (WEIXIN) or to the moments timeline (WEIXIN_CIRCLE), for the screen
 * that registered last.
 */
public class SnsAuthManager {

    private static SnsAuthManager instance;

    /**
     * This is null until init or register is called, and send returns without sharing while it is
     * null. Each call to register replaces the screen remembered before.
     */
    private Activity activity;

    public static SnsAuthManager getInstance() {
        if (instance == null) {
            instance = new SnsAuthManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        register(activity);
    }

    public void register(Activity activity) {
        this.activity = activity;
    }

    public void shareText(String text) {
        ShareManager.send(activity, SHARE_MEDIA.WEIXIN, null, text, null, null);
    }

    public void shareLink(String content, String url) {
        ShareManager.send(activity, SHARE_MEDIA.WEIXIN, null, content, url, null);
    }

    public void shareTitledLink(String title, String content, String url) {
        ShareManager.send(activity, SHARE_MEDIA.WEIXIN, title, content, url, null);
    }

    public void shareImage(String content, String imagePath) {
        ShareManager.send(activity, SHARE_MEDIA.WEIXIN, null, content, null, imagePath);
    }

    public void shareImageOnly(String imagePath) {
        // With no text, an image path that names no file leaves only the bare platform action to
        // share.
        ShareManager.send(activity, SHARE_MEDIA.WEIXIN, null, null, null, imagePath);
    }

    public void shareTimelineLink(String content, String url) {
        ShareManager.send(activity, SHARE_MEDIA.WEIXIN_CIRCLE, null, content, url, null);
    }

    public void shareTitledTimelineLink(String title, String content, String url) {
        ShareManager.send(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, url, null);
    }

    public void shareTimelineImage(String content, String imagePath) {
        ShareManager.send(activity, SHARE_MEDIA.WEIXIN_CIRCLE, null, content, null, imagePath);
    }
}
