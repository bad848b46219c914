/*
 * Sends every change in the contact search text, including an empty string, to the contact
 * adapter's Filter; Filter.filter does its work asynchronously and publishes the results to the
 * adapter.
 */
package com.lanvolio.launcher.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ContactSearchWatcher implements TextWatcher {
    final MainActivity mainActivity;

    ContactSearchWatcher(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.mainActivity.contactListAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
