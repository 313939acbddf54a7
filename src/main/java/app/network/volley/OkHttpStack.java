package app.network.volley;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttpInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An {@link com.android.volley.toolbox.i_2} which uses the supplied {@link c.h.a.j}
 * for network requests.
 */
@NBSInstrumented
public class OkHttpStack extends com.android.volley.toolbox.i_2 {
    private final c.h.a.j client;

    public OkHttpStack() {
        this(new c.h.a.j());
    }

    public OkHttpStack(c.h.a.j client) {
        // A null client is rejected here instead of failing at the first request.
        if (client == null) throw new NullPointerException("Client must not be null.");
        this.client = client;
    }

    @Override protected HttpURLConnection a(URL url) throws IOException {

        // Each returned connection comes from the client and passes through the instrumentation
        // wrapper first.
        return  NBSOkHttpInstrumentation.open(client.a(url));
    }

}
