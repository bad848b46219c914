/*
 * Fills a grid of recently used items with icons and names. The constructor builds a Picasso
 * instance that has an AppInfoIconRequestHandler for this list. getView picks each icon in a fixed
 * order: a few built-in names get bundled drawables, non-app entries get one shared drawable, a
 * few named apps get bundled icons, and any other app's icon is loaded through that Picasso
 * instance. The list passed in is stored as given and read by position.
 */
package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data.RecentAppInfo;
import com.lanvolio.launcher.icon.AppInfoIconRequestHandler;

import java.util.List;

public class RecentAppsGridAdapter extends BaseAdapter {

    private Activity mcontext;
    private List<RecentAppInfo> recentAppInfo;
    private Picasso.Builder mBuilder;
    private Picasso mPicasso;

    public RecentAppsGridAdapter(Activity mcontext, List<RecentAppInfo> recentAppInfo) {
        super();
        this.mcontext = mcontext;
        this.recentAppInfo = recentAppInfo;
        // Each adapter builds its own Picasso instance, whose request handler is given the same
        // list this adapter shows.
        if (mBuilder == null) {
            mBuilder = new Picasso.Builder(mcontext);
        }
        mBuilder.addRequestHandler(new AppInfoIconRequestHandler(mcontext, recentAppInfo));
        mPicasso = mBuilder.build();
    }


    @Override
    public int getCount() {
        return recentAppInfo.size();
    }


    @Override
    public Object getItem(int position) {
        return recentAppInfo.get(position);
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentAppViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.recent_apps_grid_items, parent, false);

            holder = new RecentAppViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);


            convertView.setTag(holder);
        } else {
            holder = (RecentAppViewHolder) convertView.getTag();
        }

        // A reused row loses any long-click listener and is marked not long-clickable, so long
        // press does nothing on any row.
        convertView.setOnLongClickListener(null);
        convertView.setLongClickable(false);
        // Checks run top to bottom and the first match wins. Because the isApp test comes before
        // the app names, a non-app entry named "YouTube" gets the shared non-app drawable, not the
        // YouTube icon.
        if (recentAppInfo.get(position).name.equals("This PC")) {
            holder.iv_icon.setImageResource(R.drawable.this_pc);
        } else if (recentAppInfo.get(position).name.equals("Recycle Bin")) {
            holder.iv_icon.setImageResource(R.drawable.recycle_bin);
        } else if (recentAppInfo.get(position).name.equals("User")) {
            holder.iv_icon.setImageResource(R.drawable.user);
        } else if (recentAppInfo.get(position).name.equals("Network")) {
            holder.iv_icon.setImageResource(R.drawable.network_icon);
        } else if (!recentAppInfo.get(position).isApp) {
            holder.iv_icon.setImageResource(com.obrenia.ilauncherteam.R.drawable.textSpacerNoButtons);
        } else if (recentAppInfo.get(position).name.equals("WhatsApp")) {
            holder.iv_icon.setImageResource(R.drawable.whatsapps);
        } else if (recentAppInfo.get(position).name.equals("YouTube")) {
            holder.iv_icon.setImageResource(R.drawable.youtube_icon);
        } else if (recentAppInfo.get(position).name.equals("Google")) {
            holder.iv_icon.setImageResource(R.drawable.google_icon);
        } else {

            // With no infoName no load is started, and a recycled row drops the previous item's
            // icon and its pending load.
            if ((recentAppInfo.get(position).infoName != null)) {
                // The Picasso key joins name and package with no separator; for example, "Notes"
                // and "com.example.notes" give "Notescom.example.notes", and the URI is built from
                // that joined string.
                mPicasso.load(AppInfoIconRequestHandler.getUri(recentAppInfo.get(position).name + recentAppInfo.get(position).pkg)).into(holder.iv_icon);
            } else {
                mPicasso.cancelRequest(holder.iv_icon);
                holder.iv_icon.setImageDrawable(null);
            }
        }

        // The label is set in every branch, including the built-in entries that use bundled
        // drawables.
        holder.tv_name.setText(recentAppInfo.get(position).name);
        return convertView;
    }

    private static class RecentAppViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
