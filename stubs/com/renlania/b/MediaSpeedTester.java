// Stand-in for the Koo live-classroom SDK's MediaSpeedTester: the speed test of ServerSpeedTest, reporting
// "mediaTestOver"; not served.
package com.renlania.b;

public class MediaSpeedTester extends ServerSpeedTest {
    public MediaSpeedTester(CommandListener listener) {
        super(listener, "mediaTestOver");
    }
}
