/*
 * Sets up push messaging through both the Umeng PushAgent and MiPush SDKs. getInstance must run
 * first, because it stores the Context that register later uses. register starts both SDKs and
 * routes Umeng messages to UmengService. addAlias and removeAlias bind or unbind a user id under
 * the "LECI_UID" alias type on both SDKs, with Umeng results going to logging callbacks.
 */
package com.drasato.recite.pushsetup;

import android.content.Context;

import com.drasato.recite.util.Logger;

import com.umeng.message.PushAgent;
import com.drasato.recite.push.service.UmengService;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送管理器
 */
public class PushManager {
	/**
	 * PushManager单例
	 */
	private volatile static PushManager instance = null;

	/**
	 * 上下文
	 */
	private static Context appContext;

	public static List<String> aliases = new ArrayList<String>();

	private PushManager() {}

	/**
	 * 推送管理器实例（volatile + 双重检查锁定(DCL)线程安全单例模式实现）
	 * @param context Android上下文
	 * @return 推送管理器实例 */
	public static PushManager getInstance(Context context) {
		// volatile【修饰单例引用】 + 双重检查锁定(DCL)线程安全单例模式
		if (instance == null) { // 第一重检查
			synchronized (PushManager.class) { // 锁定代码块
				if (instance == null) { // 第二重检查
					instance = new PushManager();
					// The Context is stored only when the instance is first created; later
					// callers' context arguments are ignored here, so register always uses the
					// first one.
					appContext = context;
				}
			}
		}
		return instance;
	}

	/**
	 * 注册推送
	 */
	public void register() {
		MiPushClient.registerPush(appContext , "YOUR_MIPUSH_APP_ID" , "YOUR_MIPUSH_APP_KEY");
		MiPushClient.getRegId(appContext);
		Logger.debug("getRegIdmanager---" + MiPushClient.getRegId(appContext));
		PushAgent mPushAgent = PushAgent.getInstance(appContext); // 获取Push实例
		mPushAgent.register(new PushRegisterCallback(this)); // 注册推送
		// 使用自定义service接收推送消息
		mPushAgent.setPushIntentServiceClass(UmengService.class);
	}

	public void addAlias(Context context, int uid) {
		Logger.debug("PushAgent addAlias : uid=" + uid);
		// Ids of 0 or below return before any SDK call; for example, a uid of 0 is only logged.
		if (uid <= 0) {
			return;
		}
		PushAgent mPushAgent = PushAgent.getInstance(context); // 获取Push实例
		// The uid is sent as its decimal string, so 42 becomes "42", under the same alias type for
		// Umeng and MiPush so that both channels address the same user.
		mPushAgent.addAlias(uid + "", "LECI_UID", new AddAliasCallback(this, uid));//友盟
		MiPushClient.setAlias(context,uid + "", "LECI_UID");//小米
	}

	public void removeAlias(Context context, int uid) {
		Logger.debug("PushAgent removeAlias : uid=" + uid);
		if (uid <= 0) {
			return;
		}
		PushAgent mPushAgent = PushAgent.getInstance(context);// 获取Push实例
		mPushAgent.deleteAlias(uid + "", "LECI_UID", new RemoveAliasCallback(this, uid));
		MiPushClient.unsetAlias(context,uid + "", "LECI_UID");
	}
}
