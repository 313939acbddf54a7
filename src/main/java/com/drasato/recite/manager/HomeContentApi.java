/*
 * Builds request parameters for home-page content and sends them through NetRequestDispatcher.
 * That content covers tools banners, activities, article lists, word teams, home ads and reminder
 * settings. Each method fills a ParamMap with string values and passes the endpoint, the map's
 * params, the caller's RequestCallback and a response model class. Every method returns void, so
 * results reach the caller only through that callback. Requests go out through either
 * dispatchRequest or requestH5Server. The first four requests declare throws Exception, while the
 * ad and reminder methods catch exceptions and print the stack trace, so their callers see none.
 * The last three methods delegate to the first ones under other names.
 */
package com.drasato.recite.manager;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.models.dto.ArticleListModel;
import com.drasato.recite.models.dto.WordTeamPack;
import com.drasato.recite.models.model.HomePageAdPack;
import com.drasato.recite.models.model.ReciteAlertPack;
import com.drasato.recite.models.vmodel.ActivityModel;
import com.drasato.recite.models.vmodel.BannerModel;
import com.drasato.recite.models.vmodel.BaseInfoPack;
import lib.common.base.util.ParamMap;

public class HomeContentApi {

	private static HomeContentApi instance;
	
	
	/**
	 * Creates the shared instance on the first call; every later call returns it.
	 */
	public static HomeContentApi getInstance() {
		if (instance == null) {
			instance = new HomeContentApi();
		}
		return instance;
	}
	
	/**
	 * Starts at -1; being public and static, any code may read or set it.
	 */
	public static long lastUpdateTime = -1;
	
	
	/**
	 * 获取首页底部工具栏轮播广告图
	 */
	public void requestToolsBanner(int type, int vocabularyId, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.TOOLS_BANNER;
        ParamMap paramMap = new ParamMap();
        // Numbers are sent as decimal strings; type 2 and vocabularyId 105 become "2" and "105".
        paramMap.put("type", type + "");
        paramMap.put("vocabularyId", vocabularyId + "");
        NetRequestDispatcher.dispatchRequest(endpoint, paramMap.getParams(), listener, BannerModel.class);
    }
	

	/**
	 * 获取首页底部工具栏的优惠活动信息
	 */
	public void requestActivities(RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.TOOLS_FINDACTIVITY;
        ParamMap paramMap = new ParamMap();
        // No parameters are added, so an empty map is sent.
        NetRequestDispatcher.requestH5Server(endpoint, paramMap.getParams(), listener, ActivityModel.class);
    }

	/**
	 * 首页文章列表
	 */
	public void requestArticleList(int start, int size, int templateType, RequestCallback listener) throws Exception {
		ApiEndpoint endpoint = ApiEndpoint.ARTICLE_LIST;
		ParamMap paramMap = new ParamMap();
		paramMap.put("start", start + "");
		paramMap.put("size", size + "");
		// templateType is converted the same way as start and size; for example, 20, 10 and 1 go
		// out as "20", "10" and "1".
		paramMap.put("templateType", templateType + "");
		NetRequestDispatcher.dispatchRequest(endpoint, paramMap.getParams(), listener, ArticleListModel.class);
	}
	
	
	/**获取新词团文章列表**/
	public void requestWordTeams(RequestCallback listener) throws Exception {
		ApiEndpoint endpoint = ApiEndpoint.WORD_TEAM_LIST;
		ParamMap param = new ParamMap();
        // Sends an empty map, like requestActivities, but through dispatchRequest rather than
        // requestH5Server.
        NetRequestDispatcher.dispatchRequest(endpoint, param.getParams(), listener, WordTeamPack.class);
    }
	
	
	/**获取首页广告信息**/
	public void requestHomePageAd(String uid, RequestCallback listener) {
		// Exceptions raised while building or dispatching are printed and swallowed; this catch
		// block does not call the listener.
		try {
			ApiEndpoint endpoint = ApiEndpoint.HOME_PAGE_AD;
			ParamMap param = new ParamMap();
			param.put("uid", uid);
			NetRequestDispatcher.dispatchRequest(endpoint, param.getParams(), listener, HomePageAdPack.class);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
		}
	}
	
	
	/**查询用户的提醒设置**/
	public void requestUserRemindConfig(String uid, RequestCallback listener) {
		try {
			ApiEndpoint endpoint = ApiEndpoint.GET_USER_REMIND_CONFIG;
			ParamMap param = new ParamMap();
			// The reminder endpoints take the user id under the key "userId", while the ad request
			// uses "uid".
			param.put("userId", uid);
			NetRequestDispatcher.requestH5Server(endpoint, param.getParams(), listener, ReciteAlertPack.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**保存用户的提醒设置**/
	public void saveUserRemindConfig(
			String uid, String remindWeek, String hours, String minutes, String openStatus,
			RequestCallback listener) {
		// remindWeek, hours, minutes and openStatus are sent as the caller's strings with no check
		// or conversion, and the reply model is BaseInfoPack rather than ReciteAlertPack.
		try {
			ApiEndpoint endpoint = ApiEndpoint.INSTALL_USER_REMIND_CONFIG;
			ParamMap param = new ParamMap();
			param.put("userId", uid);
			param.put("remindWeek", remindWeek);
			param.put("hours", hours);
			param.put("minutes", minutes);
			param.put("openStatus", openStatus);
			NetRequestDispatcher.requestH5Server(endpoint, param.getParams(), listener, BaseInfoPack.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**取消用户的提醒设置**/
	public void cancelUserRemindConfig(String uid, String openStatus, RequestCallback listener) {
		try {
			ApiEndpoint endpoint = ApiEndpoint.CANCEL_USER_REMIND_CONFIG;
			ParamMap param = new ParamMap();
			param.put("userId", uid);
			param.put("openStatus", openStatus);
			// Cancelling sends only userId and openStatus, and expects the same ReciteAlertPack
			// model as the query.
			NetRequestDispatcher.requestH5Server(endpoint, param.getParams(), listener, ReciteAlertPack.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * requestBanner, requestActivityId and getArticleList pass their arguments and exceptions
	 * straight through to the methods above.
	 */
	public void requestBanner(int type, int vocabularyId, RequestCallback listener) throws Exception {
		requestToolsBanner(type, vocabularyId, listener);
	}

	public void requestActivityId(RequestCallback listener) throws Exception {
		requestActivities(listener);
	}

	public void getArticleList(int start, int size, int templateType, RequestCallback listener) throws Exception {
		requestArticleList(start, size, templateType, listener);
	}
}
