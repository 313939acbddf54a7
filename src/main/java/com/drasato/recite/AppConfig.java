/*
 * Holds the debug switch; parsing "true" makes it on at every run.
 */
package com.drasato.recite;

/**
 * 应用程序配置类
 */
public final class AppConfig {

	public final static boolean DEBUG_ENABLED = Boolean.parseBoolean("true");//调试模式

}
