/*
 * Receives the authorization code from the Koo login and either shows a failure toast or forwards
 * the code, with the bind flag, to the binder's login helper.
 */
package com.drasato.recite.review;

import com.drasato.recite.R;
import com.ixleria.koologin.AuthListener;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

/**
 * 绑定账号时：koo返回的认证结果
 */
class BindAuthCallback implements AuthListener {
    final AccountBinder owner;
    final boolean isBind;

    BindAuthCallback(AccountBinder owner, boolean isBind) {
        this.owner = owner;
        this.isBind = isBind;
    }

    @Override
    public void onTokenReceived(String autorization_code) {
        // An empty code ends the flow here, and nothing is sent on to the helper.
        if (StringUtils.isEmpty(autorization_code)) {
            UiHelper.showLayoutToastById(R.string.bind_auth_failed);
        } else {
            owner.loginHelper.loginByAuthCode(autorization_code, isBind);
        }
    }
}
