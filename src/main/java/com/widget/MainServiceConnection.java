/*
 * On connect, logs the activity into its class through the app's service and shows the login
 * animation. When verifyType is "VERIFYTYPE_EXTR", the nickname and credentials come from fields
 * of exStr. Otherwise they come from fields of p, with userInfoStr added. On disconnect, the app's
 * service is cleared, so callers that check for null stop using it.
 */
package com.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.drasato.recite.R;
import com.helper.LoginUtils;
import com.drasato.recite.util.Logger;
import com.helper.ResourceUtils;
import com.renlania.model.ClassConfig;

class MainServiceConnection implements ServiceConnection {
	final KooMainActivity activity;
	 MainServiceConnection(KooMainActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		if(ClassConfig.verifyType =="VERIFYTYPE_EXTR"){
		
			ClassConfig.nickName = LoginUtils.getField(activity.roomParams.exStr, 3);							
			// Login goes through app.getService(), not the IBinder argument, so the app must
			// already hold the service. This branch uses exStr fields 1, 2 and 0, and field 3
			// becomes the nickname.
			activity.app.getService()
					.login(activity.roomParams.classId,
	                       LoginUtils.getField(activity.roomParams.exStr, 1), LoginUtils.getField(activity.roomParams.exStr, 2),
	                       "0", LoginUtils.getField(activity.roomParams.exStr, 0), "", activity);
			
		}else{
			ClassConfig.nickName = LoginUtils.getField(activity.roomParams.p, 4);							
			// This branch uses p fields 2, 3 and 0, field 4 becomes the nickname, and userInfoStr
			// is passed in place of "".
			activity.app.getService()
					.login(activity.roomParams.classId,
	                       LoginUtils.getField(activity.roomParams.p, 2), LoginUtils.getField(activity.roomParams.p, 3),
	                       "0", LoginUtils.getField(activity.roomParams.p, 0), activity.userInfoStr, activity);
			
		}	
		
		ResourceUtils.showAnimLayout(activity, activity.barrage_layout,R.layout.login_anim_layout_);
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {

		activity.app.setService(null);
		Logger.log(Logger.LogLevel.verbose, Logger.TAG_SERVICE,
				"onServiceDisconnected...");
	}

}
