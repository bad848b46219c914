/*
 * Supplies a list or grid with one row per AppInfo, showing the app's label in black beside its
 * icon. Icons are not loaded directly. A private Picasso instance is built with an
 * AppListIconRequestHandler that receives the same app list, and each row asks Picasso for the URI
 * that handler's getUri derives from the app's label plus package.
 */
package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenia.ilauncherteam.R;
import com.squareup.picasso.Picasso;
import com.lanvolio.launcher.data2.AppInfo;
import com.lanvolio.launcher.icon.AppListIconRequestHandler;

import java.util.List;

public class AppPickerAdapter extends BaseAdapter {

    private Context mcontext;
    /**
     * Stored as passed in, not copied; getCount, getItem and getView index it directly, so every
     * position must be within its bounds.
     */
    private List<AppInfo> apps;
    private Picasso.Builder builder;
    /**
     * Built once in the constructor and used for every row, so each icon request reaches the
     * custom request handler.
     */
    private Picasso mPicasso;

    public AppPickerAdapter(Activity mcontext, List<AppInfo> apps) {
        this.mcontext = mcontext;
        this.apps = apps;
        if (builder == null) {
            builder = new Picasso.Builder(mcontext);
        }
        // The handler is added before build(), because only the builder accepts request handlers.
        builder.addRequestHandler(new AppListIconRequestHandler(mcontext, apps));
        mPicasso = builder.build();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppViewHolder viewHolder;
        // A view is inflated only when there is no convertView to reuse; the holder set as its tag
        // saves repeated findViewById calls. The inflated layout must contain tv_app_name and
        // iv_icon.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.abc_searchview_description_submit, parent, false);

            viewHolder = new AppViewHolder();

            viewHolder.tv_app_name = (TextView) convertView.findViewById(com.lanvolio.launcher.computer.launcher.R.id.tv_app_name);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(com.lanvolio.launcher.computer.launcher.R.id.iv_icon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppViewHolder) convertView.getTag();
        }

        viewHolder.tv_app_name.setTextColor(Color.BLACK);
        // The key joins the label and the package with no separator. For example, label "Mail" and
        // pkg "com.example.mail" give "Mailcom.example.mail".
        String key = apps.get(position).label + apps.get(position).pkg;
        // Picasso replaces any earlier load aimed at this recycled ImageView, so a reused row does
        // not end up with a stale icon.
        this.mPicasso.load(AppListIconRequestHandler.getUri(key)).into(viewHolder.iv_icon);
        viewHolder.tv_app_name.setText(apps.get(position).label);

        return convertView;
    }

    private static class AppViewHolder {
        TextView tv_app_name;
        ImageView iv_icon;
    }
}
