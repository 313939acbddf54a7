// Stand-in for the Koo live-classroom SDK's ProxyListParser: the replay proxy list, the same JSON
// list of {"ip","port"} as the live one; not served.
package com.h;

import com.helper.LoginUtils;

import java.util.ArrayList;
import java.util.Map;

public class ProxyListParser {
    public static ArrayList<Map<String, String>> parse(String text) {
        return LoginUtils.parseServerList(text);
    }
}
