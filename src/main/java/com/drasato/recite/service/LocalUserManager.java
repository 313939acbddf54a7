/*
 * Handles the device-local side of the account. It reads the cached login JSON from PersonDao and
 * parses it into LoginBackModel or a UserModel, and it can clear that cache. clearOfflineData
 * deletes the offline picture, sound and resource folders and reports progress to a Handler. Three
 * request methods check or change the bound device and fetch vocabulary tags; if building or
 * dispatching a request throws, they print the error and do not tell the listener. A lazily
 * created singleton is reached through getInstance.
 */
package com.drasato.recite.service;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.dao2.PersonDao;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.crypto.DeviceIdEncryptor;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.net.NetRequestDispatcher;
import lib.common.base.util.ParamMap;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.models.model.ChangeDevicePcak;
import com.drasato.recite.models.model.LoginBackModel;
import com.drasato.recite.models.model.SingleVocabularyCatagoryTagPack;
import com.drasato.recite.models.vmodel.DownloadRecordModel;
import com.drasato.recite.models.vmodel.UserModel;

/**
 * 本地用户管理
 *
 */
@NBSInstrumented
public class LocalUserManager {
	
	/**
	 * Private, so the only way to get an instance is through getInstance.
	 */
	private LocalUserManager() {
		
	}
	
	private static LocalUserManager instance = null;
	
	public static LocalUserManager getInstance() {
		if (instance == null) {
			instance = new LocalUserManager();
		}
		return instance;
	}
	
	/**
	 * 清除数据缓存
	 */
	public void clearCache() {
		// A new PersonDao is made per call; this class keeps no DAO or cached data of its own.
		PersonDao dao = new PersonDao();
		dao.clearAll();
	}
	
	/**
	 * 获取本地用户信息
	 * @return
	 */
	public UserModel getLocalUser() {
		UserModel user = new UserModel();
		PersonDao dao = new PersonDao();
		try {
			// Any failure here, such as missing JSON or a missing user, is swallowed and the
			// fields stay unset. Callers get a blank UserModel rather than null; a uid of 7
			// becomes "7".
			LoginBackModel loginBackModel = JsonUtils.fromJson(dao.getJson(), LoginBackModel.class);
			int uid = loginBackModel.getUser().getUid();
			user.setUuid("" + uid);
			user.setNickName(loginBackModel.getUser().getNickname());
			user.setImagePath(loginBackModel.getUser().getAvatar());
		} catch (Exception e){
			
		}
		return user;
	}
	
	/**
	 * 获取本地登录信息
	 */
	public LoginBackModel getLocalLoginInfo(){
		PersonDao dao = new PersonDao();
		try {
			return JsonUtils.fromJson(dao.getJson(), LoginBackModel.class);
		} catch (Exception e) {
			e.printStackTrace();
			return new LoginBackModel();
		}		
	}
	
	
	/**
	 * 校验当前用户账号是否在异地登录，是否可以登录
	 */
	/**
	 * 数据管理: deletes the offline pictures, then the offline sounds and word-book resources, on the
	 * SD card and in the app cache. The handler hears 1 when the pictures start, 2 when the sounds
	 * start and 3 when all is deleted.
	 */
	public void clearOfflineData(android.os.Handler handler, android.content.Context context) {
		handler.sendEmptyMessage(1);
		// Each media type is cleared both on the SD card and in the app cache, and the pictures go
		// before message 2 is sent.
		deleteFolder(com.drasato.recite.dbsync.FileUtils2.getSdCardPath(com.drasato.recite.dbsync.FileUtils2.PIC_DIR));
		deleteFolder(com.drasato.recite.dbsync.FileUtils2.getPicCachePath(context));
		handler.sendEmptyMessage(2);
		deleteFolder(com.drasato.recite.dbsync.FileUtils2.getSdCardPath(com.drasato.recite.dbsync.FileUtils2.SOUND_DIR));
		deleteFolder(com.drasato.recite.dbsync.FileUtils2.getSoundCachePath(context));
		// The offline resource directory goes with the sounds, before message 3 is sent.
		deleteFolder(com.drasato.recite.dbsync.FileUtils2.getOffResDirPath());
		handler.sendEmptyMessage(3);
	}

	/**
	 * A null path is skipped, so one unavailable location does not stop the other deletions.
	 */
	private static void deleteFolder(String path) {
		if (path != null) {
			com.drasato.recite.dbsync.FileUtils2.deleteRecursively(new java.io.File(path));
		}
	}

	public void checkDbInDifferentDevice(RequestCallback listener) {
		try {
			ApiEndpoint endpoint = ApiEndpoint.User_DbinDiffrentDevice;
			ParamMap<String, String> params = new ParamMap<String, String>();
			// The uid value comes from getCurrentBookId, as in changeDevice and
			// AccountService.loginIxleRia.
			params.put("uid", "" + AppDataFacade.getInstance().getCurrentBookId());
			NetRequestDispatcher.dispatchRequest(endpoint, params.build(), listener, DownloadRecordModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更换绑定设备
	 */
	public void changeDevice(RequestCallback listener) {
		try {
			// The device id is read from the application context and encrypted before it is sent.
			String deviceId = DeviceIdEncryptor.encrypt(DensityUtils.getDeviceId(ApplicationRecite.getInstance().getApplicationContext()));
			ApiEndpoint endpoint = ApiEndpoint.User_ChangeDevice;
			ParamMap<String, String> params = new ParamMap<String, String>();
			params.put("uid", "" + AppDataFacade.getInstance().getCurrentBookId());
			params.put("deviceId", deviceId);
			NetRequestDispatcher.dispatchRequest(endpoint, params.build(), listener, ChangeDevicePcak.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void getVocabularyTag(RequestCallback listener, String vocId) {
		try {
			ApiEndpoint endpoint = ApiEndpoint.vocabulary_catagory_gettagbyvocid;
			ParamMap<String, String> params = new ParamMap<String, String>();
			// The vocId is sent as given, and the tag reply is parsed as
			// SingleVocabularyCatagoryTagPack.
			params.put("vocId", vocId);
			NetRequestDispatcher.dispatchRequest(endpoint, params.build(), listener, SingleVocabularyCatagoryTagPack.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
