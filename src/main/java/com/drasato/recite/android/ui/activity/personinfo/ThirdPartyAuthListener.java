/*
 * Authorization callback for the personal-info screen. It only logs each stage (start, complete,
 * error and cancel) with the platform, and takes no further action. The returned map, code and
 * error are not read.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Description: 个人信息页三方授权监听
 */
class ThirdPartyAuthListener implements UMAuthListener {
    final PersonalInfoActivity activity;

    ThirdPartyAuthListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // All four callbacks log at error level under the same tag, so one logcat filter shows
        // every stage.
        Log.e("kestrel", " ++++++  onStart share_media = " + share_media);
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        Log.e("kestrel", " ++++++  onComplete share_media = " + share_media);

    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Log.e("kestrel", " ++++++  onError share_media = " + share_media);

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Log.e("kestrel", " ++++++  onCancel share_media = " + share_media);

    }
}
