/*
 * Estimates the server's current time. It stores a server timestamp together with the local time
 * it arrived, then adds the local time that has passed since.
 */
package com.drasato.recite.dbsync;

public class ServerClock {

    private long serverTimeMillis;
    private long syncedAtMillis;
    public static ServerClock instance;

    public static ServerClock getInstance() {
        if (instance == null) {
            instance = new ServerClock();
        }
        return instance;
    }

    private ServerClock() {
    }

    public void setServerTime(long serverTime) {
        this.serverTimeMillis = serverTime;
        this.syncedAtMillis = System.currentTimeMillis();
    }

    public long getServerTime() {
        // E.g. a server time of 1,000,000 set at local time 500 and read at local time 800 gives
        // 1,000,300; before any setServerTime, both fields are 0 and this returns the local clock.
        return serverTimeMillis + (System.currentTimeMillis() - syncedAtMillis);
    }
}
