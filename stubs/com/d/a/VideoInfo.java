// Stand-in for the Koo SDK's obfuscated replay "media" record (com.d.a); not served. Times are the
// server's millisecond strings.
package com.d.a;

import java.util.Map;

public class VideoInfo {
    private final Map<String, Object> m;

    public VideoInfo(Map<String, Object> m) { this.m = m; }

    private String s(String k, String def) {
        Object v = m.get(k);
        return v == null ? def : String.valueOf(v);
    }

    public int getType() {
        try {
            return Integer.parseInt(s("type", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getBeginTime() { return s("beginTime", "0"); }
    public String getStartTime() { return s("startTime", "0"); }
    public String getTotalTime() { return s("totalTime", "0"); }
    public String getTitle() { return s("title", ""); }
    public String getUrl() { return s("url", ""); }
}
