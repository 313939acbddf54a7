/*
 * Volley string request that sends the map it is given as form-encoded body parameters and sets a
 * fixed pair of headers; no headers from the factory are added.
 */
package app.network.volley;

import com.drasato.recite.util.Logger;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FormRequest extends StringRequest {
    final VolleyManager factory;
    final Map params;
     FormRequest(VolleyManager factory,
                      int method,
                      String url,
                      Response.Listener<String> listener,
                      Response.ErrorListener errorListener,
                      Map params) {
        super(method,url,listener,errorListener);
        this.factory = factory;
        this.params = params;
    }
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        HashMap<String,String> headers = new HashMap<String, String>() ;
        // Every form request declares a URL-encoded UTF-8 body and asks for JSON back.
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        headers.put("Accept", "application/json");
        return headers;
    }
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        // Logs the dataParam entry; because of the cast, a non-null value there that is not a
        // String throws ClassCastException before the body is built.
        Logger.debug("=====map======="+(String) params.get("dataParam"));
        // The map object is returned as stored, so changes the caller makes after construction and
        // before sending reach the body.
        return params;
    }
}
