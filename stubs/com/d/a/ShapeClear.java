// Stand-in for the Koo SDK's obfuscated replay "clear shapes" record (com.d.a); not served.
package com.d.a;

import java.util.Map;

public class ShapeClear {
    private final Map<String, Object> params;

    public ShapeClear(Map<String, Object> params) { this.params = params; }

    public Map getParams() { return params; }
}
