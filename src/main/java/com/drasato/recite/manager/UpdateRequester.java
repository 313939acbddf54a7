/*
 * Lazily created singleton that forwards an SQL string and a callback to
 * DataVersionManager.getDataUpdate. Any exception is logged with its message and not thrown, so
 * callers get no exception.
 */
package com.drasato.recite.manager;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.service.DataVersionManager;

import com.drasato.recite.util.Logger;

public class UpdateRequester {

    public static UpdateRequester instance;

    private UpdateRequester() {
    }

    public static UpdateRequester getInstance() {
        if (instance == null) {
            instance = new UpdateRequester();
        }
        return instance;
    }

    public void sendCheckRequest(String sql, RequestCallback l) {
        try {
            DataVersionManager.getInstance().getDataUpdate(sql, l);
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage(), e);
        }
    }

}
