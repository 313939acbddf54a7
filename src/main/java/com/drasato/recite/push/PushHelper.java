/*
 * Singleton that registers the app with two push services, Xiaomi MiPush and Umeng PushAgent, and
 * binds or unbinds a user id alias on both. getInstance keeps the context from the first call, and
 * register uses that stored context for both services. register also routes Umeng push intents to
 * UmengService. The alias methods use the context passed to each call, not the stored one.
 */
package com.drasato.recite.push;

import android.content.Context;

import com.drasato.recite.util.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.drasato.recite.push.service.UmengService;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

public class PushHelper{
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully constructed instance
	 * to other threads.
	 */
	private static volatile PushHelper instance;
	/**
	 * Assigned only when the instance is first created.
	 */
	private static Context appContext;

	/**
	 * 消息处理记录
	 */
	public static List<String> processedMessageIds = new ArrayList<String>();

	private PushHelper() {

	}

	/**
	 * Contexts passed in later calls are ignored, because appContext is written only inside the
	 * block that creates the instance.
	 */
	public static PushHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (PushHelper.class) {
				if (instance == null) {
					instance = new PushHelper();
					appContext = context;
				}
			}
		}

		return instance;
	}

	public void register() {

		MiPushClient.registerPush(appContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
		//获取注册ID
		MiPushClient.getRegId(appContext);
		Logger.debug("getRegIdmanager---"+MiPushClient.getRegId(appContext));

		/**
		 * 友盟推送初始化
		 */
		PushAgent mPushAgent = PushAgent.getInstance(appContext);
		//注册推送服务
		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				Logger.debug("ym注册成功"+deviceToken);

			}

			@Override
			public void onFailure(String s, String s1) {
				Logger.debug("ym注册失败"+s1);
			}
		});
		// Sets the Umeng service class that receives incoming push intents.
		mPushAgent.setPushIntentServiceClass(UmengService.class);

	}
	
	/**
	 * Ids of zero or below do nothing. A positive id such as 1024 is sent as the alias "1024" with
	 * type "LECI_UID" to Umeng and to MiPush.
	 */
	public void addAlias2(Context context,final int uid) {
		Logger.debug("PushAgent addAlias : uid="+uid);
		if(uid > 0) {
			PushAgent.getInstance(context).addAlias(uid + "", "LECI_UID", new UTrack.ICallBack() {
				@Override
				public void onMessage(boolean isSuccess, String message) {
					Logger.debug("PushAgent addAlias : uid="+uid+" isSuccess="+isSuccess);
				}
			});

			//设置 别名
			MiPushClient.setAlias(context, uid + "", "LECI_UID");
		}
	}

	/**
	 * Does the reverse of addAlias2 with the same alias string and the same "LECI_UID" type, so
	 * the removal matches the alias that was added. Ids of zero or below are skipped.
	 */
	public void removeAlias(Context context, final int uid) {
		Logger.debug("PushAgent removeAlias : uid="+uid);
		if(uid > 0) {
			PushAgent.getInstance(context).deleteAlias(uid + "", "LECI_UID", new UTrack.ICallBack() {
				@Override
				public void onMessage(boolean isSuccess, String message) {
					Logger.debug("PushAgent removeAlias : uid="+uid+" isSuccess="+isSuccess);
				}
			});

			//取消 别名
			MiPushClient.unsetAlias(context, uid + "", "LECI_UID");
		}
	}
	
}
