/*
 * Volley string request that hands the raw response body to the listener and sends the header map
 * given at construction.
 */
package app.network.volley;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class StringRequestWithHeaders extends StringRequest {
    final VolleyManager factory;
    final HashMap headers;
    StringRequestWithHeaders(VolleyManager factory,
                                      int method,
                                      String url,
                                      Response.Listener<String> listener,
                                      Response.ErrorListener errorListener,
                                      HashMap headers) {
        super(method,url,listener,errorListener);
        this.factory = factory;
        this.headers = headers;
    }
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
       // The stored map instance is returned, so entries added after construction and before
       // sending are included.
       return headers;
    }

}
