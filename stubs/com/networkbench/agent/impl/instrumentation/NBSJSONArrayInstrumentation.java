// Stand-in for the networkbench (Tingyun) analytics SDK (not served on Maven Central): parses the JSONArray; nothing is measured.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class NBSJSONArrayInstrumentation {

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }
}
