/*
 * Drives the welcome screen from messages by what code. Code 1 reports that loading has finished,
 * 2 picks the next screen, 3 shows upgrade progress, 100 and 101 show and hide the loading dialog,
 * and 102 shows a toast asking for a stable network. The base handler runs first on every message.
 */
package com.drasato.recite.android.ui.activity.load;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.service.AdsState;
import com.drasato.recite.model.CourseType;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.List;

class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1://加载完毕
                activity.onLoadFinished();
                break;
            case 2:
                // With no ad stored, the next screen is main when the guide has been shown, and
                // login otherwise.
                if (AdsState.getInstance().getAdsEntity() == null) {
                    if (AdsState.getInstance().isGuideShown()) {
                        activity.goToMain();
                    } else {
                        ActivityNavigator.openLogin(activity);
                        activity.trackEvent("welcome2Login");
                        // Each branch here that opens another screen tracks its event and then
                        // finishes the welcome screen.
                        activity.finish();
                    }
                } else {
                    // An ad whose redirect type equals the web course type always opens the ads
                    // screen.
                    if (AdsState.getInstance().getAdsEntity().getRedirectType() == CourseType.web.getValue()) {
                        ActivityNavigator.openAds(activity);
                        activity.trackEvent("welcome2Advert");
                        activity.finish();
                    } else {
                        // For other ads, the ads screen opens only when an update sync is running
                        // and the deck id list joins to a non-empty string. Otherwise the same
                        // main-or-login choice as with no ad applies.
                        String unLearned = null;
                        if (AppDataFacade.getInstance().isUpdateSyncing()) {
                            List<Integer> ids = DeckService.getInstance().getDeckIds();
                            unLearned = StringUtils.join(ids);
                        }
                        if (StringUtils.isEmpty(unLearned)) {
                            if (AdsState.getInstance().isGuideShown()) {
                                activity.goToMain();
                            } else {
                                ActivityNavigator.openLogin(activity);
                                activity.trackEvent("welcome2Login");
                                activity.finish();
                            }
                        } else {
                            ActivityNavigator.openAds(activity);
                            activity.trackEvent("welcome2Advert");
                            activity.finish();
                        }
                    }
                }
                break;
            case 3://升级进度
                if (!activity.isFinishing() && activity.progressText != null) {
                    // arg1 fills the format placeholder of the welcome_progress string.
                    activity.progressText.setText(String.format(activity.getString(R.string.welcome_progress), msg.arg1));
                }
                break;
            case 100: //显示loadingDialog
                // Show and dismiss both check isFinishing and the dialog's current showing state,
                // so a repeated message does nothing.
                if (!activity.isFinishing() && activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
                    Dialog dialog = activity.loadingDialog;
                    dialog.show();
                    VdsAgent.showDialog(dialog);
                }
                break;
            case 101: //关闭loadingDialog
                if (!activity.isFinishing() && activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                break;
            case 102:
                UiHelper.showToast("程序需要连接到稳定的网络才能正常升级数据，请您检查下自己的网络环境");
                break;
        }
    }
}
