// Stand-in for the obfuscated RTMPT client's result callback (org.c.c.c.e, a Red5-style
// IPendingServiceCallback) in the Koo live-classroom SDK; not served (org.red5:red5-client has other
// names and a server-side stack, and the live signalling server is not rebuilt).
package org.c.c.c;

public interface e {
    void resultReceived(d result);
}
