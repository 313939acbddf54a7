// Stand-in for the Koo SDK's obfuscated replay "laser pen" record (com.d.a); not served.
package com.d.a;

public class PenInfo {
    private final Object penData;

    public PenInfo(Object penData) { this.penData = penData; }

    public Object getPenData() { return penData; }
}
