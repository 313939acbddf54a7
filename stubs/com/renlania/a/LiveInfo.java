// Stand-in for the Koo live-classroom SDK's LiveInfo (the replay's room info; only declared by
// PlayBackRtmptclient); not served.
package com.renlania.a;

public class LiveInfo {
}
