/*
 * Requests tip content from the server by a type code, sent as the "type" parameter, with the
 * reply model TipsInfoModel delivered through the caller's callback. The codes are public static
 * strings "1" to "7". The named fields at the end give some of them screen names.
 */
package com.drasato.recite.manager;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.models.vmodel.TipsInfoModel;
import lib.common.base.util.ParamMap;

public class TipsManager {

	private TipsManager() {
	}

	/**
	 * Public and set lazily by getInstance.
	 */
	public static TipsManager instance;

	public static TipsManager getInstance() {
		if (instance == null) {
			instance = new TipsManager();
		}
		return instance;
	}
	
	/**提示类型**/
	public static  String  TYPE_1="1";
	public static  String  TYPE_2="2";
	public static  String  TYPE_3="3";
	public static  String  TYPE_4="4";
	public static  String  TYPE_5="5";
	public static  String  TYPE_6="6";
	public static  String  TYPE_7="7";
	
	/**
	 * 查询提示的内容
	 */
	public void requestTipsInfo(String type,RequestCallback listener) throws Exception {
		ApiEndpoint endpoint = ApiEndpoint.GETTIPSINFO;
		ParamMap paramMap = new ParamMap();
		paramMap.put("type", type);
		NetRequestDispatcher.dispatchRequest(endpoint, paramMap.getParams(), listener, TipsInfoModel.class);
	}

	/**
	 * typeSix and the named fields below copy the TYPE_ values when the class initializes, so
	 * reassigning a TYPE_ field later does not change them. They must stay below the TYPE_
	 * declarations, because reading those fields by simple name before their declaration would not
	 * compile.
	 */
	public static String typeSix = TYPE_6;

	public void getTipsInfo(String type, RequestCallback listener) throws Exception {
		// Passes straight through to requestTipsInfo.
		requestTipsInfo(type, listener);
	}

	/** Where the bind-phone screen was opened from; each asks for its own tip. */
	public static String PURCHASE = TYPE_3;
	/**
	 * PURCHASE is "3", PERSONAL "5", VIDEO_PAY "4", MOVE_RECORD "2" and SELECT_TARGET "1"; "6" is
	 * reachable through typeSix, and "7" has no second name.
	 */
	public static String PERSONAL = TYPE_5;
	public static String VIDEO_PAY = TYPE_4;
	public static String MOVE_RECORD = TYPE_2;
	public static String SELECT_TARGET = TYPE_1;
}
