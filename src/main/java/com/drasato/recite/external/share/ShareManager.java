package com.drasato.recite.external.share;

import android.app.Activity;
import android.text.TextUtils;

import com.drasato.recite.R;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dbsync.UiHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * QQ sharing. Every share here and in SnsAuthManager (WeChat) and ThirdPartyShareManager (Weibo)
 * goes out through Umeng's ShareAction, the share path of OtherShareActivity; its outcome is shown
 * as a toast.
 */
public class ShareManager {

    private static ShareManager instance;

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /** Nothing to set up before a QQ share: the platform is chosen per share. */
    public void prepare() {
    }

    /** Shares the app itself: its summary and download page. */
    public void share(Activity activity) {
        send(activity, SHARE_MEDIA.QQ, activity.getString(R.string.qqshare_app_title),
                activity.getString(R.string.qqshare_app_summary), DomainConfig.getInstance().getShareUrl(), null);
    }

    public void share(Activity activity, String content, String url) {
        send(activity, SHARE_MEDIA.QQ, activity.getString(R.string.qqshare_app_title), content, url, null);
    }

    public void share(Activity activity, String content, String url, String imagePath) {
        send(activity, SHARE_MEDIA.QQ, activity.getString(R.string.qqshare_app_title), content, url, imagePath);
    }

    /** target 1 shares to the QQ zone, any other value to a QQ chat. */
    public void share(Activity activity, String content, String url, int target) {
        send(activity, target == 1 ? SHARE_MEDIA.QZONE : SHARE_MEDIA.QQ,
                activity.getString(R.string.qqshare_app_title), content, url, null);
    }

    public void share(Activity activity, String title, String content, String url, int target) {
        send(activity, target == 1 ? SHARE_MEDIA.QZONE : SHARE_MEDIA.QQ, title, content, url, null);
    }

    public void shareImage(Activity activity, String content, String imagePath) {
        send(activity, SHARE_MEDIA.QQ, null, content, null, imagePath);
    }

    /** Hands one share to the platform; an image path that names no file is shared without the image. */
    static void send(Activity activity, SHARE_MEDIA platform, String title, String text, String url, String imagePath) {
        if (activity == null) {
            return;
        }
        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(new ResultListener());
        if (!TextUtils.isEmpty(title)) {
            action.withTitle(title);
        }
        if (text != null) {
            action.withText(text);
        }
        if (!TextUtils.isEmpty(url)) {
            action.withTargetUrl(url);
        }
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            action.withMedia(new UMImage(activity, new File(imagePath)));
        }
        action.share();
    }

    /** The platform's answer, shown to the user. */
    static class ResultListener implements UMShareListener {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            UiHelper.show(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            UiHelper.show(R.string.share_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            UiHelper.show(R.string.share_cancel);
        }
    }
}
