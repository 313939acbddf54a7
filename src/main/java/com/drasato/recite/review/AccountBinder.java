/*
 * Starts an account-binding flow: bindAccount opens a KooLoginClient login, and the
 * BindAuthCallback it passes hands the returned code to the ThirdPartyLogin helper built in the
 * constructor.
 */
package com.drasato.recite.review;

import android.app.Activity;
import android.content.Context;

import com.ixleria.koologin.KooLoginClient;
import com.drasato.recite.login.ThirdPartyLogin;
import com.drasato.recite.view.DialogView;

/**
 * 绑定账号
 */
public class AccountBinder {
    private final String appId;
    private Context context;
    ThirdPartyLogin loginHelper;

    public AccountBinder(Activity context, DialogView loginView) {
        this.appId = "YOUR_KOO_APP_ID";
        this.loginHelper = null;
        this.loginHelper = new ThirdPartyLogin(context, loginView);
        this.context = context;
    }

    public void bindAccount(boolean isBind) {
        // The isBind flag rides inside the callback and reaches loginByAuthCode unchanged.
        new KooLoginClient().login(this.context, "YOUR_KOO_APP_ID", new BindAuthCallback(this, isBind));
    }
}
