/*
 * Shows theme icons as image-only grid cells. Each ThemeResource carries a resource id. That id is
 * resolved against the package returned by LauncherUtils.getPkgName, turned into a Bitmap by
 * WidgetUtils, and set on the cell. The list is kept as passed in and indexed by position in
 * getCount, getItem and getView.
 */
package com.lanvolio.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.ThemeResource;
import com.lanvolio.launcher.util.LauncherUtils;

import app.desktop.widget.WidgetUtils;

import java.util.ArrayList;

public class ThemeIconsAdapter extends BaseAdapter {

    private Context mcontext;
    private ArrayList<ThemeResource> resId;

    public ThemeIconsAdapter(Context mcontext, ArrayList<ThemeResource> resId) {
        this.mcontext = mcontext;
        this.resId = resId;
    }

    @Override
    public int getCount() {
        return resId.size();
    }

    @Override
    public Object getItem(int position) {
        return resId.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThemeIconsAdapter.IconViewHolder viewHolder;
        // A view is inflated only when there is none to recycle; the holder saved as its tag keeps
        // the child views.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.recent_apps_grid_items, parent, false);

            viewHolder = new ThemeIconsAdapter.IconViewHolder();

            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThemeIconsAdapter.IconViewHolder) convertView.getTag();
        }

        // The grid-item layout's name label is hidden, so each cell shows only the icon.
        viewHolder.tv_name.setVisibility(View.GONE);

        // The icon is resolved and converted anew on every bind; the adapter caches nothing
        // between calls.
        viewHolder.iv_icon.setImageBitmap(WidgetUtils.drawableToBitmap(mcontext, WidgetUtils.getBitmapFromPKG(mcontext, LauncherUtils.getPkgName(mcontext), resId.get(position).resId), true));

        return convertView;
    }

    private static class IconViewHolder {
        TextView tv_name;
        ImageView iv_icon;
    }
}
