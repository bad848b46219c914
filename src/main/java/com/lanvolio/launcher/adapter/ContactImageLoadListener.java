/*
 * Glide callback for the photo in one contact row: when loading fails, it hides the round image
 * and shows the contact's initial instead, using the same trimming rule as ContactAdapter.getView.
 */
package com.lanvolio.launcher.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanvolio.launcher.data2.ContactInfo;

class ContactImageLoadListener implements RequestListener<Drawable> {
    final ContactAdapter.ContactViewHolder holder;
    final ContactInfo contacts;
    final ContactAdapter adapter;

    ContactImageLoadListener(ContactAdapter adapter, ContactAdapter.ContactViewHolder holder, ContactInfo contacts) {
        this.adapter = adapter;
        this.holder = holder;
        this.contacts = contacts;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.civ_picture.setVisibility(View.INVISIBLE);
        if (contacts.name!=null&&!contacts.name.trim().isEmpty()) {
            holder.tv_picture.setVisibility(View.VISIBLE);
            holder.tv_picture.setText(String.valueOf(contacts.name.trim().charAt(0)));
        } else {
            holder.tv_picture.setVisibility(View.INVISIBLE);
        }
        // Returning false lets Glide go on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the loaded drawable into the image view as usual.
        return false;
    }
}
