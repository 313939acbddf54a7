// Stand-in for a piece of ShareSDK's MobTools (com.mob.tools, not on Maven Central) that the kept files in
// src/main/java/com/mob/tools call under its shrunk name: a log output registered per tag.
package com.mob.tools.a;

public interface a_2 {
    void a(String tag, int priority, int type, String location, String message);
}
