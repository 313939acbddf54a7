/*
 * Wraps three requests for vocabulary book lists and user delivery addresses. All of them go
 * through NetRequestDispatcher.requestH5Server rather than the dispatchRequest used by the other
 * service classes. Each method builds a ParamMap, converts it to a HashMap and names the pack
 * class the reply is parsed into; exceptions propagate to the caller.
 */
package com.drasato.recite.service;

import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.payModel.AddressPack;
import com.drasato.recite.models.payModel.BasePack;
import com.drasato.recite.models.payModel.BookListPack;
import com.drasato.recite.net.NetRequestDispatcher;

import lib.common.base.util.ParamMap;

import java.util.HashMap;

public class UserAddressApi {
    private static UserAddressApi instance;

    public static UserAddressApi getInstance() {
        if (instance == null) {
            instance = new UserAddressApi();
        }
        return instance;
    }

    /**
     * uid and activityID are made text by concatenation, so a null is sent as "null"; the reply is
     * parsed as BookListPack.
     */
    public void fetchVocabularyList(RequestCallback listener, String uid, String activityID) throws Exception {

        ApiEndpoint endpoint = ApiEndpoint.GET_VOCABULARY_LIST;
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("uid", "" + uid);
        paramMap.put("activityID", "" + activityID);
        HashMap<String, String> params = paramMap.toMap();
        NetRequestDispatcher.requestH5Server(endpoint, params, listener, BookListPack.class);
    }

    /**
     * Only uid is converted by concatenation; the address fields and type are passed as given, and
     * the reply is parsed as the generic BasePack.
     */
    public void updateUserAddress(RequestCallback listener, String uid, String receiver, String phoneNumber, String province,
                                  String city, String county, String detailedAddress, String type) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.UPDATE_USER_ADDRESS;
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("uid", "" + uid);
        paramMap.put("receiver", receiver);
        paramMap.put("phoneNumber", phoneNumber);
        paramMap.put("province", province);
        paramMap.put("city", city);
        paramMap.put("county", county);
        paramMap.put("detailedAddress", detailedAddress);
        paramMap.put("type", type);
        HashMap<String, String> params = paramMap.toMap();
        NetRequestDispatcher.requestH5Server(endpoint, params, listener, BasePack.class);
    }

    /**
     * The reply is parsed as AddressPack.
     */
    public void fetchUserAddress(RequestCallback listener, String uid) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.GET_USER_ADDRESS;
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("uid", "" + uid);
        HashMap<String, String> params = paramMap.toMap();
        NetRequestDispatcher.requestH5Server(endpoint, params, listener, AddressPack.class);
    }
}
