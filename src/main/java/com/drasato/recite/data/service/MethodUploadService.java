package com.drasato.recite.data.service;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.models.vmodel.MethodListPack;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.utils.app.AppContextHolder;

import lib.common.base.util.ParamMap;

/**
 * Memory methods users send in (crowdsourcing): uploading one for a word (USER_UPDATE_MEMORY) and
 * listing the ones the user has sent (USER_GET_WORDMETHOD). A request that can't be sent is
 * reported to the callback's onError.
 */
public class MethodUploadService {

    private static MethodUploadService instance;

    public static MethodUploadService getInstance() {
        if (instance == null) {
            instance = new MethodUploadService();
        }
        return instance;
    }

    public void upload(String word, String content, RequestCallback callback) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("uid", AppContextHolder.getUserId() + "");
        paramMap.put("word", word);
        paramMap.put("content", content);
        try {
            NetRequestDispatcher.dispatchRequest(ApiEndpoint.USER_UPDATE_MEMORY, paramMap.getParams(), callback, BaseModel.class);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public void fetchMethods(RequestCallback callback) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("uid", AppContextHolder.getUserId() + "");
        try {
            NetRequestDispatcher.dispatchRequest(ApiEndpoint.USER_GET_WORDMETHOD, paramMap.getParams(), callback, MethodListPack.class);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
