// Stand-in for the Koo live-classroom SDK's ComponentManager (the media lines the classroom pulls
// from, from the media list the replacement server serves); not served. Written from its callers in
// org/libsdl, com/renlania and com/widget.
package com.lanmelia.stream;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComponentManager {
    private static ComponentManager instance;
    private final List<StreamSource> sources = new ArrayList<StreamSource>();
    private int current;

    public static synchronized ComponentManager getInstance() {
        if (instance == null) {
            instance = new ComponentManager();
        }
        return instance;
    }

    public synchronized void setServers(List<Map<String, String>> servers) {
        sources.clear();
        current = 0;
        if (servers == null) {
            return;
        }
        for (Map<String, String> s : servers) {
            int port;
            try {
                port = Integer.parseInt(String.valueOf(s.get("port")));
            } catch (NumberFormatException e) {
                port = 1935;
            }
            sources.add(new StreamSource(s.get("ip"), port, sources.size()));
        }
    }

    public void setServer(List<Map<String, String>> servers) {
        setServers(servers);
    }

    public void init(Context context) {
        current = 0;
    }

    public synchronized int getCount() {
        return sources.size();
    }

    public synchronized void switchNext() {
        if (!sources.isEmpty()) {
            current = (current + 1) % sources.size();
        }
    }

    public synchronized StreamSource getCurrentSource() {
        return sources.isEmpty() ? new StreamSource("127.0.0.1", 1935, 0) : sources.get(current);
    }

    public synchronized StreamSource getStreamSource() {
        return sources.isEmpty() ? null : sources.get(current);
    }

    /** "线路N：" before a line-switch toast. */
    public String getPrefix() {
        return "线路" + (current + 1) + "：";
    }

    public String getTipPrefix() {
        return getPrefix();
    }
}
