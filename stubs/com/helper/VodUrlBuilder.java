// Stand-in for the Koo live-classroom SDK's VodUrlBuilder (the replay media URL); not served.
package com.helper;

public class VodUrlBuilder {
    public static String build(String ip, int port, String mediaId, String mediaIndex, String channel, int startTime) {
        return "rtmp://" + ip + ":" + port + "/vod/" + channel + "?start=" + startTime;
    }
}
