// Stand-in for Umeng social's SHARE_MEDIA (the share / sign-in platforms the app names).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, RENREN
}
