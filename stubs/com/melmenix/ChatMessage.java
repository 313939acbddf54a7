// Stand-in for the Koo live-classroom SDK's ChatMessage (one chat line); not served. Written from
// its callers in com/widget. Role 1 and 2 are the teacher and the assistant, -1 the user himself.
package com.melmenix;

public class ChatMessage {
    private final String name;
    private final String content;
    private final int role;
    private final int vipLevel;
    private final String time;

    public ChatMessage(String name, String content, int role, int vipLevel, String time) {
        this.name = name;
        this.content = content;
        this.role = role;
        this.vipLevel = vipLevel;
        this.time = time == null ? "" : time;
    }

    public String getName() { return name; }
    public String getUserName() { return name; }
    public String getContent() { return content; }
    public String getText() { return content; }
    public int getRole() { return role; }
    public int getSender() { return role; }
    public int getVipLevel() { return vipLevel; }
    public String getTime() { return time; }

    /** A plain text line (no face picture or gift code), which may fly as a barrage. */
    public boolean isTextMessage() {
        return content != null && !content.contains("<KOOPICTAG>");
    }

    public boolean isBarrage() {
        return isTextMessage();
    }
}
