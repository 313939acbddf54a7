/*
 * Shows whether Weibo, QQ, Weixin, Renren and a phone number are bound to the account, and starts
 * a binding when a row is tapped. Weibo, Weixin and QQ go through UMShareAPI in two stages. An
 * authorization result creates thridModel, then a profile request completes it, and
 * bindThirdAccount sends it through AppDataFacade. Renren goes through ShareSDK, whose onComplete
 * binds directly from the platform's stored user data. LoginCallback marks the bound row after
 * each binding, and BoundPhoneCallback does the same for every account the server reports, a query
 * that runs on every onResume.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.drasato.recite.R;
import com.drasato.recite.login.ThirdPartyLogin;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.models.model.BoundPhoneUserModel;
import com.drasato.recite.models.model.LoginBackModel;
import com.drasato.recite.models.model.UserAuth;
import com.drasato.recite.models.vmodel.UserThridModel;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for clicks, ShareSDK results and UMShare results. Each
 * onComplete, onError and onCancel overload is chosen by its first parameter type, Platform or
 * SHARE_MEDIA.
 */
public class BindThridAccoundActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, UMAuthListener {

    /**
     * Created only when a UMShare authorization succeeds. The later profile callback and
     * bindThirdAccount both read it, so they rely on that authorization result having arrived
     * first.
     */
    private UserThridModel thridModel;

    TextView weiboText, qqText, renrenText, weixinText, phoneText;
    ImageView weiboIcon, qqIcon,
            weixinIcon, renrenIcon, phoneIcon;
    /**
     * Both fields are set only by BoundPhoneCallback. hasBoundPhone chooses the mode passed when
     * the phone row is tapped.
     */
    private String phoneNum;
    private boolean hasBoundPhone;

    /**
     * Obtained in onCreate. onActivityResult forwards results to it so the OAuth screens can
     * report back.
     */
    private UMShareAPI shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        ShareSDK.initSDK(this);
        shareApi = UMShareAPI.get(this);
        initViews();
        // Every row starts as unbound until queryBoundAccounts, called from onResume, reports
        // otherwise.
        updateBindState(renrenText, renrenIcon, false);
        updateBindState(qqText, qqIcon, false);
        updateBindState(weiboText, weiboIcon, false);
        updateBindState(weixinText, weixinIcon, false);
        updateBindState(phoneText, phoneIcon, false);
    }


    /**
     * A bound row other than the phone row is disabled so it cannot start a second binding, and it
     * gets the cancel text and theme colours. The bound phone row stays tappable with its arrow,
     * and its text is left alone so the masked number set by BoundPhoneCallback stays visible. The
     * phone row is recognised by reference comparison with phoneText.
     */
    private void updateBindState(TextView bindText, ImageView bindIcon, boolean isBind) {
        if (isBind) {
            if (bindText != phoneText) {
                bindText.setEnabled(false);
                bindText.setText(getResources().getString(R.string.ac_bind_cancle_bind_text));
                bindText.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.cancle_fram)));
                bindIcon.setImageDrawable(getResources().getDrawable(ThemeResolver.resolveResId(ThemeColor.bind_background)));
            } else {
                bindText.setEnabled(true);
                bindText.setTextColor(getResources().getColor(R.color.bind_fram));
                bindIcon.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow));
            }

        } else {
            bindText.setEnabled(true);
            bindText.setTextColor(getResources().getColor(R.color.bind_fram));
            bindText.setText(getResources().getString(R.string.ac_bind_not_bind_text));
            bindIcon.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow));
        }
    }

    /**
     * Returns false after showing a message when there is no connection, so callers can return
     * before starting an OAuth flow.
     */
    private boolean checkNetwork() {
        if (NetworkTypeHelper.getNetworkState() == NetworkType.NO_CONNECT) {
            UiHelper.show(getResources().getString(R.string.thrid_login_net_error));
            return false;
        }
        return true;
    }

    private void initViews() {
        weiboText = (TextView) findViewById(R.id.weiboTv);
        qqText = (TextView) findViewById(R.id.QQTv);
        renrenText = (TextView) findViewById(R.id.renrenTv);
        phoneText = (TextView) findViewById(R.id.phoneTv);
        weixinText = (TextView) findViewById(R.id.weixinTv);
        weiboIcon = (ImageView) findViewById(R.id.weiboIcon);
        qqIcon = (ImageView) findViewById(R.id.qqIcon);
        weixinIcon = (ImageView) findViewById(R.id.weixinIcon);
        renrenIcon = (ImageView) findViewById(R.id.renrenIcon);
        phoneIcon = (ImageView) findViewById(R.id.phoneIcon);
        weiboText.setOnClickListener(this);
        qqText.setOnClickListener(this);
        renrenText.setOnClickListener(this);
        weixinText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        resetAllBindViews();
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Reached after showUser in the Renren click branch. Name, user id, token and icon are read
     * from the platform's stored data and bound under the source "Renren". Any exception is only
     * logged.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        try {
            AppDataFacade.getInstance().bindThirdAccount("Renren", platform.getDb().getUserName(), platform.getDb().getUserId(), platform.getDb().getToken(), platform.getDb().getUserIcon(), new LoginCallback("Renren"));
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        UiHelper.show(getResources().getString(R.string.thirdBindError));
    }

    /**
     * The source string passed in decides which row is marked bound when the server accepts the
     * binding.
     */
    public class LoginCallback implements RequestCallback {
        String source;

        public LoginCallback(String source) {
            this.source = source;
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onJson(String error) {
            // The raw response text is handed to saveLoginInfo as it is.
            AppDataFacade.getInstance().saveLoginInfo(error);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onListSuccess(List<Serializable> results) {

        }

        @Override
        public void onSuccess(Serializable result) {
            LoginBackModel lfinfo = (LoginBackModel) result;
            // Persists the ticket and refresh token held by UserManager after the bind.
            SystemCache.getInstance().put(
                    AppDataFacade.getInstance().getTicket(),
                    "tiket");
            SystemCache.getInstance().put(
                    AppDataFacade.getInstance().getRefreshToken(),
                    "refreshToken");
            UiHelper.show("绑定成功");
            // Only "QQ", "Weibo" and "Weixin" are matched by name. Any other source, including
            // "Renren", marks the Renren row.
            if (source.equals("QQ")) {
                updateBindState(qqText, qqIcon, true);
            } else if (source.equals("Weibo")) {
                updateBindState(weiboText, weiboIcon, true);
            } else if (source.equals("Weixin")) {
                updateBindState(weixinText, weixinIcon, true);
            } else {
                updateBindState(renrenText, renrenIcon, true);
            }
            // Lets the activity that opened this screen know that a binding was made.
            setResult(RESULT_OK);

        }

    }

    /**
     * Sends every field gathered in thridModel and uses the same source to key the callback's row
     * update.
     */
    private void bindThirdAccount() {
        try {
            AppDataFacade.getInstance().bindThirdAccount(thridModel.getSource(), thridModel.getNickName(), thridModel.getOpenId(), thridModel.getToken(), thridModel.getAvatar(), new LoginCallback(thridModel.getSource()));
        } catch (Exception e) {
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.phoneTv:
                // Passes 3 when a phone is already bound and 2 when it is not.
                ActivityNavigator.openBindPhone(this, hasBoundPhone ? 3 : 2);
                break;
            case R.id.weiboTv:
                if (NetworkTypeHelper.getNetworkState() == NetworkType.NO_CONNECT) {
                    UiHelper.show("网络连接异常");
                    return;
                }
                // The authorization result arrives in onComplete(SHARE_MEDIA, int, Map) because
                // this activity is passed as the listener.
                shareApi.doOauthVerify(this, SHARE_MEDIA.SINA, this);
                break;
            case R.id.weixinTv:
                if (!checkNetwork()) {
                    return;
                }
                shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, this);
                break;
            case R.id.QQTv:
                if (NetworkTypeHelper.getNetworkState() == NetworkType.NO_CONNECT) {
                    UiHelper.show("网络连接异常");
                    return;
                }
                shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, this);
                break;
            case R.id.renrenTv:
                if (!checkNetwork()) {
                    return;
                }
                try {
                    // The SDK is initialised again, and the cached account is removed so the user
                    // has to authorize anew. showUser(null) then fetches the profile, which is
                    // delivered to onComplete(Platform, ...).
                    ShareSDK.initSDK(this);
                    Platform plat = ShareSDK.getPlatform(this, Renren.NAME);
                    plat.removeAccount();
                    plat.setPlatformActionListener(this);
                    plat.showUser(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        UiHelper.show(getResources().getString(R.string.thirdBindError));
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // A null map ends the callback without changing thridModel.
        if (map == null) {
            return;
        }
        // Action 0 is treated as the result of doOauthVerify. Each branch stores what the token
        // step supplies and then requests the profile, which comes back as action 2.
        if (i == 0) {
            thridModel = new UserThridModel();
            switch (share_media) {
                // The Weixin token result supplies only the token and expiry. The openid, nickname
                // and avatar are filled from the profile.
                case WEIXIN:
                    thridModel.setExpiresTime(map.get("expires_in"));
                    thridModel.setToken(map.get("access_token"));
                    thridModel.setSource(ThirdPartyLogin.weixinSource);
                    shareApi.getPlatformInfo(BindThridAccoundActivity.this, share_media, this);
                    break;
                // The Sina token result already holds the nickname and uid, so its profile step
                // only replaces the avatar.
                case SINA:
                    thridModel.setToken(map.get("access_token"));
                    thridModel.setNickName(map.get("userName"));
                    thridModel.setAvatar(map.get("headimgurl"));
                    thridModel.setOpenId(map.get("uid"));
                    thridModel.setExpiresTime(map.get("expires_in"));
                    thridModel.setSource(ThirdPartyLogin.weiboSource);
                    shareApi.getPlatformInfo(BindThridAccoundActivity.this, share_media, this);
                    break;
                case QQ:
                    thridModel.setSource(ThirdPartyLogin.qqSource);
                    thridModel.setExpiresTime(map.get("expires_in"));
                    thridModel.setToken(map.get("access_token"));
                    shareApi.getPlatformInfo(BindThridAccoundActivity.this, share_media, this);
                    break;
            }
        } else if (i == 2) {
            switch (share_media) {
                case QQ:
                    thridModel.setNickName(map.get("screen_name"));
                    thridModel.setAvatar(map.get("profile_image_url"));
                    thridModel.setOpenId(map.get("openid"));
                    break;
                case WEIXIN:
                    thridModel.setNickName(map.get("nickname"));
                    thridModel.setAvatar(map.get("headimgurl"));
                    thridModel.setOpenId(map.get("openid"));
                    break;
                case SINA:
                    // Sina's profile arrives as a JSON string under "result". It is parsed into a
                    // map to read profile_image_url, which overwrites the avatar from the token
                    // step.
                    String result = map.get("result");
                    String headUrl = (String) JsonUtils.parseToMap(result).get("profile_image_url");
                    thridModel.setAvatar(headUrl);
                    break;
            }
            // Runs for every platform once the profile is applied, so each successful profile
            // leads to one bind request.
            bindThirdAccount();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {

    }

    @Override
    protected void onDestroy() {
        try {
            // Failures while stopping ShareSDK are printed, and super.onDestroy still runs.
            ShareSDK.stopSDK(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here means the rows update after returning from the phone-binding screen or
        // an OAuth screen.
        queryBoundAccounts();
    }

    public void queryBoundAccounts() {
        try {
            AppDataFacade.getInstance().queryBoundAccounts(new BoundPhoneCallback());
        } catch (Exception ignored) {
        }
    }

    private void resetAllBindViews() {
        updateBindState(weiboText, weixinIcon, false);
        updateBindState(qqText, qqIcon, false);
        updateBindState(renrenText, renrenIcon, false);
        updateBindState(weixinText, weiboIcon, false);
        updateBindState(phoneText, phoneIcon, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, UMShare would not receive the result of its OAuth screens.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    private class BoundPhoneCallback implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onJson(String error) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onListSuccess(List<Serializable> results) {
        }

        @Override
        public void onSuccess(Serializable result) {
            // Skips any view updates when the response arrives after the activity has begun
            // finishing.
            if (isFinishing()) {
                return;
            }
            BoundPhoneUserModel model = (BoundPhoneUserModel) result;
            // Each auth entry is matched by its authType string. Types not listed are ignored, and
            // rows with no matching entry keep their current state.
            for (UserAuth authModel : model.getList()) {
                if (authModel.getAuthType().equals("OpenidQQ")) {
                    updateBindState(qqText, qqIcon, true);
                } else if (authModel.getAuthType().equals("OpenidRenren")) {
                    updateBindState(renrenText, renrenIcon, true);
                } else if (authModel.getAuthType().equals("OpenidWeixin")) {
                    updateBindState(weixinText, weixinIcon, true);
                } else if (authModel.getAuthType().equals("OpenidWeibo")) {
                    updateBindState(weiboText, weiboIcon, true);
                } else if (authModel.getAuthType().equals("OpenidPhone")) {
                    updateBindState(phoneText, phoneIcon, true);
                    // The masking below needs at least seven characters. An 11-digit number keeps
                    // its first three and last four digits on either side of XXXX.
                    phoneNum = authModel.getPhoneNum();
                    hasBoundPhone = true;
                    // Mask the middle digits of the bound phone number
                    phoneText.setText(phoneNum.substring(0, 3) + "XXXX" + phoneNum.substring(7, phoneNum.length()));
                }
            }
        }
    }
}
