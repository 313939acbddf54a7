// Stand-in for a piece of ShareSDK's MobTools (com.mob.tools, not on Maven Central) that the kept files in
// src/main/java/com/mob/tools call under its shrunk name: turns a map into JSON text.
package com.mob.tools.c;

import org.json.JSONObject;

import java.util.HashMap;

public class d_2 {
    public String a_6(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
