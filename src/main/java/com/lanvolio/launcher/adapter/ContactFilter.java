/*
 * Filters the contact adapter by a case-insensitive substring of the contact name.
 * performFiltering builds a result from mOriginalContactList, and publishResults sets it as
 * mDisplayedValues and notifies the adapter. Filter runs the first step off the UI thread and the
 * second on it.
 */
package com.lanvolio.launcher.adapter;

import android.widget.Filter;

import com.lanvolio.launcher.data2.ContactInfo;

import java.util.ArrayList;

class ContactFilter extends Filter {
    final ContactAdapter adapter;

    ContactFilter(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<ContactInfo> FilteredArrayNames = new ArrayList<>();
        // If no full list was supplied, the current displayed list is copied once and used as the
        // source from then on.
        if (adapter.mOriginalContactList == null) {
            adapter.mOriginalContactList = new ArrayList<>(adapter.mDisplayedValues);
        }
        // A null or empty query returns the full list object itself, which restores every contact.
        if (constraint == null || constraint.length() == 0) {
            results.count = adapter.mOriginalContactList.size();
            results.values = adapter.mOriginalContactList;
        } else {
            // Both the query and the names are lowercased, so "AN" matches "Ann" and "Dan"; each
            // match is copied field by field into a new ContactInfo.
            constraint = constraint.toString().toLowerCase();
            for (int i = 0; i < adapter.mOriginalContactList.size(); i++) {
                if (adapter.mOriginalContactList.get(i).name.toLowerCase().contains(constraint.toString())) {
                    ContactInfo contactInfo = new ContactInfo();
                    contactInfo.id = adapter.mOriginalContactList.get(i).id;
                    contactInfo.name = adapter.mOriginalContactList.get(i).name;
                    contactInfo.mobile_number = adapter.mOriginalContactList.get(i).mobile_number;
                    contactInfo.photoURI = adapter.mOriginalContactList.get(i).photoURI;
                    FilteredArrayNames.add(contactInfo);
                }
            }
            results.count = FilteredArrayNames.size();
            results.values = FilteredArrayNames;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.mDisplayedValues = (ArrayList<ContactInfo>) results.values;
        adapter.notifyDataSetChanged();
    }
}
