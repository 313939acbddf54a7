package app.network.volley;

import c.b.a.q;

import com.android.volley.toolbox.o;

import java.util.HashMap;
import java.util.Map;

/**
 * A string request that carries both a header map and a parameter map.
 */
class StringRequestWithHeadersAndParams2 extends o {
    final VolleyManager factory;
    final HashMap headers;
    final Map params;
    StringRequestWithHeadersAndParams2(VolleyManager factory,
                                      int method,
                                      String url,
                                      q.b_2<String> listener,
                                      q.a_2 errorListener,
                                      HashMap headers,
                                      Map params) {
        super(method,url,listener,errorListener);
        this.factory = factory;
        // Both maps are stored by reference, so changes made before they are read reach the
        // request.
        this.headers = headers;
        this.params = params;
    }
    @Override
    public Map<String, String> a_6() throws c.b.a.a_2 {
       return headers;
    }

    @Override
    public Map<String, String> b_8() throws c.b.a.a_2 {
        // Returned as given, null included.
        return params;
    }
}
