/*
 * Sends exam-related network requests through NetRequestDispatcher: fetching exam tags, sending a
 * chosen tag id, and submitting an assessment's answers. Each call builds a ParamMap and hands
 * four things to the dispatcher: the endpoint, the built params, the caller's RequestCallback and
 * a response model class. Any exception raised while doing so is logged rather than rethrown. The
 * only shared state is the lazily created instance.
 */
package com.drasato.recite.manager;

import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.EvaluateQuestion;
import com.drasato.recite.models.model.ExamResultModel;
import com.drasato.recite.models.model.ExamTag;
import com.drasato.recite.net.NetRequestDispatcher;

import com.drasato.recite.util.Logger;
import lib.common.base.util.ParamMap;

public class ExamFacade {
	
	private static ExamFacade instance;

	public static ExamFacade getInstance() {

		if (instance == null) {
			instance = new ExamFacade();
		}
		return instance;
	}
	
	public void loadExamTags(RequestCallback listener){
		try {
			ParamMap<String, String> params=new ParamMap<String, String>();
			NetRequestDispatcher.dispatchRequest(ApiEndpoint.EXAM_TAG, params.build(), listener, ExamTag.class);
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	public void uploadExamTag(int id,RequestCallback listener){
		try {
			ParamMap<String, String> params=new ParamMap<String, String>();
			// The int id is sent as its decimal string, for example 42 becomes "42".
			params.put("tagId", id+"");
			NetRequestDispatcher.dispatchRequest(ApiEndpoint.EXAM_TAG_UPLOAD, params.build(), listener, EvaluateQuestion.class);
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	public void submitExamLevel(int assessmentId, String score,RequestCallback listener){
		try {
			ParamMap<String, String> params=new ParamMap<String, String>();
			params.put("assessmentId", assessmentId+"");
			// The score argument travels under the key "Answers".
			params.put("Answers", score);
			NetRequestDispatcher.dispatchRequest(ApiEndpoint.EXAM_LEVEL, params.build(), listener, ExamResultModel.class);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Both wrappers only forward to the methods above, so they send the same requests.
	 */
	public void uploadExamTags(RequestCallback listener) {
		loadExamTags(listener);
	}

	public void uploadExamTagById(int id, RequestCallback listener) {
		uploadExamTag(id, listener);
	}
}
