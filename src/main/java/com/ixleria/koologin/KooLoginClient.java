/*
 * Starts a login that goes either through an installed companion app, using a custom-scheme URI,
 * or through an in-app WebView activity, and delivers the resulting token to an AuthListener.
 * loginWithEnv sets the appId and env fields that createLoginIntent and the scheme URI read, so
 * those must be set before either path runs. A broadcast receiver waits for the result. It
 * forwards the token, or falls back to web login when the broadcast has neither a login flag nor a
 * token, and it unregisters itself in both cases.
 */
package com.ixleria.koologin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.koologin.activity.WebViewLoginActivity;
import com.ixleria.koologin.util.PackageChecker;

public class KooLoginClient {
	private String authUri = "kooauthscheme://com.ixleria.android/authorize?";

	String appId;
	int env;
	private AuthListener authListener;
	private AuthResultReceiver authReceiver;
	public void login(Context context, String appId, AuthListener authListener) {
		// Uses environment 1 by default.
		loginWithEnv(context, 1, appId, authListener);
	}

	public void loginWithEnv(Context context, int envType, String appId, AuthListener authListener) {
		this.authListener = authListener;
		this.appId = appId;
		this.env = envType;
		// The receiver is registered before either login path starts, so a result broadcast from
		// either path can be caught.
		registerResultReceiver(context);
		if (PackageChecker.isInstalled(context, "com.ixleria.android")) {
			startSchemeLogin(context, authListener);
		} else {
			openWebLogin(context, authListener);
		}
	}

	/**
	 * 跳转到webview登录
	 */
	private void openWebLogin(Context mContext, AuthListener authListener) {
		Intent intent = createLoginIntent();
		intent.setClass(mContext, WebViewLoginActivity.class);
		// The listener reaches the activity through a static setter, because the Intent carries
		// only app_id and env.
		WebViewLoginActivity.setAuthListener(authListener);
		mContext.startActivity(intent);
	}

	/**
	 * 安装了应用，跳转到应用
	 */
	private void startSchemeLogin(Context context, AuthListener authListener) {
		String uri = authUri + "appId=" + appId + "&env=" + env;
		Intent intent = createLoginIntent();
		intent.setData(Uri.parse(uri));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// If the scheme launch throws, for example because no activity handles the URI, login
			// falls back to the WebView.
			openWebLogin(context, authListener);
		}
	}
	public Intent createLoginIntent(){
		Intent intent = new Intent();
		intent.putExtra("app_id", appId);
		intent.putExtra("env", env);
		return intent;
	}
	/**
	 * 注册广播接收登录结果
	 */
	private void registerResultReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ixleria.android.authorize");
		// After a result, the receiver has already unregistered itself but the field still points
		// to it, so this unregister throws the IllegalArgumentException that is caught here.
		if (authReceiver != null) {
			try {
				context.unregisterReceiver(authReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		authReceiver = new AuthResultReceiver();
		context.registerReceiver(authReceiver, intentFilter);
	}

	private class AuthResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			VdsAgent.onBroadcastReceiver(this, context, intent);
			boolean isLogin = intent.getBooleanExtra("isLogin", false);
			String token = intent.getStringExtra("token");

			// Falls back only when both checks fail. A token that arrives with isLogin false is
			// still delivered.
			if(!isLogin && TextUtils.isEmpty(token)){
				//未登录，改用网页登录
				openWebLogin(context,authListener);
				if(authReceiver!=null){
					context.unregisterReceiver(authReceiver);
				}
				return;
			}

			if (authListener != null) {
				// The token can be null when isLogin is true but no token extra was sent.
				authListener.onTokenReceived(token);
			}
			if(authReceiver!=null){
				context.unregisterReceiver(authReceiver);
			}
		}
	}

}
