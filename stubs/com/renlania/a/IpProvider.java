// Stand-in for the Koo live-classroom SDK's IpProvider (the proxy and media server lists, from the
// replacement server's lists, ordered fastest first by the speed testers); not served.
package com.renlania.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IpProvider {
    public static List<Map<String, String>> proxyList;
    public static List<Map<String, String>> mediaList;
    public static List<Map<String, String>> mediaServer;
    public static List<Map<String, String>> servers;
    public static List<Map<String, String>> fastestProxy;
    private static int nextServer;
    private static int nextMedia;

    private static Map<String, String> first(List<Map<String, String>> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static Map<String, String> getProxyInfo() { return first(proxyList); }
    public static Map<String, String> pickProxy() { return first(proxyList); }
    public static Map<String, String> getFastestProxy() { return first(fastestProxy); }
    public static Map<String, String> getMediaInfo() { return first(mediaList); }
    public static Map<String, String> getMediaServer() { return first(mediaServer); }
    public static Map<String, String> getServerAddress() { return first(mediaList != null ? mediaList : mediaServer); }

    /** The next of the big-class proxy servers, round robin. */
    public static synchronized Map<String, String> nextProxyServer() {
        if (servers == null || servers.isEmpty()) {
            return null;
        }
        return servers.get(nextServer++ % servers.size());
    }

    /** Another media server after a failure, round robin over the media list. */
    public static synchronized Map<String, String> fetchIps() {
        List<Map<String, String>> list = mediaList != null && !mediaList.isEmpty() ? mediaList : mediaServer;
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(++nextMedia % list.size());
    }

    public static synchronized void clear() {
        proxyList = null;
        mediaList = null;
        mediaServer = null;
        servers = null;
        fastestProxy = null;
        nextServer = 0;
        nextMedia = 0;
    }
}
