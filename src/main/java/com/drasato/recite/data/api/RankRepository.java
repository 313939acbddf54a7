/*
 * Requests the ranking list from the server for a user id and a list size. The reply is parsed as
 * RankModel and delivered to the caller's RequestCallback.
 */
package com.drasato.recite.data.api;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.models.model.RankModel;
import com.drasato.recite.net.NetRequestDispatcher;

import lib.common.base.util.ParamMap;

/**
 * The week's ranking from the server (USER_RANKLIST): the first size users and the asking user's own place.
 */
public class RankRepository {

    private static RankRepository instance;

    public static RankRepository getInstance() {
        if (instance == null) {
            instance = new RankRepository();
        }
        return instance;
    }

    public void loadRank(RequestCallback callback, int uid, int size) {
        ParamMap params = new ParamMap<>();
        // Numbers are sent as strings: uid 42 and size 20 become "42" and "20".
        params.put("uid", "" + uid);
        params.put("size", "" + size);
        try {
            NetRequestDispatcher.dispatchRequest(ApiEndpoint.USER_RANKLIST, params.getMap(), callback, RankModel.class);
        } catch (Exception e) {
            // A dispatch that throws is reported through the same callback, so callers need no try
            // block.
            callback.onError(e);
        }
    }
}
