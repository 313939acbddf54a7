// Stand-in for the obfuscated Red5-style RTMPT client (org.c.c.b.a.k) of the Koo live-classroom
// SDK. The live signalling server is not rebuilt: connecting reports "connect" to the listener, and
// the entry calls get the answers a class server sends (the names the client's ClassConfig.methodMap
// maps): GetFlexVerRq -> GetFlexVerRs, UserRq -> UserRs [user id, ip], UserEnterRq -> EnableEnter
// {ClassMode 1 (class on, no teacher yet), classMediaType 1 (board + teacher info)}; other invokes
// (heartbeat, chat, documents ...) get no answer. Written from the callers in com/renlania/rtmptclient.
package org.c.c.b.a;

import org.c.c.c.d;
import org.c.c.c.e;

import java.util.HashMap;
import java.util.Map;

public class k {
    private volatile boolean connected;
    private volatile e listener;
    private static int users;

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
        this.listener = listener;
        new Thread(new Runnable() {
            public void run() {
                if (connected) {
                    listener.resultReceived(new d("connect", null));
                }
            }
        }, "RTMPT").start();
    }

    /** Invoke a server method: the entry calls are answered on the client's own thread, the rest get none. */
    public void a(String method, Object[] params, e callback) {
        Object[] answer = null;
        String name = null;
        if ("GetFlexVerRq".equals(method)) {
            name = "GetFlexVerRs";
            answer = new Object[]{"2016083001"};
        } else if ("UserRq".equals(method)) {
            synchronized (k.class) {
                users++;
                answer = new Object[]{String.valueOf(users), "127.0.0.1"};
            }
            name = "UserRs";
        } else if ("UserEnterRq".equals(method)) {
            Map<String, Object> room = new HashMap<String, Object>();
            room.put("ClassMode", "1");
            room.put("classMediaType", "1");
            name = "EnableEnter";
            answer = new Object[]{room};
        }
        if (name == null) {
            return;
        }
        final d result = new d(name, answer);
        new Thread(new Runnable() {
            public void run() {
                e l = listener;
                if (connected && l != null) {
                    l.resultReceived(result);
                }
            }
        }, "RTMPT").start();
    }

    /** Disconnect. */
    public void a_6() {
        connected = false;
    }
}
