package app.network.volley;

import c.b.a.q;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the JSON body with the header map supplied at construction.
 */
class JsonRequestWithHeaders5 extends com.android.volley.toolbox.k {
	final VolleyManager factory;
	final HashMap headers;
	JsonRequestWithHeaders5(VolleyManager factory,
                            int method,
                            String url,
                            JSONObject params,
                            q.b_2<JSONObject> listener,
                            q.a_2 errorListener,
                            HashMap headers) {
		super(method,url,params,listener,errorListener);
		this.factory = factory;
		// The map is stored by reference, so later changes show up in the request.
		this.headers = headers;
	}
	@Override
	public Map<String, String> a_6() throws c.b.a.a_2 {
		return headers;
	}
}
