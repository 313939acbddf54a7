package com.drasato.recite.external.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Weibo sharing for the screen that registered last. Weibo answers a share by starting the
 * screen again (onNewIntent); no Weibo app answers in this build, so an intent carries no
 * response and handleWeiboResponse reports none.
 */
public class ThirdPartyShareManager {

    private static ThirdPartyShareManager instance;

    private Activity activity;

    public static ThirdPartyShareManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartyShareManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        register(activity);
    }

    public void register(Activity activity) {
        this.activity = activity;
    }

    /** The Weibo response handler (this manager). */
    public ThirdPartyShareManager getWeiboHandler() {
        return this;
    }

    public ThirdPartyShareManager getWeiboApi() {
        return this;
    }

    public boolean handleIntent(Intent intent, IWeiboHandler.Response response) {
        return handleWeiboResponse(intent, response);
    }

    /** Returns whether the intent carried a Weibo response (passed to response.onResponse). */
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        return false;
    }

    public void shareText(String text) {
        ShareManager.send(activity, SHARE_MEDIA.SINA, null, text, null, null);
    }

    public void shareTitledText(String title, String text) {
        ShareManager.send(activity, SHARE_MEDIA.SINA, title, text, null, null);
    }

    public void shareImage(String content, String imagePath) {
        ShareManager.send(activity, SHARE_MEDIA.SINA, null, content, null, imagePath);
    }
}
