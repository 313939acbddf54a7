/*
 * Volley string request carrying its own header map and body parameters. Volley form-encodes the
 * map from getParams into the body for methods that send one, such as POST and PUT.
 */
package app.network.volley;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class StringRequestWithHeadersAndParams2 extends StringRequest {
    final VolleyManager factory;
    final HashMap headers;
    final Map params;
    StringRequestWithHeadersAndParams2(VolleyManager factory,
                                      int method,
                                      String url,
                                      Response.Listener<String> listener,
                                      Response.ErrorListener errorListener,
                                      HashMap headers,
                                      Map params) {
        super(method,url,listener,errorListener);
        this.factory = factory;
        this.headers = headers;
        this.params = params;
    }
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
       // The stored map instance is returned, so later additions before sending are included.
       return headers;
    }

    @Override
    public Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        // Returned as stored; a null or empty map gives the request no body.
        return params;
    }
}
