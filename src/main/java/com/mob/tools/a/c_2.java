/*
 * Uncaught-exception handler installed by a(), which saves the previous default handler. For each
 * uncaught throwable it optionally logs via Log.wtf, reports it, and then hands it on to the saved
 * handler, if there was one.
 */
package com.mob.tools.a;

import android.util.Log;

public class c_2 implements Thread.UncaughtExceptionHandler {
	
	// 是否输出调试日志
	private static boolean b = false;
	// 是否已安装
	private static boolean a_5;
	// 原有的默认异常处理器
	private static Thread.UncaughtExceptionHandler a;
	
	public static void a() {
		if (!a_5) {
			a = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new c_2());
		}
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		if (b) {
			Log.wtf("MobUncaughtExceptionHandler", e);
		}
		
		com.mob.tools.b_2.a_5().a(e);
		if (a != null) {
			a.uncaughtException(t, e);
		}
	}

}
