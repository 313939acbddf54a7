package app.network.volley;

import c.b.a.q;

import com.android.volley.toolbox.o;

import java.util.HashMap;
import java.util.Map;

/**
 * A string request that carries headers only and no parameter map.
 */
class StringRequestWithHeaders extends o {
    final VolleyManager factory;
    final HashMap headers;
    StringRequestWithHeaders(VolleyManager factory,
                                      int method,
                                      String url,
                                      q.b_2<String> listener,
                                      q.a_2 errorListener,
                                      HashMap headers) {
        super(method,url,listener,errorListener);
        this.factory = factory;
        // The map is stored by reference, so later changes show up in the request.
        this.headers = headers;
    }
    @Override
    public Map<String, String> a_6() throws c.b.a.a_2 {
       return headers;
    }

}
