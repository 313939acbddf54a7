/*
 * Applies UI changes to a CampaignActivity from messages posted to this Handler, keyed by
 * msg.what. Code 1 sets the title from a String, 2 shows or hides the share icon from a Boolean, 3
 * shows the error view, 4 shows the loading view, 5 hides both, and 6 calls a script function in
 * the web view. The default constructor binds the Handler to the creating thread's looper, so
 * these view changes run on that thread.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;

class CampaignHandler extends Handler {
    final CampaignActivity activity;

    CampaignHandler(CampaignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                String campaignTitle = (String) msg.obj;
                activity.mCampaignTitleTv.setText(campaignTitle);
                break;
            case 2:
                // A null obj throws NullPointerException on unboxing, and a non-Boolean obj throws
                // ClassCastException; true hides the icon.
                boolean isHide = (Boolean) msg.obj;
                activity.mCampaignShareIv.setVisibility(isHide ? View.GONE : View.VISIBLE);
                break;
            case 3:
                activity.setWebLoadingView(View.GONE);
                activity.setWebLoadErrorView(View.VISIBLE);
                activity.mCampaignShareIv.setVisibility(View.GONE);
                break;
            case 4:
                activity.setWebLoadingView(View.VISIBLE);
                activity.mCampaignShareIv.setVisibility(View.GONE);
                break;
            case 5:
                activity.setWebLoadingView(View.GONE);
                activity.setWebLoadErrorView(View.GONE);
                break;
            case 6:
                // Skipped while the web view field is null, so the script call is dropped rather
                // than throwing.
                if (activity.mCampaignWV != null) {
                    WebView webView = activity.mCampaignWV;
                    webView.loadUrl("javascript:setNewVersion('new')");
                    VdsAgent.loadUrl(webView, "javascript:setNewVersion('new')");
                }
                break;
            default:
                break;
        }
    }
}
