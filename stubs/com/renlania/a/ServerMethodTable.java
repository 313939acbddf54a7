// Stand-in for the Koo live-classroom SDK's ServerMethodTable (the big-class client's server-invoke
// table, filled by LiveVerRtmptHandlerServer); not served.
package com.renlania.a;

import java.util.HashMap;
import java.util.Map;

public class ServerMethodTable {
    public static Map<String, String> methods = new HashMap<String, String>();
}
