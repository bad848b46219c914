/*
 * Supplies one grid cell per AlphabetIndex entry, showing its letter and attaching an
 * AlphabetClickListener bound to the cell's position. The listener reads the letter back from this
 * adapter's list only when tapped, so changes to the list after binding change where a tap scrolls
 * to.
 */
package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.AlphabetIndex;

import java.util.ArrayList;

public class AlphabetGridAdapter extends BaseAdapter {

    /**
     * Shared by every instance; each constructor call replaces it with an inflater from the latest
     * activity.
     */
    private static LayoutInflater inflater = null;
    Activity mContext;
    ArrayList<AlphabetIndex> alphabets;

    public AlphabetGridAdapter(Activity mContext, ArrayList<AlphabetIndex> alphabets) {
        this.mContext = mContext;
        this.alphabets = alphabets;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return alphabets.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = new GridViewHolder();
        View rowView;

        rowView = convertView;
        // Only a missing convertView is inflated; a recycled cell keeps its layout and just gets
        // new text and a new listener.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.start_menu_grid_items, parent, false);
        }
        holder.tv = (TextView) rowView.findViewById(R.id.textView1);
        holder.tv.setText(alphabets.get(position).getAlphabet());
        rowView.setOnClickListener(new AlphabetClickListener(this, position));
        return rowView;
    }


    public class GridViewHolder {
        TextView tv;
    }
}
