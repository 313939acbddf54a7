/*
 * Routes a tap in ActivityShare's platform grid to a share call chosen by position. Each call uses
 * the text from the screen's edit box, its share URL, and an image path resolved in the user
 * storage folder. WeChat and moments send link shares and Weibo sends the image. QQ sends the link
 * with the image, QQ zone passes the int 1 in place of an image path, and Renren is driven through
 * ShareSDK directly.
 */
package com.drasato.recite.android.ui.activity.share;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;

import com.drasato.recite.external.share.ShareManager;
import com.drasato.recite.external.share.SnsAuthManager;
import com.drasato.recite.external.share.ThirdPartyShareManager;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.dbsync.FileUtils2;

/**
 * A platform tapped in ActivityShare's grid (ShareGridAdapter's order): shares the text the user
 * left in the box with the study page link, and the study picture where the platform takes one.
 * Renren answers through ShareSDK (the screen's PlatformActionListener).
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityShare activity;

    ShareItemClickListener(ActivityShare activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = activity.shareEditText.getText().toString();
        // The path is built on every tap, even for positions that do not use it.
        String imagePath = FileUtils2.getStoragePath(activity.imageFileName, ResourceType.USER);
        // Positions follow ShareGridAdapter's array, and any other position does nothing.
        switch (position) {
            case 0:
                SnsAuthManager.getInstance().shareLink(text, activity.shareUrl);
                break;
            case 1:
                SnsAuthManager.getInstance().shareTimelineLink(text, activity.shareUrl);
                break;
            case 2:
                ThirdPartyShareManager.getInstance().shareImage(text, imagePath);
                break;
            case 3:
                ShareManager.getInstance().share(activity, text, activity.shareUrl, imagePath);
                break;
            case 4:
                // Same manager as QQ, but the int 1 is passed where QQ passes the image path,
                // which selects a different overload.
                ShareManager.getInstance().share(activity, text, activity.shareUrl, 1);
                break;
            case 5:
                // initSDK runs before getPlatform on every Renren tap.
                ShareSDK.initSDK(activity);
                Platform renren = ShareSDK.getPlatform(activity, Renren.NAME);
                Renren.ShareParams params = new Renren.ShareParams();
                params.text = text;
                params.titleUrl = activity.shareUrl;
                params.setImagePath(imagePath);
                // The listener is set before share so that the outcome reaches the activity.
                // ShareHandler moves the completion to the main thread.
                renren.setPlatformActionListener(activity);
                renren.share(params);
                break;
        }
    }
}
