/*
 * Request lifecycle hooks: start, finish, a single or list result, an error and raw JSON. Only
 * onSuccess may throw.
 */
package com.drasato.recite.login2;

import java.io.Serializable;
import java.util.List;

public interface RequestCallback {

    void onFinish();

    void onStart2();

    void onSuccess(Serializable serializable) throws Exception;

    void onListSuccess(List<Serializable> datalist);

    void onError(Exception error);

    void onJson(String json);

}
