// Stand-in for the obfuscated Red5-style RTMPT client (org.c.c.b.a.k) of the Koo live-classroom
// SDK. The live signalling server is not rebuilt, so there is nothing to talk to: connecting reports
// "connect" to the listener (the classroom then opens its panels and asks for the class), and
// invokes and their answers go nowhere. Written from the callers in com/renlania/rtmptclient.
package org.c.c.b.a;

import org.c.c.c.d;
import org.c.c.c.e;

import java.util.HashMap;
import java.util.Map;

public class k {
    private volatile boolean connected;

    /** Default connection parameters for host:port/app. */
    public Map<String, Object> a(String host, int port, String app, Object param) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("app", app);
        m.put("tcUrl", "rtmpt://" + host + ":" + port + "/" + app);
        m.put("objectEncoding", 3);
        m.put("param", param);
        return m;
    }

    /** Whether to use a service provider for server calls; nothing calls back here. */
    public void a(boolean serviceProvider) {
    }

    /** Connect, then tell the listener on the client's own thread. */
    public void a(String host, int port, Map<String, Object> params, final e listener, Object[] args) {
        connected = true;
        new Thread(new Runnable() {
            public void run() {
                if (connected) {
                    listener.resultReceived(new d("connect", null));
                }
            }
        }, "RTMPT").start();
    }

    /** Invoke a server method: there is no server, so no answer comes. */
    public void a(String method, Object[] params, e callback) {
    }

    /** Disconnect. */
    public void a_6() {
        connected = false;
    }
}
