/*
 * When run, has the fragment's MainActivity change the recycle bin icon, then hides the fragment's
 * soft keyboard.
 */
package com.lanvolio.launcher.activity;

class RecycleBinIconRunnable implements Runnable {

    final CreateFolderClickListener owner;

    RecycleBinIconRunnable(CreateFolderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
          ((MainActivity) owner.fragment.getActivity()).changeRecycleBinIcon();
        owner.fragment.hideSoftKeyboard();
    }
}
