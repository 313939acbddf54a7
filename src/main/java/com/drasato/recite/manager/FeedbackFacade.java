/*
 * Forwards feedback actions to FeedbackManager: submitFeedback asks for the feedback list, and the
 * other two send general or per-word feedback with the caller's RequestCallback. Exceptions thrown
 * by FeedbackManager stay inside these methods, and only the word-feedback path logs one, at debug
 * level.
 */
package com.drasato.recite.manager;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.service.FeedbackManager;

import com.drasato.recite.util.Logger;

public class FeedbackFacade {

	public static FeedbackFacade instance = null;

	private FeedbackFacade() {
	}

	public static FeedbackFacade getInstance() {
		if (instance == null) {
			instance = new FeedbackFacade();
		}
		return instance;
	}

	public void submitFeedback(RequestCallback listener) {

		// Any exception is dropped here without logging, so the caller sees no error.
		try {
            FeedbackManager.getInstance().fetchFeedbackList(listener);
		} catch (Exception e) {
		}
	}
	
	public void submitFeedbackContent(RequestCallback listener,String content,String contact) {

		try {
            FeedbackManager.getInstance().submitUserFeedback(listener,content,contact);
		} catch (Exception e) {
		}
	}

	public void submitWordFeedback(RequestCallback listener, int wordId, String wordName,
			int feedbackTypeId, String feedbackValue, String feedbackMark) {
		
		try {
            FeedbackManager.getInstance().submitWordFeedback(listener, wordId, wordName, feedbackTypeId,
					feedbackValue, feedbackMark);
		} catch (Exception e) {
			Logger.debug("wordContentFeedback:", e);
		}

	}

}
