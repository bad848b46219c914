/*
 * A background job that loads all contacts and posts them to the UI thread, where
 * ContactsUpdateRunnable applies them.
 */
package com.lanvolio.launcher.contacts;

import com.lanvolio.launcher.data2.ContactInfo;
import com.lanvolio.launcher.util.LauncherUtils;

import java.util.ArrayList;

class ContactsLoadRunnable implements Runnable {

    final ContactsObserver observer;


    ContactsLoadRunnable(ContactsObserver observer) {
        this.observer = observer;
    }

    public void run() {
        // This is set before the slow read, so onChange starts no second loader while this one
        // runs.
        observer.isUpdatingContacts = true;
        ArrayList<ContactInfo> contacts = LauncherUtils.getAllContacts(observer.context);
        observer.context.runOnUiThread(new ContactsUpdateRunnable(this, contacts));

    }
}
