/*
 * Pairs a MainActivity with a tag string.
 */
package com.lanvolio.launcher.activity;

class TagHolder {
    final MainActivity mainActivity;
    final String tag;

    TagHolder(MainActivity mainActivity, String tag) {
        this.mainActivity = mainActivity;
        this.tag = tag;
    }
}
