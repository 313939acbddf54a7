/*
 * Sends phone-verification and account-binding requests for login. Each method fills a ParamMap
 * and passes the endpoint, the params, the caller's RequestCallback and the expected response
 * model to NetRequestDispatcher. The code, phone-update and phone-binding requests use
 * dispatchRequest. The first-login check and the old-account binding carry third-party platform
 * identity (platform, openid, unionid, token) and use requestV2. Every method declares throws
 * Exception and returns nothing, so results reach the caller only through the callback.
 */
package com.drasato.recite.service;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.models.model.FirstLoginModel;
import com.drasato.recite.models.model.PhoneResultModel;
import com.drasato.recite.models.model.PhoneSecurityModel;
import com.drasato.recite.models.model.RegistBackModel;
import lib.common.base.util.ParamMap;

public class LoginApi {

	private static LoginApi    instance;
	/**
	 * Creates the instance on first use; there is no private constructor, so other code can still
	 * call new LoginApi().
	 */
	public static LoginApi getInstance() {
		if (instance == null) {
			instance = new LoginApi();
		}
		return instance;
	}
	
	/**
	 * 获取短信验证码
	 */
	public void requestSecurityCode(String phoneNum, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.REGIST_GETSECURITY;
        ParamMap param = new ParamMap();
        param.put("phoneNum", phoneNum);
        // phoneNum is sent exactly as given; no format check happens here.
        NetRequestDispatcher.dispatchRequest(endpoint, param.getParams(), listener, PhoneSecurityModel.class);
    }
	
	/**
	 * 关联手机号和相关信息
	 * */
	public  void  updatePhone(String phoneNum, String verificationCode, RequestCallback listener) throws Exception {
        // Sends the same two keys as bindVisitorPhone, but to PHONEUPDATE, with PhoneResultModel
        // as the reply model.
        ApiEndpoint endpoint = ApiEndpoint.PHONEUPDATE;
        ParamMap param = new ParamMap();
        param.put("phoneNum", phoneNum);
        param.put("verificationCode", verificationCode);
        NetRequestDispatcher.dispatchRequest(endpoint, param.getParams(), listener, PhoneResultModel.class);
    }
	
	/**
	 * 判断是否是第一次登录
	 * 
	 * */
	public  void  checkFirstLogin(String platform, String openid,String unionid, String token, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.ISFIRSTLOG;
        ParamMap param = new ParamMap();
        param.put("platform", platform);
        param.put("openid", openid);
        param.put("unionid", unionid);
        param.put("token", token);
        NetRequestDispatcher.requestV2(endpoint, param.getParams(), listener, FirstLoginModel.class);
    }
	
	
	/**为游客账号绑定手机号**/
	public  void  bindVisitorPhone(String phoneNum, String checkCode, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.VISITOR_BIND_PHONE;
        ParamMap param = new ParamMap();
        param.put("phoneNum", phoneNum);
        // The checkCode argument goes out under the key "verificationCode", like the other phone
        // calls.
        param.put("verificationCode", checkCode);
        NetRequestDispatcher.dispatchRequest(endpoint, param.getParams(), listener, RegistBackModel.class);
    }
	
	
	/**为当前用户绑定手机号**/
	public  void  bindPhone(String phoneNum, String checkCode, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.BOUNDPHONENUM;
        ParamMap param = new ParamMap();
        param.put("phoneNum", phoneNum);
        param.put("verificationCode", checkCode);
        // getUser() is dereferenced directly, so a user must be loaded in AppDataFacade before
        // this is called.
        param.put("uid", AppDataFacade.getInstance().getUser().getUuid());
        NetRequestDispatcher.dispatchRequest(endpoint, param.getParams(), listener, PhoneResultModel.class);
    }
	
	
	/**为已有老用户绑定新用户**/
	public  void  bindOldPhone(String phoneNum, String checkCode, String platform, String nickname,String openid, String unionid, String token, String avatar ,RequestCallback listener) throws Exception {
        // Sends the phone code together with the third-party profile, eight values in all, through
        // requestV2. The reply model is RegistBackModel, the same one bindVisitorPhone expects.
        ApiEndpoint endpoint = ApiEndpoint.BOUNDOLDPHONENUM;
        ParamMap param = new ParamMap();
        param.put("phoneNum", phoneNum);
        param.put("verificationCode", checkCode);
        param.put("platform", platform);
        param.put("nickname", nickname);
        param.put("openid", openid);
        param.put("unionid", unionid);
        param.put("token", token);
        param.put("avatar", avatar);
        NetRequestDispatcher.requestV2(endpoint, param.getParams(), listener, RegistBackModel.class);
    }
}
