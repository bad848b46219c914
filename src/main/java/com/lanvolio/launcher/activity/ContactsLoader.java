/*
 * Reads every contact off the UI thread, then hands the list to a ContactListUpdater through
 * runOnUiThread, because views may only be changed on the UI thread.
 */
package com.lanvolio.launcher.activity;

import java.util.ArrayList;

import com.lanvolio.launcher.util.LauncherUtils;

/***
 * Runnable class to load all contacts in background.
 */
class ContactsLoader implements Runnable {

    final MainActivity activity;

    ContactsLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList contacts=LauncherUtils.getAllContacts(activity);
        activity.runOnUiThread(new ContactListUpdater(this,contacts));
    }
}
