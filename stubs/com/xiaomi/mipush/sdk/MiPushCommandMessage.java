// Stand-in for Xiaomi push's MiPushCommandMessage (push command result; push service not rebuilt).
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
    private String command;
    private long resultCode = -1;
    private String reason;

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }
}
