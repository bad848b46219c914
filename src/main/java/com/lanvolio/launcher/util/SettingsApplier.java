package com.lanvolio.launcher.util;

/**
 * Called once by MainActivityInitializer after the widgets are set up. It takes no argument and
 * the code gives it no state, so there is nothing for it to apply.
 */
public class SettingsApplier {

    /**
     * Does nothing, so calling it again or in any order changes nothing.
     */
    public static void apply() {
    }
}
