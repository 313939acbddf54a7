/*
 * Sends word-book and user-database requests to the server and answers a few local questions
 * through VocabularyDao. Each request names an ApiEndpoint, a parameter map, the caller's
 * RequestCallback and the model class the response is parsed into; results arrive only through the
 * callback. Where a uid is sent, it is read from UserSession.getUid2, which may load the stored
 * user and gives "-1" when there is none. An exception while building or dispatching a request is
 * logged or dropped, and the callback is not told. requestCategories is an alias for
 * fetchSelectVocabulary.
 */
package com.drasato.recite.service;

import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.BookTargetModel;
import com.drasato.recite.models.model.CategoryModel;
import com.drasato.recite.models.model.UploadUserDB;
import com.drasato.recite.models.model.UserDBPack;
import com.drasato.recite.models.model.UserDbBucket;
import com.drasato.recite.models.model.VocabularyGetModel;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.models.model.XDFVocabularyModel;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.util.Logger;
import lib.common.base.util.ParamMap;

import java.util.HashMap;

public class VocabularyManager {
	/**
	 * Created on the first getInstance call.
	 */
	private static VocabularyManager instance;

	public static String TYPE_FIRST = "1";
	public static String TYPE_SECOND = "2";
	
	public static VocabularyManager getInstance() {
		if (instance == null) {
			instance = new VocabularyManager();
		}
		return instance;
	}

	public void fetchVocabularyList(int vocabularyIds, RequestCallback callback) {
		try {
			ApiEndpoint apiEndpoint = ApiEndpoint.NEWVOCABULARYLIST;
			ParamMap builder = new ParamMap<>();
			// String concatenation turns the int uid into text, e.g. 1024 becomes "1024".
			builder.put("uid", "" + UserSession.getInstance().getUid2());
			// The single id is sent under the name tagId.
			builder.put("tagId", String.valueOf(vocabularyIds));
			NetRequestDispatcher.dispatchRequest(apiEndpoint,
					builder.build(), callback, VocabularyListModel.class);
		} catch (Exception e) {
			Logger.info("异常捕捉 ==" + e.getMessage());
		}
	}
	
	public void fetchUserVocabulary(RequestCallback callback) {
		try {
			ApiEndpoint apiEndpoint = ApiEndpoint.XDF_USER_VOCABULARY;
			ParamMap builder = new ParamMap<>();
			builder.put("uid", "" + UserSession.getInstance().getUid2());
			NetRequestDispatcher.dispatchRequest(apiEndpoint,
					builder.build(), callback, XDFVocabularyModel.class);
		} catch (Exception e) {
			Logger.info("异常捕捉 ==" + e.getMessage());
		}
	}
	
	public void fetchVocabularyByIds(String vocabularyIds, RequestCallback listener) {
		try {
			ApiEndpoint apiEndpoint = ApiEndpoint.vocabulary_user;
			ParamMap builder = new ParamMap<>();
			// The ids string is passed through unchanged, and no uid is sent.
			builder.put("vocabularyIds", vocabularyIds);
			NetRequestDispatcher.dispatchRequest(apiEndpoint,
					builder.build(), listener, VocabularyGetModel.class);
		} catch (Exception e) {

		}
	}

	public void fetchVocabularyDetail(int vocabularyId, RequestCallback listener) {
		try {
			ApiEndpoint apiEndpoint = ApiEndpoint.VOCABULARY_DETAIL;
			ParamMap builder = new ParamMap<>();
			builder.put("uid", "" + UserSession.getInstance().getUid2());
			// The response is parsed with the same list model as fetchVocabularyList and
			// fetchBookList.
			builder.put("vocabularyId", "" + vocabularyId);
			NetRequestDispatcher.dispatchRequest(apiEndpoint,
					builder.build(), listener, VocabularyListModel.class);
		} catch (Exception e) {

		}
	}

	public void fetchSelectVocabulary(RequestCallback listener) {
		try {
			ApiEndpoint apiEndpoint = ApiEndpoint.SELECTVOCABULARY;
			// A plain empty map, so this request carries no parameters.
			HashMap<String, String> builder = new HashMap<String, String>();
			NetRequestDispatcher.dispatchRequest(apiEndpoint,
					builder, listener, CategoryModel.class);
		} catch (Exception e) {

		}
	}

	/**
	 * 获取词书列表
	 * 
	 * @param listener
	 * @param type
	 *            词书类型
	 */
	public void fetchBookList(RequestCallback listener, String type) {
		try {
			ApiEndpoint apiEndpoint = ApiEndpoint.RECEIVE_BOOK_LIST;
			ParamMap builder = new ParamMap<>();
			builder.put("uid", "" + UserSession.getInstance().getUid2());
			// The type is passed through as given; null is not checked here.
			builder.put("type", type);
			NetRequestDispatcher.dispatchRequest(apiEndpoint,
					builder.build(), listener, VocabularyListModel.class);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * 用户数据库下载
	 */
	public void downloadUserDb(RequestCallback listener, String deviceId) {
		try {
			ApiEndpoint apiEndpoint = ApiEndpoint.DOWNLOAD_USER_DB;
			ParamMap builder = new ParamMap<>();
			// Only the device id is sent; no uid is added to the parameters.
			builder.put("deviceId", deviceId);
			NetRequestDispatcher.dispatchRequest(apiEndpoint,
					builder.build(), listener, UserDBPack.class);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * 用户数据库上传
	 */
	public void uploadUserDb(RequestCallback listener, String dbPath) {
		try {
			ApiEndpoint apiEndpoint = ApiEndpoint.UPLOAD_USER_DB_NEW;
			ParamMap builder = new ParamMap<>();
			// Only the path string is sent as a parameter.
			builder.put("dbPath", dbPath);
			NetRequestDispatcher.dispatchRequest(apiEndpoint,
					builder.build(), listener, UploadUserDB.class);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * 查询用户数据库存储信息
	 */
	public void fetchUserDbBucket(RequestCallback listener, String uid) {
		try {
			ApiEndpoint apiEndpoint = ApiEndpoint.GET_USER_DBBUCKET;
			ParamMap builder = new ParamMap<>();
			// The uid comes from the caller as a string, not from UserSession.
			builder.put("uid", uid);
			NetRequestDispatcher.dispatchRequest(apiEndpoint,
					builder.build(), listener, UserDbBucket.class);
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	/*
	 * 判断是否有该书籍
	 */
	public boolean isBookAvailable(int bookid){
		VocabularyDao dao = new VocabularyDao();
		// Returns the DAO's needsDownload result for this book id.
		return dao.needsDownload(bookid);
	}
	/*
	 * 判断是否有该词书的排序
	 */
	public boolean hasBookOrder(int bookid,int orderType){
		VocabularyDao dao = new VocabularyDao();
		// Returns the DAO's needsDownloadForOrder result for this book and order type.
		return dao.needsDownloadForOrder(bookid, orderType);
	}
	/*
	 * 获取学习目标
	 */
	public BookTargetModel getBookTarget(int bookId){
		VocabularyDao dao = new VocabularyDao();
		// Reads the book's target through a new VocabularyDao.
		return dao.getBookTarget(bookId);
	}

	/** The target categories and their word books (CategoryModel). */
	public void requestCategories(RequestCallback listener) {
		fetchSelectVocabulary(listener);
	}
}
