// Stand-in for the entry point of the renamed Testin A/B-test analytics SDK (cn.evrorio.analysis; analytics
// service, not rebuilt): init is a no-op.
package cn.evrorio.analysis;

import android.content.Context;

public class TestinApi {
    public static void init(Context context, String appKey) {
    }
}
