/*
 * Reports a hit on an operations item to the server, sending the item's id as "operationsId". The
 * request goes through NetRequestDispatcher.requestV2 with a private callback that only logs when
 * JSON arrives, so callers get no result back.
 */
package com.drasato.recite.service;

import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.util.Logger;
import lib.common.base.util.ParamMap;

public class OperationsManager {

    static class SingletonHolder {
        static OperationsManager instance = new OperationsManager();
    }

    public static OperationsManager getInstance() {
        return OperationsManager.SingletonHolder.instance;
    }

    public void reportOperationsHit(String operationId) throws Exception{
        ApiEndpoint apiEndpoint = ApiEndpoint.OPERATIONSHITS;
        ParamMap<String, String> keyValue = new ParamMap<String, String>();
        //请求参数
        keyValue.put("operationsId", operationId);
        // A new callback is created per call; BaseModel.class is passed as the response type,
        // though the callback never reads a model.
        NetRequestDispatcher.requestV2(apiEndpoint, keyValue.getMap(), new OperationsCallback(), BaseModel.class);
    }

    /**
     * Every callback is empty except onJson, which logs a fixed message, so errors are dropped.
     */
    private class OperationsCallback implements RequestCallback{

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(Serializable model) {

        }

        @Override
        public void onListSuccess(List<Serializable> models) {

        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onJson(String json) {
            Logger.debug("OperationsCallBack");
        }

        @Override
        public void onStart2() {

        }
}

}
