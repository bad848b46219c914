/*
 * Shows each drawable of one typed-array resource as an image-only grid cell. The TypedArray is
 * loaded once from the Activity's resources in the constructor. After that, getCount, getItem and
 * getView all read from it, indexed by position.
 */
package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenia.ilauncherteam.R;

public class FolderImagesAdapter extends BaseAdapter {

    private Activity mcontext;
    /**
     * Held for the adapter's lifetime; its length fixes the number of cells.
     */
    private TypedArray folder_images;

    public FolderImagesAdapter(Activity mcontext) {
        this.mcontext = mcontext;
        this.folder_images = mcontext.getResources().obtainTypedArray(R.array.abc_allow_stacked_button_bar);
    }

    @Override
    public int getCount() {
        return folder_images.length();
    }

    @Override
    public Object getItem(int position) {
        // The drawable is fetched from the array on each call and is not cached by the adapter.
        return folder_images.getDrawable(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FolderViewHolder viewHolder;
        // A view is inflated only when there is nothing to recycle; the holder saved as its tag
        // keeps the looked-up child views.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(com.lanvolio.launcher.computer.launcher.R.layout.recent_apps_grid_items, parent, false);

            viewHolder = new FolderViewHolder();

            viewHolder.iv_icon = (ImageView) convertView.findViewById(com.lanvolio.launcher.computer.launcher.R.id.iv_icon);
            viewHolder.tv_name = (TextView) convertView.findViewById(com.lanvolio.launcher.computer.launcher.R.id.tv_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FolderViewHolder) convertView.getTag();
        }

        viewHolder.iv_icon.setImageDrawable(folder_images.getDrawable(position));
        // The shared grid-item layout carries a name label, which is hidden because these cells
        // show only an image.
        viewHolder.tv_name.setVisibility(View.GONE);

        return convertView;
    }

    private static class FolderViewHolder {
        TextView tv_name;
        ImageView iv_icon;
    }

}
