package com.lanvolio.launcher.prefs;

import java.io.File;
import java.io.Serializable;

/**
 * Server preferences read by PrefsProvider.loadPrefs: the FTP root and whether the server is
 * announced on the network.
 */
public class PrefsBean implements Serializable {

    /**
     * Serializable so FtpServerService can receive the bean as an intent extra.
     */
    private final File startDir;
    private final boolean announce;

    public PrefsBean(File startDir, boolean announce) {
        this.startDir = startDir;
        this.announce = announce;
    }

    public File getStartDir() {
        return startDir;
    }

    public boolean isAnnounce() {
        return announce;
    }
}
