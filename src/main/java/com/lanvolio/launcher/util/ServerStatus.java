/*
 * Holds public FTP and SSH flags; atLeastOneRunning reports whether either is true.
 */
package com.lanvolio.launcher.util;

public class ServerStatus {

    public boolean atLeastOneRunning() {
        return ftp || ssh;
    }

    public boolean ssh = false;
    public boolean ftp = false;
}
