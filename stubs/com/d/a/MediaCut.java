// Stand-in for the Koo SDK's obfuscated replay cut (com.d.a): a span of the recording skipped in
// replay, in ms; not served.
package com.d.a;

public class MediaCut {
    private final long start;
    private final long end;

    public MediaCut(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() { return start; }
    public long getEnd() { return end; }
}
