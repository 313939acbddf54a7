package com.drasato.recite.network;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Sends one prepared Apache HTTP request (the file uploads build theirs as multipart posts) and
 * returns the reply body as text. The timeout, in milliseconds, applies to connecting and to
 * reading; failures are thrown to the caller.
 */
public class HttpExecutor {

    public static String execute(HttpUriRequest request, int timeout) throws Exception {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpParams params = client.getParams();
            HttpConnectionParams.setConnectionTimeout(params, timeout);
            HttpConnectionParams.setSoTimeout(params, timeout);
            HttpResponse response = client.execute(request);
            return response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
