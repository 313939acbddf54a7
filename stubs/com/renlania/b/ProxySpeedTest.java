// Stand-in for the Koo live-classroom SDK's ProxySpeedTest: the speed test of ServerSpeedTest, reporting
// "proxyTestOver"; not served.
package com.renlania.b;

public class ProxySpeedTest extends ServerSpeedTest {
    public ProxySpeedTest(CommandListener listener) {
        super(listener, "proxyTestOver");
    }
}
