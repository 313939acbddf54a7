package app.network.volley;

import app.core.base.util.Logger;

import c.b.a.q;

import com.android.volley.toolbox.o;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends params as a form body. The headers are fixed and ignore anything the caller supplies.
 */
class FormRequest extends o {
    final VolleyManager factory;
    final Map params;
     FormRequest(VolleyManager factory,
                      int method,
                      String url,
                      q.b_2<String> listener,
                      q.a_2 errorListener,
                      Map params) {
        super(method,url,listener,errorListener);
        this.factory = factory;
        this.params = params;
    }
    @Override
    public Map<String, String> a_6() throws c.b.a.a_2 {
        // A new map is built on each call, so callers can change it without affecting later
        // requests.
        HashMap<String,String> headers = new HashMap<String, String>() ;
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        headers.put("Accept", "application/json");
        return headers;
    }
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, String> b_8() throws c.b.a.a_2 {
        // params must not be null. A non-String "dataParam" value throws ClassCastException, and a
        // missing one logs "null".
        Logger.log("=====map======="+(String) params.get("dataParam"));
        return params;
    }
}
