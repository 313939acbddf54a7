// Stand-in for a piece of ShareSDK's MobTools (com.mob.tools, not on Maven Central) that the kept files in
// src/main/java/com/mob/tools call under its shrunk name: the tools' own logger. No log output is
// registered in this build, so messages are dropped (as com.mob.tools.a.b_2 does for a tag without one).
package com.mob.tools;

public class b_2 {
    private static final b_2 logger = new b_2();

    public static b_2 a_5() {
        return logger;
    }

    /** error */
    public int a(Throwable t) {
        return 0;
    }

    /** debug */
    public int a(Object format, Object... args) {
        return 0;
    }

    /** info */
    public int b(Object format, Object... args) {
        return 0;
    }
}
