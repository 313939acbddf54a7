// Stand-in for the Koo live-classroom SDK's server speed test (shared by ProxySpeedTester,
// MediaSpeedTester and ProxySpeedTest); not served. Times a TCP connect to each server of the list
// on a background thread, writes "averageSpeed" (ms) into each entry, orders the list fastest
// first, then reports `done` to the listener.
package com.renlania.b;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ServerSpeedTest {
    private final CommandListener listener;
    private final String done;
    private volatile boolean stopped;
    private Thread thread;

    ServerSpeedTest(CommandListener listener, String done) {
        this.listener = listener;
        this.done = done;
    }

    public void init() {
        stopped = false;
    }

    public void start(final List<Map<String, String>> servers) {
        thread = new Thread(new Runnable() {
            public void run() {
                if (servers != null) {
                    for (Map<String, String> s : servers) {
                        if (stopped) {
                            return;
                        }
                        s.put("averageSpeed", String.valueOf(connectTime(s)));
                    }
                    synchronized (servers) {
                        Collections.sort(servers, new Comparator<Map<String, String>>() {
                            public int compare(Map<String, String> a, Map<String, String> b) {
                                return Long.valueOf(a.get("averageSpeed")).compareTo(Long.valueOf(b.get("averageSpeed")));
                            }
                        });
                    }
                }
                if (!stopped) {
                    listener.execute(new Object[]{done});
                }
            }
        }, "SpeedTest");
        thread.start();
    }

    private static long connectTime(Map<String, String> s) {
        long t0 = System.currentTimeMillis();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(s.get("ip"), Integer.parseInt(s.get("port"))), 3000);
            return System.currentTimeMillis() - t0;
        } catch (Exception e) {
            return Long.MAX_VALUE / 2;
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
                // closing
            }
        }
    }

    public void stop() {
        stopped = true;
    }
}
