package com.lanvolio.launcher.network;

import java.util.List;

/**
 * Receives one answer per asked host, in the order the hosts were asked.
 */
public interface HostListCallback {
    /**
     * Called on the main thread from MobileNamesTask.onPostExecute.
     */
    void onReceiveResponse(List<String> allHostNames);
}
