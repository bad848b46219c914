/*
 * Watches for content changes and reloads contacts when they occur. Each onChange starts a new
 * thread running ContactsLoadRunnable, unless isUpdatingContacts shows that a load is already
 * running. The loaded list is then copied on the UI thread into contactList, and the adapter is
 * notified. Both constructors take the list and the adapter from their caller, so the update
 * changes that shared list in place.
 */
package com.lanvolio.launcher.contacts;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.adapter.ContactAdapter;
import com.lanvolio.launcher.data2.ContactInfo;

import java.util.ArrayList;

public class ContactsObserver extends ContentObserver {

    ArrayList<ContactInfo> contactList;
    ContactAdapter contactListAdapter;

    Activity context;


    /**
     * The loader thread sets this to true, the UI-thread update sets it back to false, and
     * onChange reads it before starting a load.
     */
    boolean isUpdatingContacts = false;

    public ContactsObserver(Handler handler, MainActivity mainActivity) {
        super(handler);
        this.context = mainActivity;
        this.contactList = mainActivity.contactList;
        this.contactListAdapter = mainActivity.contactListAdapter;
    }

    public ArrayList<ContactInfo> getContacts() {
        return contactList;
    }

    public ContactsObserver(ArrayList<ContactInfo> contactList, ContactAdapter listAdapter, Handler handler, Activity activity) {
        super(handler);
        this.context = activity;
        this.contactList = contactList;
        this.contactListAdapter = listAdapter;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Changes this observer itself reports also lead to a reload.
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (!isUpdatingContacts) {
            new Thread(new ContactsLoadRunnable(this)).start();
        }
    }

    /**
     * This swaps the reference, so later reloads fill the new list and leave the old one alone.
     */
    public void setContacts(ArrayList<ContactInfo> contactList) {
        this.contactList = contactList;
    }


}
