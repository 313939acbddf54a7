// Stand-in for Xiaomi push's MiPushMessage (push message entity; push service not rebuilt).
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no setters, so title and content stay null and extra stays empty.
 */
public class MiPushMessage {
    private String title;
    private String content;
    private Map<String, String> extra = new HashMap<String, String>();

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", content=" + content + ", extra=" + extra + "}";
    }
}
