/*
 * Stores one logged-out flag in private shared preferences named personal_info_config. The flag is
 * read and written through a lazily created singleton that holds no state of its own.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginOutPreferences {
	private static LoginOutPreferences instance;

	private static final String prefsName = "personal_info_config";
	private static final String loginOutKey = "is_loginOut";

	private LoginOutPreferences() {
	}

	public static LoginOutPreferences getInstance() {
		if (instance == null) {
			instance = new LoginOutPreferences();
		}
		return instance;
	}

	public boolean isLoginOut(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// Returns false when the flag has never been written.
		return sp.getBoolean(loginOutKey, false);
	}

	public void setLoginOut(Context cxt, boolean tag) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sp.edit();
		edt.putBoolean(loginOutKey, tag);
		// commit writes synchronously, so the flag is stored by the time this method returns.
		edt.commit();
	}

}
