// Stand-in for the Koo live-classroom SDK's ProxySpeedTester: the speed test of ServerSpeedTest, reporting
// "proxyTestOver"; not served.
package com.renlania.b;

public class ProxySpeedTester extends ServerSpeedTest {
    public ProxySpeedTester(CommandListener listener) {
        super(listener, "proxyTestOver");
    }
}
