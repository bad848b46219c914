package com.lanvolio.launcher.host;

import android.os.AsyncTask;

/**
 * Base of a scan over an IPv4 range. Addresses are numbers, a.b.c.d = a<<24 | b<<16 | c<<8 | d;
 * ip is this device, start..end (both included) the range to scan.
 */
public abstract class DiscoveryTask extends AsyncTask<Void, HostInfo, Void> {
    protected long ip;
    protected long start;
    protected long end;

    /**
     * Call this before execute(); otherwise ip, start and end are all 0.
     */
    public void setNetwork(long ip, long start, long end) {
        this.ip = ip;
        this.start = start;
        this.end = end;
    }
}
