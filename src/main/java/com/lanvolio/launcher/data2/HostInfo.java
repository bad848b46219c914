/*
 * Pairs a host object with a name; the host type shares this class's simple name, so it is written
 * fully qualified.
 */
package com.lanvolio.launcher.data2;

public class HostInfo {

    public com.lanvolio.launcher.host.HostInfo host;
    public String hostName;

    public HostInfo(com.lanvolio.launcher.host.HostInfo host, String hostName) {
        this.host = host;
        this.hostName = hostName;
    }
}
