/*
 * Shares web pages and images to a social platform through Umeng's ShareAction and records share
 * events for analytics. Each share method that takes an image string falls back to the icon_url
 * string resource when none is given. Each that takes a listener builds a default one when it is
 * null. The plain variants default to FinishingShareListener, which closes the activity after a
 * successful share. The Quiet variants default to QuietShareListener, which only shows a toast.
 * Both listeners report success and failure through UiHelper.showResourceToastOnce and do nothing
 * on start or cancel.
 */
package com.drasato.recite.dbsync;

import android.app.Activity;
import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.drasato.recite.R;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.manager.UiEventFacade;

import com.drasato.recite.util.Logger;

import java.io.File;

import org.json.JSONObject;

@NBSInstrumented
public class ShareHelper {

    /**
     * Sends a link card: webpageUrl is the target, and title, content and image become its title,
     * description and thumbnail.
     */
    public static void shareWebPage(Activity activity, SHARE_MEDIA shareMedia
            , String title, String content, String image, String webpageUrl
            , UMShareListener shareListener) {
        String tmpImage = image;
        // An image that StringUtils.isEmpty rejects is replaced by the app icon URL, so the card
        // always has a thumbnail.
        if (StringUtils.isEmpty(tmpImage)) {
            tmpImage = activity.getString(R.string.icon_url);
        }
        UMWeb web = new UMWeb(webpageUrl);
        web.setTitle(title);
        web.setThumb(new UMImage(activity, tmpImage));
        web.setDescription(content);
        // A listener passed in replaces the default entirely, so the activity is finished on
        // success only if that listener does it itself.
        UMShareListener tmpShareListener = shareListener;
        if (tmpShareListener == null) {
            tmpShareListener = new FinishingShareListener(activity);
        }
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .setCallback(tmpShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * Identical to shareWebPage except that the default listener is QuietShareListener, so the
     * activity stays open after a successful share.
     */
    public static void shareWebPageQuiet(Activity activity, SHARE_MEDIA shareMedia
            , String title, String content, String image, String webpageUrl
            , UMShareListener shareListener) {
        String tmpImage = image;
        if (StringUtils.isEmpty(tmpImage)) {
            tmpImage = activity.getString(R.string.icon_url);
        }
        UMWeb web = new UMWeb(webpageUrl);
        web.setTitle(title);
        web.setThumb(new UMImage(activity, tmpImage));
        web.setDescription(content);
        UMShareListener tmpShareListener = shareListener;
        if (tmpShareListener == null) {
            tmpShareListener = new QuietShareListener(activity);
        }
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .setCallback(tmpShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * Shares text together with one image given as a URI string, with the same icon fallback and
     * finishing default listener as shareWebPage.
     */
    public static void shareImageWithText(Activity activity, SHARE_MEDIA shareMedia
            , String content, String shareImage, UMShareListener shareListener) {
        String imageUri = shareImage;
        if (StringUtils.isEmpty(imageUri)) {
            imageUri = activity.getString(R.string.icon_url);
        }
        UMImage image = new UMImage(activity, imageUri);
        UMShareListener tmpShareListener = shareListener;
        if (tmpShareListener == null) {
            tmpShareListener = new FinishingShareListener(activity);
        }
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .setCallback(tmpShareListener)
                .withText(content)
                .withMedia(image)
                .share();
    }

    /**
     * Same as shareImageWithText, but the default listener leaves the activity open.
     */
    public static void shareImageWithTextQuiet(Activity activity, SHARE_MEDIA shareMedia
            , String content, String shareImage, UMShareListener shareListener) {
        String imageUri = shareImage;
        if (StringUtils.isEmpty(imageUri)) {
            imageUri = activity.getString(R.string.icon_url);
        }
        UMImage image = new UMImage(activity, imageUri);
        UMShareListener tmpShareListener = shareListener;
        if (tmpShareListener == null) {
            tmpShareListener = new QuietShareListener(activity);
        }
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .setCallback(tmpShareListener)
                .withText(content)
                .withMedia(image)
                .share();
    }

    /**
     * Shares a local image file with text. Unlike the other methods, it accepts no listener and
     * always uses FinishingShareListener. It has no icon fallback: a null file makes it return
     * without sharing anything.
     */
    public static void shareImageFileWithText(Activity activity, SHARE_MEDIA shareMedia
            , String content, File shareImage) {
        if (shareImage == null) {
            return;
        }
        UMImage image = new UMImage(activity, shareImage);
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .setCallback(new FinishingShareListener(activity))
                .withText(content)
                .withMedia(image)
                .share();
    }


    private static class QuietShareListener implements UMShareListener {
        private Activity activity;

        private QuietShareListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Success only shows a toast; the activity is left as it is.
            UiHelper.showResourceToastOnce(R.string.share_succeed);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            UiHelper.showResourceToastOnce(R.string.share_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    }

    private static class FinishingShareListener implements UMShareListener {
        private Activity activity;

        private FinishingShareListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The toast is shown before finishing, so it still appears after the activity closes.
            UiHelper.showResourceToastOnce(R.string.share_succeed);
            // Skips finish when no activity was given or it is already closing, so finish is not
            // called twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            UiHelper.showResourceToastOnce(R.string.share_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    }

    /**
     * Logs a SHARE_APP event whose text is JSON, e.g. direction "wechat" gives
     * {"direction":"wechat"}; with a null direction, org.json's put removes the key and the text
     * is {}.
     */
    public static void shareAppDirection(Context context, String direction) {
        JSONObject data = new JSONObject();
        // If put throws, the error is logged and the event is still sent with whatever data was
        // added.
        try {
            data.put("direction", direction);
        } catch (Exception exp) {
            Logger.error(exp);
        }
        UiEventFacade.getInstance().
                sendUiEventWithText(false, context, UmengEvent.SHARE_APP, NBSJSONObjectInstrumentation.toString(data));
    }

    /**
     * Logs a SHARE_VIDEO event with both fields, e.g. {"direction":"qq","videoId":"7"} for
     * direction "qq" and id "7".
     */
    public static void shareVideoDirection(Context context, String direction, String videoId) {
        JSONObject data = new JSONObject();
        try {
            data.put("direction", direction);
            data.put("videoId", videoId);
        } catch (Exception exp) {
            Logger.error(exp);
        }
        UiEventFacade.getInstance().
                sendUiEventWithText(false, context, UmengEvent.SHARE_VIDEO, NBSJSONObjectInstrumentation.toString(data));
    }
}
