/*
 * Carries the settings for entering a class. It is serializable so that RoomUtils can pass it
 * through Intent extras under SERIAL_KEY.
 */
package com.widget.Interface;

import java.io.Serializable;

public class RoomParams implements Serializable{
	public static final String SERIAL_KEY = "RoomParams";

	private static final long serialVersionUID = 1L;
	/**
	 * These are not final, so liveType takes whatever value LIVETYPE_NORMALCLASS holds when the
	 * object is built.
	 */
	public static int LIVETYPE_NORMALCLASS = 0;
	public static int LIVETYPE_BIGCLASS = 1;
	

	public String classId;
	public String customer = "koo";
	
	public boolean isDebug = false;
	public boolean isLocal = false;
	public String url = null;
	// 登陆服务器地址
	
	public Class<?> shareActivity;//分享后退出要执行的Activity
	public boolean isSuportDomainName = true;
	//是否支持域名 ture支持 false为IP地址
	
	public int  liveType = LIVETYPE_NORMALCLASS;
	
	public String exStr;
	public String exparam; 
	//自定义参数
	public String p; 

  
}
