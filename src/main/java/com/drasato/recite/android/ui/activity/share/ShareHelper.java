/*
 * Shares content to one of five social platforms, choosing the form of share from a numeric share
 * type. shareContent stores all inputs in fields and dispatches on the SHARE_MEDIA value. Each
 * platform method then sets a channel name and a tracking tag before calling shareToPlatform,
 * which reads those fields to build the request. Because all state lives in fields, a later call
 * sees whatever the previous one left behind.
 */
package com.drasato.recite.android.ui.activity.share;

import android.app.Activity;

import com.drasato.recite.dbsync.StringUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dbsync.StringUtils;

import java.io.File;

public class ShareHelper {
    private Activity activity;

    /**
     * Numeric ShareType value, read by ShareType.fromValue in shareToPlatform; it stays 0 until
     * shareContent sets it.
     */
    private int shareType = 0;

    private String title = "";
    private String content = "";
    private String imagePath = "";
    private String url = "";
    /**
     * Overwritten by every platform method, so the value stored from shareContent lasts only until
     * dispatch.
     */
    private String shareChannel = "";
    /**
     * Tag appended as the possrc query parameter; it stays empty until a platform method sets it.
     */
    private String possrcTag = "";
    private String shareId = "";
    private boolean isSinaTopic;
    private String sinaTopic;

    public ShareHelper(Activity pContext) {
        this.activity = pContext;
    }
    
    public void shareContent(SHARE_MEDIA shareMedia, int pType, String pTitle, String pContent, String pImagePath,
            String pUrl, String pDirection, String pShareChannel, String pId, boolean pIsSinaTopic, String pSinaTopic) {
        this.shareType = pType;
        this.title = pTitle;
        this.content = pContent;
        this.imagePath = pImagePath;
        this.url = pUrl;
        this.shareChannel = pDirection;
        this.shareId = pId;
        this.isSinaTopic = pIsSinaTopic;
        this.sinaTopic = pSinaTopic;

        // Media other than these five store the fields but share nothing.
        if(shareMedia == SHARE_MEDIA.WEIXIN) {
            shareWeChat();
        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareWeChatMoment();
        } else if (shareMedia == SHARE_MEDIA.QQ) {
            shareQQ();
        }else if (shareMedia == SHARE_MEDIA.QZONE) {
            shareQZone();
        }else if (shareMedia == SHARE_MEDIA.SINA) {
            shareWeibo();
        }
    }

    public void shareToPlatform(SHARE_MEDIA platform) {
        // An empty url is replaced by the configured share text and kept in the field, so later
        // shares reuse it.
        if(StringUtils.isEmpty(url)) {
            url = DomainConfig.getInstance().getShareText();
        }
        String tmpUrl = appendPossrc(url);
        ShareType adress = ShareType.fromValue(shareType);
        switch (adress) {
            case SHARE_GROUP:
            case SHARE_ACTIVE:
            case SHARE_VOCABULARY:
                com.drasato.recite.dbsync.ShareHelper.shareWebPage(activity, platform, title, content, imagePath, tmpUrl, null);
                break;
            case SHARE_VIDEO:
                com.drasato.recite.dbsync.ShareHelper.shareWebPage(activity, platform, title, content, imagePath, tmpUrl, null);
                if (!StringUtils.isEmpty(shareId)) {
                    com.drasato.recite.dbsync.ShareHelper.shareVideoDirection(activity, shareChannel, shareId);
                }
                break;
            case SHARE_APP:
                // A text-with-image share to SINA concatenates the raw url, not tmpUrl, so the
                // possrc tag is absent. With title "A", content "B" and url "u", the text is
                // "ABu", with sinaTopic prefixed when isSinaTopic is set.
                if(platform == SHARE_MEDIA.SINA) {
                    if(isSinaTopic) {
                        com.drasato.recite.dbsync.ShareHelper.shareImageWithText(activity, platform, sinaTopic + title + content + url, imagePath, null);
                    } else {
                        com.drasato.recite.dbsync.ShareHelper.shareImageWithText(activity, platform, title + content + url, imagePath, null);
                    }
                } else {
                    com.drasato.recite.dbsync.ShareHelper.shareWebPage(activity, platform, title, content, imagePath, tmpUrl, null);
                }
                // Runs after either branch and passes the shareChannel set by the platform method.
                com.drasato.recite.dbsync.ShareHelper.shareAppDirection(activity, shareChannel);
                break;
            case SHARE_PIC_STORY:
            case SHARE_H5_IMAGE:
            case SHARE_GAME_RESULT:
            case SHARE_GAME_RANKING:
            case SHARE_GROUPS_OWNER_RANKING:
                // Image types share only content and the file at imagePath; title and url are not
                // used.
                if(isSinaTopic && platform == SHARE_MEDIA.SINA) {
                    com.drasato.recite.dbsync.ShareHelper.shareImageFileWithText(activity, platform, sinaTopic + content, new File(imagePath));
                } else {
                    com.drasato.recite.dbsync.ShareHelper.shareImageFileWithText(activity, platform, content, new File(imagePath));
                }
                break;
        }
    }

    /**
     * 新浪微博分享
     */
    public void shareWeibo() {
        // Channel and tag must be set before shareToPlatform, since appendPossrc reads possrcTag.
        this.shareChannel = "Weibo";
        this.possrcTag = "android_weibo";
        shareToPlatform(SHARE_MEDIA.SINA);
    }

    /**
     * 微信分享
     */
    public void shareWeChat() {
        shareChannel = "weChat";
        possrcTag = "android_weixin";
        shareToPlatform(SHARE_MEDIA.WEIXIN);
    }

    /**
     * 微信朋友圈分享
     */
    public void shareWeChatMoment() {
        shareChannel = "weChatMent";
        possrcTag = "android_pengyouquan";
        shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * QQ朋友分享
     */
    public void shareQQ() {
        shareChannel = "qq";
        possrcTag = "android_qq";
        shareToPlatform(SHARE_MEDIA.QQ);
    }

    /**
     * QQ空间分享
     */
    public void shareQZone() {
        shareChannel = "qzone";
        possrcTag = "android_qqzone";
        shareToPlatform(SHARE_MEDIA.QZONE);
    }

    /**
     * 分享增加渠道标记
     */
    private String appendPossrc(String url) {
        // Appends the possrc tag with ? or & depending on whether a query already exists.
        // "/d?id=7" becomes "/d?id=7&possrc=android_qq", and "/d" becomes "/d?possrc=android_qq".
        // Empty input gives null.
        if(StringUtils.isEmpty(url)) {
            return null;
        }
        StringBuilder buffer = new StringBuilder(url);
        if(url.contains("?")) {
            buffer.append("&possrc=").append(possrcTag);
        } else {
            buffer.append("?possrc=").append(possrcTag);
        }
        return buffer.toString();
    }


}
