// Stand-in for the Koo live-classroom SDK's CommandListener: how the speed testers report
// ("proxyTestOver", "mediaTestOver"); not served.
package com.renlania.b;

public interface CommandListener {
    void execute(Object[] args);
}
