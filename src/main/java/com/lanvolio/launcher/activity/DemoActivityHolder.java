package com.lanvolio.launcher.activity;

/**
 * Holds a reference to its DemoActivity and nothing else.
 */
class DemoActivityHolder {

    final DemoActivity activity;

    DemoActivityHolder(DemoActivity activity) {
        this.activity = activity;
    }
}
