/*
 * Requests a vocabulary list by extract code through NetRequestDispatcher.requestV2 from one of
 * two endpoints, and parses the reply as VocabularyListModel. Unlike the other service classes,
 * these methods declare no exceptions: anything thrown while building or dispatching the request
 * is logged and swallowed.
 */
package com.drasato.recite.service;

import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.net.NetRequestDispatcher;

import com.drasato.recite.util.Logger;
import lib.common.base.util.ParamMap;

import java.util.HashMap;

public class VocabularyFetcher {

    public static VocabularyFetcher getInstance() {
        return InstanceHolder.instance;
    }

    public void fetchVocabularyByCode(RequestCallback listener, String extractCode) {
        try {
            ApiEndpoint endpoint = ApiEndpoint.VOCABULARY_FETCH_CODE;
            ParamMap<String, String> paramMap = new ParamMap<>();
            paramMap.put("extractCode", extractCode);
            HashMap<String, String> params = paramMap.toMap();
            NetRequestDispatcher.requestV2(endpoint, params, listener, VocabularyListModel.class);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Identical to fetchVocabularyByCode apart from the endpoint.
     */
    public void fetchDayuVocabularyByCode(RequestCallback listener, String extractCode) {
        try {
            ApiEndpoint endpoint = ApiEndpoint.DAYU_VOCABULARY_FETCH_CODE;
            ParamMap<String, String> paramMap = new ParamMap<>();
            paramMap.put("extractCode", extractCode);
            HashMap<String, String> params = paramMap.toMap();
            NetRequestDispatcher.requestV2(endpoint, params, listener, VocabularyListModel.class);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * The JVM creates the instance when this holder class is first initialized, which happens on
     * the first getInstance call.
     */
    static class InstanceHolder {
        static VocabularyFetcher instance = new VocabularyFetcher();
    }
}
