/*
 * Login presenter that passes its context, dialog view and flag to LoginPresenter2 and keeps the
 * ThirdPartyLogin that created it.
 */
package com.drasato.recite.login;

import android.content.Context;

import com.drasato.recite.login2.LoginPresenter2;
import com.drasato.recite.view.DialogView;

class BindLoginCallback extends LoginPresenter2 {

    final ThirdPartyLogin outer;

    BindLoginCallback(ThirdPartyLogin thirdpartylogin, Context context, DialogView dialogview, boolean flag) {
        super(context, dialogview, flag);
        outer = thirdpartylogin;
    }
}
