/*
 * Sends feedback calls through NetRequestDispatcher. Each builds a ParamMap of string fields for
 * an ApiEndpoint and passes the caller's RequestCallback with the class the response is parsed
 * into. send wraps submitUserFeedback so that any exception thrown while building or dispatching
 * reaches listener.onError; the other methods let exceptions reach the caller.
 */
package com.drasato.recite.service;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.models.model.FeedBack;
import com.drasato.recite.net.NetRequestDispatcher;

import lib.common.base.util.ParamMap;

public class FeedbackManager {
    private static FeedbackManager instance;

    public static FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    /** 意见反馈: submitUserFeedback, with a failure handed to the listener. */
    public void send(RequestCallback listener, String content, String contactInfo) {
        try {
            submitUserFeedback(listener, content, contactInfo);
        } catch (Exception e) {
            // The listener must not be null, since it also receives the failure.
            listener.onError(e);
        }
    }

    /** 意见反馈: the user's feedback list (fetchFeedbackList). */
    public void loadFeedbacks(RequestCallback listener) throws Exception {
        // Unlike send, exceptions from fetchFeedbackList propagate to the caller.
        fetchFeedbackList(listener);
    }

    public void submitUserFeedback(RequestCallback listener, String content, String contactInfo) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.user_feedback_create;
        ParamMap map = new ParamMap();
        map.add("content", content);
        map.add("contactInfo", contactInfo);
        // The response is parsed as FeedBack.
        NetRequestDispatcher.dispatchRequest(endpoint, map.toMap(), listener, FeedBack.class);
    }

    /**
     * 获取用户反馈列表
     *
     * @param listener 回调函数
     * @throws Exception
     */
    public void fetchFeedbackList(RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.user_feedback_list;
        ParamMap map = new ParamMap();
        // The list request carries no parameters, so the map stays empty.
        NetRequestDispatcher.dispatchRequest(endpoint, map.toMap(), listener, FeedBack.class);
    }

    /**
     * 提交词条反馈
     */

    public void submitWordFeedback(RequestCallback listener,int wordId,String feedBackWord,int vocabularyId,String feedBackOptions,String description) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.WORD_FEEDBACK;
        ParamMap map = new ParamMap();
        // Ids are sent as decimal strings: a word id of 42 becomes "42".
        map.add("wordId",String.valueOf(wordId));
        map.add("feedBackWord",feedBackWord);
        map.add("vocabularyId",String.valueOf(vocabularyId));
        map.add("feedBackOptions",feedBackOptions);
        map.add("description",description);
        // The response is parsed as BaseModel, not FeedBack as in the other two requests.
        NetRequestDispatcher.dispatchRequest(endpoint,map.toMap(),listener, BaseModel.class);
    }

}
