/*
 * Shows one RecyclerView row per AppEntry, with its name and an image loaded through Picasso.
 * whichScreen picks both the row layout and how the image address is built. With 20, row 0 shows a
 * fixed default icon. With 24 and 25, a server path template is filled with the entry's image
 * name, and with 26 the image value is loaded as given. Each row's click goes to a
 * ThemeClickListener that holds a preferences editor created at bind time.
 */
package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.AppEntry;
import com.lanvolio.launcher.util.ServerConfig;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    Activity context;
    int whichScreen;
    ArrayList<AppEntry> appThems;

    public ThemeAdapter(Activity context, ArrayList<AppEntry> appThems, int whichScreen) {
        this.context = context;
        this.appThems = appThems;
        this.whichScreen = whichScreen;
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView image;
        private RelativeLayout rl_main;

        ThemeViewHolder(View itemView) {
            super(itemView);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            name = (TextView) itemView.findViewById(R.id.launcher_name);
            image = (ImageView) itemView.findViewById(R.id.launcher_icon);
        }
    }


    @Override
    public int getItemCount() {
        return appThems.size();
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder holder, final int position) {
        // A new editor is made on each bind; the listener writes through it only if the row is
        // tapped.
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (whichScreen == 20) {
            // On this screen row 0 always shows the server default icon rather than its entry's
            // image, matching the default-theme branch in ThemeClickListener.
            if (position == 0) {
                Picasso.get().load(ServerConfig.server(ServerConfig.APP_SERVER) + "/api/AppThemes/images_2/default_icon.png").
                        placeholder(R.drawable.place_holder).into(holder.image);
            } else {
                Picasso.get().load(appThems.get(position).image).
                        placeholder(R.drawable.place_holder).into(holder.image);
            }
        } else if (whichScreen == 24) {
            // The placeholder text is replaced by the entry's image name, e.g. image "blue" gives
            // the server base followed by "/api/AppCSApps/images/blue.png".
            Picasso.get().load((ServerConfig.server(ServerConfig.APP_SERVER) + "/api/AppCSApps/images/append_image_name_here.png").
                    replace("append_image_name_here", appThems.get(position).image)).
                    into(holder.image);
        } else if (whichScreen == 25) {
            Picasso.get().load((ServerConfig.server(ServerConfig.APP_SERVER) + "/api/AppIcons/images/append_image_name_here.png").
                    replace("append_image_name_here", appThems.get(position).image)).
                    into(holder.image);
        } else if (whichScreen == 26) {
            Picasso.get().load(appThems.get(position).image).
                    into(holder.image);
        }
        // With a whichScreen other than 20, 24, 25 or 26 no image is loaded, but the name and
        // click listener are still set.
        holder.name.setText(appThems.get(position).name);
        holder.rl_main.setOnClickListener(new ThemeClickListener(this, position, editor));
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;
        LayoutInflater inflater = context.getLayoutInflater();
        ThemeViewHolder viewHolder;
        // Only whichScreen 20 uses the list item layout; every other value uses the lock-screen
        // item layout.
        if (whichScreen == 20)
            itemView = inflater.inflate(R.layout.recycler_view_list_items, viewGroup, false);
        else
            itemView = inflater.inflate(R.layout.recycler_view_lock_screen_list_items, viewGroup, false);

        viewHolder = new ThemeViewHolder(itemView);
        return viewHolder;
    }
}
