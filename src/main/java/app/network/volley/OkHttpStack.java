/*
 * Volley HurlStack whose connections are opened by an OkHttpClient and passed through
 * NBSOkHttpInstrumentation. The client is fixed at construction, and the no-argument constructor
 * makes a new default client.
 */
package app.network.volley;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttpInstrumentation;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An {@link com.android.volley.toolbox.HurlStack} which uses the supplied {@link OkHttpClient}
 * for network requests.
 */
@NBSInstrumented
public class OkHttpStack extends com.android.volley.toolbox.HurlStack {
    private final OkHttpClient client;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    public OkHttpStack(OkHttpClient client) {
        // Rejecting null here means createConnection never meets a null client.
        if (client == null) throw new NullPointerException("Client must not be null.");
        this.client = client;
    }

    @Override protected HttpURLConnection createConnection(URL url) throws IOException {

        // Volley then uses the returned HttpURLConnection as usual, while OkHttp does the
        // transport.
        return  NBSOkHttpInstrumentation.open(client.open(url));
    }

}
