// Stand-in for the Koo live-classroom SDK's ServerAddressHolder (the addresses in use, for the
// connection-info reply); not served.
package com.renlania.a;

public class ServerAddressHolder {
    private static ServerAddressHolder instance;
    private String proxyAddress;
    private String mediaAddress;
    private String localIp;
    private String speedInfo;

    public static synchronized ServerAddressHolder getInstance() {
        if (instance == null) {
            instance = new ServerAddressHolder();
        }
        return instance;
    }

    public String getProxyAddress() { return proxyAddress; }
    public void setProxyAddress(String a) { proxyAddress = a; }
    public String getMediaAddress() { return mediaAddress; }
    public void setMediaAddress(String a) { mediaAddress = a; }
    public String getLocalIp() { return localIp; }
    public void setLocalIp(String ip) { localIp = ip; }
    public String getSpeedInfo() { return speedInfo; }
    public void setSpeedInfo(String info) { speedInfo = info; }
}
