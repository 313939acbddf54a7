/*
 * JSON object request that sends the given JSONObject as its body and sends the header map given
 * to its constructor. The parsed response goes to the listener and failures go to the error
 * listener.
 */
package app.network.volley;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class JsonRequestWithHeaders extends com.android.volley.toolbox.JsonObjectRequest {
    final VolleyManager factory;
    final HashMap headers;
    JsonRequestWithHeaders(VolleyManager factory,
                           int method,
                           String url,
                           JSONObject params,
                           Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener,
                           HashMap headers) {
        super(method,url,params,listener,errorListener);
        this.factory = factory;
        this.headers = headers;
    }
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
       // The same map instance is returned, so entries the caller adds after construction and
       // before sending are included.
       return headers;
    }
}
