/*
 * Most methods here put their arguments into a string-keyed ParamMap and pass it to
 * NetRequestDispatcher, together with an ApiEndpoint, the caller's RequestCallback and the model
 * class the response should be parsed into. Results therefore reach the caller only through the
 * callback, never as return values. The one chained flow starts in requestDevicePassport. It
 * routes the passport response through PassportCallback, which decrypts the passport and then
 * calls loginByDevice with the caller's original callback. hasUserDb is the only purely local
 * check: it looks for a per-user database file named from the session uid.
 */
package com.drasato.recite.service;

import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.crypto.ContentDecryptor;
import lib.common.base.util.ParamMap;
import com.drasato.recite.models.model.Base;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.models.model.ExistDbModel;
import com.drasato.recite.models.model.LoginInfoPack;
import com.drasato.recite.models.model.NewLoginInfoPack;
import com.drasato.recite.models.model.PassportModel;
import com.drasato.recite.models.model.RegistBackModel;
import com.drasato.recite.models.model.SyncClockInPack;
import com.drasato.recite.models.vmodel.UserModel;
import com.drasato.recite.models.model.XDFLoginModel;
import com.drasato.recite.models.model.XDFNewUnbindPack;
import com.drasato.recite.models.model.XDFNewValidPack;
import com.drasato.recite.models.vmodel.BaseInfoPack;
import com.drasato.recite.models.vmodel.InvitationClockInPack;
import com.drasato.recite.models.vmodel.TonicCardPack;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import com.drasato.recite.models.model.BoundPhoneUserModel;

public class AccountService {
	
	/**
	 * The shared instance, left null until the first call to getInstance.
	 */
	private static AccountService instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static AccountService getInstance() {
		if (instance == null) {
			instance = new AccountService();
		}
		return instance;
	}
	
	/**
	 * 请求设备通行证，成功后登录
	 * @param listener
	 * @throws Exception
	 */
	public void requestDevicePassport(RequestCallback listener) throws Exception {
		// Sends an empty parameter map. The caller's listener is wrapped in PassportCallback, so
		// the passport response goes to the wrapper, not to the caller. The caller only hears the
		// result of the follow-up device login, or an onFinish when the passport request fails.
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_devicePassport,
				new ParamMap<String, String>().build(), new PassportCallback(listener), PassportModel.class);
	}
	
	/**
	 * 手机直接登录
	 * @param phoneNum
	 * @param validCode
	 * @param listener
	 * @throws Exception
	 */
	public void loginByPhoneCode(String phoneNum, String validCode, RequestCallback listener) throws Exception {
		ApiEndpoint endpoint = ApiEndpoint.LOGIN;
		ParamMap<String, String> mapBuilder = new ParamMap<String, String>();
		mapBuilder.put("phoneNum", phoneNum);
		mapBuilder.put("validCode", validCode);
		// Uses requestV2 rather than dispatchRequest, and the response is parsed as
		// RegistBackModel.
		NetRequestDispatcher.requestV2(endpoint, mapBuilder.build(), listener, RegistBackModel.class);
	}
	/**
	 * 绑定/登录
	 * @param phoneNum
	 * @param name
	 * @param bind
	 * @param listener
	 * @throws Exception
	 */
	public void loginXdf(String phoneNum, String name, boolean bind, RequestCallback listener) throws Exception {
		// The bind flag only picks the endpoint. Both cases send the same phoneNum and name keys
		// and parse the reply as XDFLoginModel.
		ApiEndpoint endpoint = bind ? ApiEndpoint.XDF_BIND : ApiEndpoint.XDF_LOGIN;
		ParamMap<String, String> mapBuilder = new ParamMap<String, String>();
		mapBuilder.put("phoneNum", phoneNum);
		mapBuilder.put("name", name);
		NetRequestDispatcher.requestV2(endpoint, mapBuilder.build(), listener, XDFLoginModel.class);
	}
	
	
	/**
	 * 授权码绑定/登录
	 * @param code
	 * @param bind
	 * @param listener
	 * @throws Exception
	 */
	public void loginIxleRia(String code, boolean bind, RequestCallback listener) throws Exception {
		ParamMap<String, String> mapBuilder = new ParamMap<String, String>();
		mapBuilder.put("code", code);
		// The uid key is added only when binding. Its value is the current book id from
		// AppDataFacade turned into a string, so an id of 42 is sent as "42".
		if (bind) {
			mapBuilder.put("uid", "" + AppDataFacade.getInstance().getCurrentBookId());
		}
		// The same bind flag picks the endpoint, so a bind request always carries uid and a login
		// request never does.
		NetRequestDispatcher.requestV2(bind ? ApiEndpoint.IXLERIA_BIND : ApiEndpoint.IXLERIA_LOGIN, mapBuilder.build(), listener, NewLoginInfoPack.class);
	}
	
	/**
	 * 新版校验登录
	 * @param studentName
	 * @param studentNo
	 * @param listener
	 * @throws Exception
	 */
	public void loginXdfNew(String studentName, String studentNo, RequestCallback listener) throws Exception {
		ApiEndpoint endpoint = ApiEndpoint.XDF_LOGIN_NEW;
		ParamMap<String, String> mapBuilder = new ParamMap<String, String>();
		mapBuilder.put("studentName", studentName);
		// The studentNo argument is sent under the key "studentCode".
		mapBuilder.put("studentCode", studentNo);
		NetRequestDispatcher.requestV2(endpoint, mapBuilder.build(), listener, XDFNewValidPack.class);
	}
	
	/**
	 * 新版验证码校验
	 * @param validCode
	 * @param loginValidCode
	 * @param listener
	 * @throws Exception
	 */
	public void verifyXdfLogin(String validCode, int loginValidCode, RequestCallback listener) throws Exception {
		ApiEndpoint endpoint = ApiEndpoint.XDF_LOGIN_VERIFY;
		ParamMap<String, String> mapBuilder = new ParamMap<String, String>();
		mapBuilder.put("phoneValidCode", validCode);
		// Map values are strings, so the int code is converted first; 1234 becomes "1234".
		mapBuilder.put("loginValidCode", String.valueOf(loginValidCode));
		NetRequestDispatcher.requestV2(endpoint, mapBuilder.build(), listener, XDFLoginModel.class);
	}
	
	/**
	 * 解绑后重新验证码
	 * @param phoneNum
	 * @param validCode
	 * @param studentCode
	 * @param studentName
	 * @param listener
	 * @throws Exception
	 */
	public void verifyXdfNewLogin(String phoneNum, String validCode, String studentCode, String studentName, RequestCallback listener) throws Exception {
		ApiEndpoint endpoint = ApiEndpoint.XDF_LOGIN_VERIFY_NEW;
		ParamMap<String, String> mapBuilder = new ParamMap<String, String>();
		mapBuilder.put("phoneNum", phoneNum);
		// The caller's validCode goes out under the key "verificationCode", not "validCode".
		mapBuilder.put("verificationCode", validCode);
		mapBuilder.put("studentCode", studentCode);
		mapBuilder.put("studentName", studentName);
		NetRequestDispatcher.requestV2(endpoint, mapBuilder.build(), listener, NewLoginInfoPack.class);
	}
	
	
	/**
	 * 解绑手机
	 * @param phoneNum
	 * @param validCode
	 * @param listener
	 * @throws Exception
	 */
	public void unbindXdfPhone(String phoneNum, String validCode, RequestCallback listener) throws Exception {
		ApiEndpoint endpoint = ApiEndpoint.XDF_LOGIN_UNBIND_PHONE;
		ParamMap<String, String> mapBuilder = new ParamMap<String, String>();
		mapBuilder.put("phoneNum", phoneNum);
		mapBuilder.put("verificationCode", validCode);
		// The reply is parsed as XDFNewUnbindPack rather than a login pack.
		NetRequestDispatcher.requestV2(endpoint, mapBuilder.build(), listener, XDFNewUnbindPack.class);
	}
	
	/**
	 * 重新绑定手机
	 * @param uid
	 * @param phoneNum
	 * @param validCode
	 * @param listener
	 * @throws Exception
	 */
	public void bindXdfNew(String uid, String phoneNum, String validCode, RequestCallback listener) throws Exception {
		ApiEndpoint endpoint = ApiEndpoint.XDF_BIND_NEW;
		ParamMap<String, String> mapBuilder = new ParamMap<String, String>();
		// Here uid is taken as given by the caller, unlike loginIxleRia, which reads it from
		// AppDataFacade.
		mapBuilder.put("uid", uid);
		mapBuilder.put("phoneNum", phoneNum);
		mapBuilder.put("verificationCode", validCode);
		NetRequestDispatcher.requestV2(endpoint, mapBuilder.build(), listener, NewLoginInfoPack.class);
	}
	
	/**
	 * The passport is sent exactly as passed in. When PassportCallback.onSuccess calls this, it
	 * passes the decrypted passport and the original listener, so that listener receives the
	 * LoginInfoPack.
	 */
	public void loginByDevice(RequestCallback listener, String passport) throws Exception {
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_loginByDevice, 
				new ParamMap<String, String>().put("passport", passport).build(), listener, LoginInfoPack.class);
	}
	
	/**
	 * 判断用户数据库是否存在
	 * @throws Exception
	 */
	public void existUserDb(RequestCallback listener) throws Exception {
		// Asks the server about the user database using an empty parameter map. hasUserDb below
		// checks the local file instead.
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.EXISTUSERDB, 
				new ParamMap<String, String>().build(), listener, ExistDbModel.class);
	}
	
	
	/**
	 * 第三方账号绑定
	 * @throws Exception
	 */
	public void bindOpenid(String platform, String nickname, String openid, 
			String unionid, String accessToken, String avatar, RequestCallback listener) throws Exception {
		// The platform, nickname, openid, token and avatar keys are added whatever their values,
		// empty included.
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("platform", platform);
		params.put("nickname", nickname);
		params.put("openid", openid);
		params.put("token", accessToken);
		params = params.put("avatar", avatar);
		// Only unionid is optional here, and it is skipped when StringUtils.isEmpty reports it
		// empty.
		if (!StringUtils.isEmpty(unionid)) {
			params.put("unionid", unionid);
		}
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_bindOpenid, 
				params.build(), listener, LoginInfoPack.class);
	}
	
	/**
	 * Unlike bindOpenid, this version sends only platform, nickname and openid unconditionally. It
	 * adds token, avatar and unionid only when each is non-empty, and it posts to
	 * User_bindOpenid1.
	 */
	public void bindOpenidWithToken(String platform, String nickname, String openid, 
			String unionid, String accessToken, String avatar, RequestCallback listener) throws Exception {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("platform", platform);
		params.put("nickname", nickname);
		params = params.put("openid", openid);
		if (!StringUtils.isEmpty(accessToken)) {
			params.put("token", accessToken);
		}
		if (!StringUtils.isEmpty(avatar)) {
			params.put("avatar", avatar);
		}
		if (!StringUtils.isEmpty(unionid)) {
			params.put("unionid", unionid);
		}
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_bindOpenid1, 
				params.build(), listener, LoginInfoPack.class);
	}
	
	
	
	/**用户登出
	 * @throws Exception */
	public void logout(RequestCallback listener) throws Exception {
		// Sends an empty parameter map, and the reply is parsed only as the plain Base model.
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_logout, 
				new ParamMap<String, String>().build(), listener, Base.class);
	}
	
	/**
	 * Hits the same User_profile endpoint as queryBoundAccounts but parses the reply as UserModel.
	 */
	public void getProfile(RequestCallback listener) throws Exception {
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_profile, 
				new ParamMap<String, String>().build(), listener, UserModel.class);
	}
	
	
	//修改用户昵称
	public void updateProfile(RequestCallback listener, String nickName) throws Exception {
		// The reply class is models.model.Usermodel, which is not the vmodel UserModel imported
		// above.
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.user_profile_update, 
				new ParamMap<String, String>().put("nickname", nickName).build(), listener, com.drasato.recite.models.model.Usermodel.class);
	}
	
	/**
	 * 上传离线记录数据
	 * insertOffLineRecord
	 */
	public void insertOffLineRecord(int uid, String offLineRecords, RequestCallback listener) throws Exception{
		
		ParamMap<String, String> param = new ParamMap<String, String>();
		// The uid is appended to an empty string, so it is sent as its decimal text, such as 1001
		// becoming "1001".
		param.put("userId", uid+"");
		// The offline records arrive already serialized into one string and are passed through
		// unchanged.
		param.put("offLineRecords", offLineRecords);
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_insertOffLineRecord, param.build(), listener, BaseModel.class);
		
	}
	
	/**
	 * 上传打卡记录
	 * insertClockInRecord
	 */
	public void insertClockInRecord(int uid, String clockRecords, String firstAccumulative, RequestCallback listener) throws Exception{
		
		ParamMap<String, String> param = new ParamMap<String, String>();
		param.put("userId", uid+"");
		param.put("clockRecords", clockRecords);
		// firstAccumulative is passed through as the caller's string, next to the serialized clock
		// records.
		param.put("firstAccumulative", firstAccumulative);		
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_insertClockInRecord, param.build(), listener, BaseInfoPack.class);
		
	}
	
	/**
	 * 更新补药卡片
	 * @param uid
	 * @param tonicType
	 * @param tonicCard
	 * @param listener
	 * @throws Exception
	 */
	public void updateTonicCard(int uid, int tonicType, int tonicCard, RequestCallback listener) throws Exception{
		
		ParamMap<String, String> param = new ParamMap<String, String>();
		param.put("userId", uid+"");
		param.put("tonicType", tonicType+"");
		param.put("tonicCard", tonicCard+"");
		// All three ints are sent as decimal strings; for example, tonicType 2 becomes "2".
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_UpdateTonicCard, param.build(), listener, TonicCardPack.class);
		
	}
	
	/**
	 * requestFriendsInfo
	 */
	public void requestFriendsInfo(int uid, RequestCallback listener) throws Exception{
		
		ParamMap<String, String> param = new ParamMap<String, String>();
		param.put("userId", uid+"");
		// The only method here that uses requestH5Server instead of dispatchRequest or requestV2.
		NetRequestDispatcher.requestH5Server(ApiEndpoint.Request_Friends_Info, param.build(), listener, InvitationClockInPack.class);
		
	}
	
	
	/**
	 *  获取用户各自端的打卡记录(online)   
	 * 
	 * @throws Exception*/	
	public void getClockRecordByVersion(int uid, String version, RequestCallback listener) throws  Exception {
		
		ParamMap<String, String> param = new ParamMap<String, String>();
		param.put("userId", uid + "");
		param.put("version", version);
		// The version string picks which clock records come back, and they are parsed as
		// SyncClockInPack.
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_getUserClockRecordByVersion, param.build(), listener, SyncClockInPack.class);
		
	}
	
	/**
	 * insertSchoolPlan
	 */
	public void insertSchoolPlan(String schoolPlans, RequestCallback listener) throws Exception{
		
		ParamMap<String, String> param = new ParamMap<String, String>();
		// schoolPlans is the only parameter sent; no userId is included, unlike the surrounding
		// upload methods.
		param.put("schoolPlans", schoolPlans);
		
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_insertSchoolPlan, param.build(), listener, BaseModel.class);
		
	}
	
	/**
	 * 删除配课记录delVocRecord
	 * delVocRecord
	 */
	public void delVocRecord(int uid, String delVocRecords, RequestCallback listener) throws Exception{
		
		ParamMap<String, String> param = new ParamMap<String, String>();
		param.put("userId", uid+"");
		// The deletions travel as one caller-built string under "delVocRecords", alongside the uid
		// as decimal text.
		param.put("delVocRecords", delVocRecords);
		
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_delVocRecord, param.build(), listener, BaseModel.class);
		
	}
	
	
	/**
	 * 上传测试成绩
	 * @throws Exception 
	 */
	public void uploadExamResult(String examRows, RequestCallback listener) throws Exception {
		ApiEndpoint endpoint = ApiEndpoint.USER_EXAM_RESULT_UPLOAD;
		ParamMap<String, String> mapBuilder = new ParamMap<String, String>();
		// The exam rows are sent under the generic key "data".
		mapBuilder.put("data", examRows);
		NetRequestDispatcher.dispatchRequest(endpoint, mapBuilder.build(), listener, BaseModel.class);
	}
	
	/**
	 * 判断本地是否存在用户数据库 
	 * @return
	 */
	public boolean hasUserDb() {
		// The file name comes from the session uid; for uid 1001 it is "user_1001.db", resolved to
		// a full path by FileUtils2.getTypedFilePath for the DATABASE resource type.
		File dbFile = new File(FileUtils2.getTypedFilePath("user_" + UserSession.getInstance().getUid2() + ".db",  ResourceType.DATABASE));
		
		// Only the file's existence is tested; its contents are not opened or checked.
		if (!dbFile.exists()) {
			return false;
		}
		return true;
	}
	
	/**
	 * 设备钥匙登录数据请求
	 */
	public class PassportCallback implements RequestCallback {
		
		/**
		 * The caller's callback, which receives the outcome of the follow-up device login.
		 */
		RequestCallback listener;
		
		public PassportCallback(RequestCallback listener) {
			this.listener = listener;
		}
		
		/**
		 * Left empty, so the start of the passport request is not passed on to the wrapped
		 * listener.
		 */
		@Override
		public void onStart2() {
			
		}

		/**
		 * Left empty, so the end of the passport request is not passed on; the listener's own
		 * finish comes from the device login request or from onError below.
		 */
		@Override
		public void onFinish() {
			
		}

		@Override
		public void onError(Exception error) {
			// The wrapped listener's onError is not called here. It is told through onFinish, and
			// the user sees a toast.
			listener.onFinish();
			UiHelper.showLayoutToast("游客登录失败，请重新登录！");
		}

		@Override
		public void onSuccess(Serializable result) {
			// The cast relies on the dispatcher delivering the PassportModel class that
			// requestDevicePassport asked for.
			PassportModel passportModel = (PassportModel) result;
			// The passport is decrypted before it is used, so loginByDevice receives the plain
			// value.
			String passport = ContentDecryptor.decryptPassport(passportModel.getPassport());
			try {
				// If dispatching the second request throws, the exception reaches the listener's
				// onError. A failed passport request only gives onFinish and a toast.
				loginByDevice(listener, passport);
			} catch (Exception e) {
				listener.onError(e);
			}
		}

		/**
		 * List responses are ignored, since the passport reply is handled in onSuccess.
		 */
		@Override
		public void onListSuccess(List<Serializable> results) {
			
		}

		/**
		 * Raw JSON is ignored as well; only the parsed model drives the login.
		 */
		@Override
		public void onJson(String json) {
			
		}
		
	}

	/** The profile with its bound accounts (userAuth), as BoundPhoneUserModel. */
	public void queryBoundAccounts(RequestCallback listener) throws Exception {
		// Uses the same endpoint as getProfile, but parsing into BoundPhoneUserModel exposes the
		// bound accounts.
		NetRequestDispatcher.dispatchRequest(ApiEndpoint.User_profile,
				new ParamMap<String, String>().build(), listener, BoundPhoneUserModel.class);
	}
}
