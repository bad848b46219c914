/*
 * Fills the "This PC" grid with one tile per ItemInfo, showing its name and image resource. Each
 * bound tile gets a new GridItemClickListener, which reads this adapter's fields to switch from
 * the grid to the folder list and to update the title bar and path label. The layouts and title
 * views passed to the constructor therefore have to be the ones on screen. The inflater is static
 * and is reset from the fragment's mcontext by every constructor call.
 */
package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.ItemInfo;

import java.util.ArrayList;

public class ThisPcGridAdapter extends BaseAdapter {
    /**
     * These fields are package-private so that GridItemClickListener can reach them directly.
     */
    FileManagerFragment context;
    LinearLayout ListViewlayout;
    ImageView TitleBarImage;
    TextView TitleBarName;
    LinearLayout thisPcLayout;
    ArrayList<ItemInfo> attributes;
    /**
     * Static, so every adapter instance uses the inflater from the most recently built one.
     */
    private static LayoutInflater inflater = null;
    TextView folderpath;


    public ThisPcGridAdapter(FileManagerFragment activity, ArrayList<ItemInfo> attributes, LinearLayout ListViewlayout, LinearLayout thisPcLayout, ImageView TitleBarImage, TextView folderpath, TextView TitleBarName) {
        this.context = activity;
        this.attributes = attributes;
        this.ListViewlayout = ListViewlayout;
        this.thisPcLayout = thisPcLayout;
        this.TitleBarImage = TitleBarImage;
        this.folderpath = folderpath;
        this.TitleBarName = TitleBarName;
        inflater = (LayoutInflater) context.mcontext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return attributes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the ItemInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ThisPcViewHolder {
        TextView label;
        ImageView img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call and is not stored on the row, so both findViewById
        // lookups run on each bind.
        ThisPcViewHolder holder = new ThisPcViewHolder();
        View rowView;

        rowView = convertView;
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.this_pc_grid_items, parent, false);
        }

        holder.label = (TextView) rowView.findViewById(R.id.textView1);
        holder.img = (ImageView) rowView.findViewById(R.id.imageView1);
        holder.label.setText(attributes.get(position).name);
        holder.img.setImageResource(attributes.get(position).imageid);


        // A new listener replaces the old one on each bind, so a recycled row always reacts for
        // its current position.
        rowView.setOnClickListener(new GridItemClickListener(this, position));

        return rowView;
    }
}
