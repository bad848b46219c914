/*
 * Runs on the UI thread to append a batch of loaded contacts to the activity's list, refresh its
 * adapter and hide the contacts progress bar.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;

import java.util.ArrayList;

/***
 * Runnable class to render contacts on UI thread.
 */
class ContactListUpdater implements Runnable {

    final ArrayList contacts;
    final ContactsLoader contactsLoader;

    ContactListUpdater(ContactsLoader contactsLoader, ArrayList contacts) {
        this.contactsLoader = contactsLoader;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        // The rows are added to the shared list before notifyDataSetChanged, so the adapter sees
        // them all in one refresh.
        contactsLoader.activity.contactList.addAll(contacts);
        contactsLoader.activity.contactListAdapter.notifyDataSetChanged();
        contactsLoader.activity.findViewById(R.id.progressbar_contacts).setVisibility(View.GONE);
    }
}
