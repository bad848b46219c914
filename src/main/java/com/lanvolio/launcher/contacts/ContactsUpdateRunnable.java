/*
 * Runs on the UI thread and applies a finished contact load to the observer's shared list and
 * adapter.
 */
package com.lanvolio.launcher.contacts;

import com.lanvolio.launcher.data2.ContactInfo;

import java.util.ArrayList;

class ContactsUpdateRunnable implements Runnable {


    final ArrayList<ContactInfo> contacts;


    final ContactsLoadRunnable loadRunnable;


    ContactsUpdateRunnable(ContactsLoadRunnable loadRunnable, ArrayList<ContactInfo> contacts) {
        this.loadRunnable = loadRunnable;
        this.contacts = contacts;
    }

    public void run() {
        // The busy flag is cleared only inside this check, so while the list or the adapter is
        // null it stays true and onChange starts no further loads.
        if (loadRunnable.observer.contactList != null && loadRunnable.observer.contactListAdapter != null) {
            loadRunnable.observer.isUpdatingContacts = false;
            // Clearing and refilling keeps the same list object that the adapter was built on, so
            // notifyDataSetChanged shows the new rows.
            loadRunnable.observer.contactList.clear();
            loadRunnable.observer.contactList.addAll(this.contacts);
            loadRunnable.observer.contactListAdapter.notifyDataSetChanged();

        }
    }
}
