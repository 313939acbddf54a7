/*
 * JSON object request whose headers are read from VolleyManager's pendingHeaders field when Volley
 * asks for them, not when the request is built.
 */
package app.network.volley;

import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

class JsonRequestWithFactoryHeaders extends com.android.volley.toolbox.JsonObjectRequest {
	final VolleyManager factory;
	JsonRequestWithFactoryHeaders(VolleyManager factory,
                                  int method,
                                  String url,
                                  JSONObject params,
                                  Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
		super(method,url,params,listener,errorListener);
		this.factory = factory;
	}
	@Override
	public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
		// Returns the factory's own map, so changes made to pendingHeaders before dispatch affect
		// this request.
		return factory.pendingHeaders;
	}
}
