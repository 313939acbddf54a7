// Stand-in for the 17kouyu (SkEgn) speech-scoring SDK's native bridge com.tt.SkEgn: the scoring engine is an
// outside cloud service, so no engine can be created here (skegn_new answers 0, skegn_start answers -1).
package com.tt;

import android.content.Context;

public class SkEgn {

    public static final int SKEGN_MESSAGE_TYPE_JSON = 1;

    public interface skegn_callback {
        int run(byte[] userdata, int type, byte[] data, int data_len);
    }

    /** No engine: scoring is not available. */
    public static long skegn_new(String cfg, Context context) {
        return 0;
    }

    public static int skegn_delete(long engine) {
        return 0;
    }

    /** Refuses to start: scoring is not available. */
    public static int skegn_start(long engine, String params, byte[] id, skegn_callback callback, Context context) {
        return -1;
    }

    public static int skegn_feed(long engine, byte[] data, int len) {
        return -1;
    }

    public static int skegn_stop(long engine) {
        return -1;
    }
}
