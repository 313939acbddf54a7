// Stand-in for the Koo live-classroom SDK's StreamSource (one media line: host, port, rtmp URL);
// not served. Written from its callers in org/libsdl and com/renlania.
package com.lanmelia.stream;

public class StreamSource {
    private final String host;
    private final int port;
    private final int lineIndex;

    public StreamSource(String host, int port, int lineIndex) {
        this.host = host;
        this.port = port;
        this.lineIndex = lineIndex;
    }

    public String getHost() { return host; }
    public int getPort() { return port; }
    public int getLineIndex() { return lineIndex; }
    public String getUrl() { return "rtmp://" + host + ":" + port + "/live"; }
}
