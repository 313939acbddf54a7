/*
 * Holds one server time as a long, which ApiError.parse fills from the reply's data object.
 */
package api.response;

/**
 * 服务器时间
 */

public class ServerTimestamp {
    /**
     * 时间
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long serverTimestamp) {
        this.timestamp = serverTimestamp;
    }
}
