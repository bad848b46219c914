/*
 * Lists contacts with a round photo, or the first letter of the name when there is no photo, and
 * supports search through a ContactFilter. The adapter keeps two lists: mOriginalContactList is
 * the full set the filter searches, and mDisplayedValues is what getCount, getItem and getView
 * read. The filter replaces mDisplayedValues and refreshes the list. Failed image loads and row
 * clicks go to ContactImageLoadListener and DialClickListener, which use this adapter's context.
 */
package com.lanvolio.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obrenia.ilauncherteam.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.lanvolio.launcher.data2.ContactInfo;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter implements Filterable {
    ArrayList<ContactInfo> mDisplayedValues;

    Context mContext;
    ArrayList<ContactInfo> mOriginalContactList;
    private LayoutInflater inflater = null;

    public ContactAdapter(Context context, ArrayList<ContactInfo> contactNames) {
        this.mContext = context;
        // Both fields start as the same list object; filtering later replaces only
        // mDisplayedValues.
        this.mOriginalContactList = contactNames;
        this.mDisplayedValues = contactNames;
    }

    public int getCount() {
        return this.mDisplayedValues.size();
    }

    public Object getItem(int position) {
        return this.mDisplayedValues.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ContactViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.s2, parent, false);
            holder = new ContactViewHolder();
            holder.tv_contact = (TextView) view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.tv_contact);
            holder.civ_picture = (CircleImageView) view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.civ_picture);
            holder.tv_picture = (TextView) view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.tv_picture);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }
        ContactInfo contacts = mDisplayedValues.get(position);
        if (contacts.photoURI != null) {
            holder.civ_picture.setVisibility(View.VISIBLE);
            holder.tv_picture.setVisibility(View.INVISIBLE);
            // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image
            // loads; the listener switches to the letter placeholder if loading fails.
            Glide.with(mContext).load(contacts.photoURI).listener(new ContactImageLoadListener(this, holder, contacts)).thumbnail(0.1f).into(holder.civ_picture);
        } else {
            holder.civ_picture.setVisibility(View.INVISIBLE);
            // Leading spaces are trimmed before taking the initial, so "  maria" shows "m". A null
            // or blank name leaves the placeholder hidden, and INVISIBLE rather than GONE keeps
            // its space in the row.
            if (contacts.name!=null&&!contacts.name.trim().isEmpty()) {
                holder.tv_picture.setVisibility(View.VISIBLE);
                holder.tv_picture.setText(String.valueOf(contacts.name.trim().charAt(0)));
            } else {
                holder.tv_picture.setVisibility(View.INVISIBLE);
            }
        }
        holder.tv_contact.setText(contacts.name);

        view.setOnClickListener(new DialClickListener(this, contacts));

        return view;
    }

    public Filter getFilter() {
        return new ContactFilter(this);
    }

    static class ContactViewHolder {
        CircleImageView civ_picture;
        TextView tv_contact;
        TextView tv_picture;

        private ContactViewHolder() {}
    }
}
