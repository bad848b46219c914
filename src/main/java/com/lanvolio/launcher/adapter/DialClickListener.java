/*
 * Opens the phone dialer with the contact's number filled in when a contact row is tapped;
 * ACTION_DIAL only fills in the number and does not place the call.
 */
package com.lanvolio.launcher.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanvolio.launcher.data2.ContactInfo;

class DialClickListener implements View.OnClickListener {
    final ContactInfo contacts;
    final ContactAdapter adapter;

    DialClickListener(ContactAdapter adapter, ContactInfo contacts) {
        this.adapter = adapter;
        this.contacts = contacts;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + contacts.mobile_number));
            adapter.mContext.startActivity(intent);
        } catch (Exception e) {
            // Reached when startActivity throws, for example when no installed app handles the
            // dial intent.
            Toast.makeText(adapter.mContext, "Dialer app not found", Toast.LENGTH_LONG).show();
        }
    }
}
