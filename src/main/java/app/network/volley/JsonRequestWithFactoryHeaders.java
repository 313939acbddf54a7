package app.network.volley;

import c.b.a.q;

import java.util.Map;

import org.json.JSONObject;

/**
 * Headers come from the manager instead of from the constructor.
 */
class JsonRequestWithFactoryHeaders extends com.android.volley.toolbox.k {
	final VolleyManager factory;
	JsonRequestWithFactoryHeaders(VolleyManager factory,
                                  int method,
                                  String url,
                                  JSONObject params,
                                  q.b_2<JSONObject> listener,
                                  q.a_2 errorListener) {
		super(method,url,params,listener,errorListener);
		this.factory = factory;
	}
	@Override
	public Map<String, String> a_6() throws c.b.a.a_2 {
		// Read when headers are requested, not when the request was built, so it reflects whatever
		// pendingHeaders holds at that moment.
		return factory.pendingHeaders;
	}
}
