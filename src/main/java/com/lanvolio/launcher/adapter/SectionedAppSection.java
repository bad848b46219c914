/*
 * Binds a list of shortcut entries into one titled section of a sectioned RecyclerView, built on
 * the library's StatelessSection. The header shows the title. Each item's own sectionName picks
 * how its tile is drawn. The "lifeAtGlance" items become calendar, weather, photos or plain icon
 * tiles. "Games_ads" and "Apps_ads" items load remote images through Picasso. The apps and
 * play-and-explore items load installed-app icons through PackageManager. Every bound tile then
 * gets click and long-click listeners built from its label, package, image id and position.
 */
package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.ShortcutInfo;
import com.lanvolio.launcher.data2.WeatherInfo;
import com.lanvolio.launcher.util.LauncherUtils;
import com.lanvolio.launcher.util.ServerConfig;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SectionedAppSection extends StatelessSection {

    /**
     * Used for resources, the PackageManager and LauncherUtils lookups; it is an Activity so the
     * listeners can reach one through this section.
     */
    Activity context;
    /**
     * Kept as the caller's list reference; later changes to it affect getContentItemsTotal and
     * binding.
     */
    ArrayList<ShortcutInfo> list;
    private String title;
    /**
     * Read on every weather bind, so a unit change shows up the next time the tile is bound.
     */
    private SharedPreferences sharedPreferences;

    public SectionedAppSection(Activity context, String title, ArrayList<ShortcutInfo> data) {
        // Giving a header layout makes the library show one header row above this section's items.
        super(new SectionParameters.Builder(R.layout.sectioned_recyclerview_item)
                .headerResourceId(R.layout.sectioned_recyclerview_header)
                .build());

        this.context = context;
        this.title = title;
        this.list = data;
        // Uses the application context, so the preferences lookup does not depend on the Activity
        // instance.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    @Override
    public int getContentItemsTotal() {
        // Counts only the content items; the library adds the header row separately.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // This cast holds because getHeaderViewHolder is the only place header holders are
        // created.
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.tvTitle.setText(title);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // These are captured as finals so the listeners attached at the end of the method get this
        // item's values.
        final String label = list.get(position).name;
        final int id = list.get(position).image;
        final String pkg = list.get(position).pkg;

        // The branch depends on the item's sectionName, not on this section's title. A null
        // sectionName throws here.
        boolean isLifeAtGlanceSection = list.get(position).sectionName.equals("lifeAtGlance");
        if (isLifeAtGlanceSection) {
            // Holders are recycled across tile kinds, so every branch sets the visibility of all
            // three views: the image, the weather panel and the calendar panel.
            if (label.equals("calendar")) {
                itemHolder.imgItem.setVisibility(View.GONE);
                itemHolder.rl_weather.setVisibility(View.GONE);
                itemHolder.ll_calendar.setVisibility(View.VISIBLE);

                // "dd" gives the two-digit day of the month and "EEEE" the full weekday name in
                // the default locale. For example, Tuesday the 5th shows "05" and "Tuesday".
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
                itemHolder.tv_date.setText(simpleDateformat.format(new Date()));
                simpleDateformat = new SimpleDateFormat("EEEE");
                itemHolder.tv_day.setText(simpleDateformat.format(new Date()));

            } else if (label.equals("weather")) {
                itemHolder.imgItem.setVisibility(View.GONE);
                itemHolder.rl_weather.setVisibility(View.VISIBLE);
                itemHolder.ll_calendar.setVisibility(View.GONE);

                // When this returns null, the weather panel keeps whatever text and images it
                // showed before.
                WeatherInfo weatherInfo = LauncherUtils.RetriveWeatherInfo(context);

                if (weatherInfo != null) {
                    // the stored temperature is in Kelvin
                    if (!sharedPreferences.getBoolean("isFahrenheitUnit", false)) {
                        // Kelvin is converted to Celsius by subtracting 273 and truncating toward
                        // zero. For example, "300.15" becomes 27.15, which shows as "27°C".
                        if (weatherInfo.getTemprature() != null) {
                            try {
                                String temp = String.valueOf((int) (Float.parseFloat(weatherInfo.getTemprature()) - 273.00f)) + "\u00B0C";
                                itemHolder.tv_temp.setText(temp);
                            } catch (Exception e) {
                                // A reading that fails to parse is only logged, and the
                                // temperature text stays unchanged.
                                e.printStackTrace();
                            }

                        }
                    } else {
                        // Here the Celsius value is scaled by 1.8, 32 is added, and the result is
                        // rounded up. For example, "300.15" gives 1.8 × 27.15 + 32 = 80.87, which
                        // shows as "81°F".
                        if (weatherInfo.getTemprature() != null) {
                            try {
                                String temp = String.valueOf((int) Math.ceil(1.8f * (Float.parseFloat(weatherInfo.getTemprature()) - 273.00f) + 32)) + "\u00B0F";
                                itemHolder.tv_temp.setText(temp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    itemHolder.tv_weather_loc.setText(weatherInfo.getLocation());
                    itemHolder.tv_weather_cond.setText(weatherInfo.getWeatherConditiongString());

                    String weatherIcon = weatherInfo.getWeatherIcon();

                    // The value -1 matches no case in the next switch. An unlisted icon code
                    // therefore leaves the icon and background as they were.
                    int drawable_id = -1;
                    // The first switch turns the icon code into an index. Some codes share one
                    // index, such as "13d" and "13n", which both give 11.
                    switch (weatherIcon) {
                        case "01d":
                            drawable_id = 0;
                            break;
                        case "01n":
                            drawable_id = 14;
                            break;
                        case "02d":
                            drawable_id = 1;
                            break;
                        case "02n":
                            drawable_id = 15;
                            break;
                        case "03d":
                            drawable_id = 2;
                            break;
                        case "03n":
                            drawable_id = 3;
                            break;
                        case "04d":
                            drawable_id = 4;
                            break;
                        case "04n":
                            drawable_id = 5;
                            break;
                        case "09d":
                            drawable_id = 6;
                            break;
                        case "09n":
                            drawable_id = 7;
                            break;
                        case "10d":
                            drawable_id = 8;
                            break;
                        case "10n":
                            drawable_id = 16;
                            break;
                        case "11d":
                            drawable_id = 9;
                            break;
                        case "11n":
                            drawable_id = 10;
                            break;
                        case "13d":
                        case "13n":
                            drawable_id = 11;
                            break;
                        case "50d":
                            drawable_id = 12;
                            break;
                        case "50n":
                            drawable_id = 13;
                            break;
                    }

                    // The second switch picks an icon and a background for each index. Pairs such
                    // as 2 and 3, or 9 and 10, share one look.
                    switch (drawable_id) {
                        // clear sky
                        case 0:
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_sunny);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.sunny);
                            break;
                        case 14:
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_partly_cloudy_night);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.night);
                            break;
                        // few clouds
                        case 1:
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_partly_cloudy);
                            itemHolder.rl_weather.setBackgroundResource(com.obrenia.ilauncherteam.R.drawable.packed);
                            break;
                        case 15:
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_mostly_cloudy_night);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.night);
                            break;
                        //scattered clouds
                        case 2:
                        case 3:
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_cloudy);
                            itemHolder.rl_weather.setBackgroundResource(com.obrenia.ilauncherteam.R.drawable.packed);
                            break;
                        // mist
                        case 4:
                        case 5:
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_smoky);
                            itemHolder.rl_weather.setBackgroundResource(com.obrenia.ilauncherteam.R.drawable.packed);
                            break;
                        //rain
                        case 8:
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_scattered_thunderstorms);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.t_storm);
                            break;
                        case 16:
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_drizzle);
                            itemHolder.rl_weather.setBackgroundResource(com.obrenia.ilauncherteam.R.drawable.packed);
                            break;
                        case 9:
                        case 10:
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_thunderstorms);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.t_storm);
                            break;
                        case 6:
                        case 7:
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_showers);
                            itemHolder.rl_weather.setBackgroundResource(com.obrenia.ilauncherteam.R.drawable.packed);
                            break;
                        //snow
                        case 11:
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_heavy_snow);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.snow);
                            break;

                        case 12:
                        case 13:
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_windy);
                            // Indexes 12 and 13 share the windy icon. The background is still
                            // chosen by the condition text, which must not be null: exactly
                            // "Smoke" gives the packed background and anything else gives sunny.
                            if (weatherInfo.getWeatherConditiongString().equals("Smoke"))
                                itemHolder.rl_weather.setBackgroundResource(com.obrenia.ilauncherteam.R.drawable.packed);
                            else
                                itemHolder.rl_weather.setBackgroundResource(R.drawable.sunny);
                            break;
                    }
                }
            } else if (label.equals("photos")) {
                // A photos tile shows the image view and hides both info panels.
                itemHolder.imgItem.setVisibility(View.VISIBLE);
                itemHolder.rl_weather.setVisibility(View.GONE);
                itemHolder.ll_calendar.setVisibility(View.GONE);
                // This package gets padding, the item's color behind it and its bundled image
                // resource, which assumes id is a valid resource.
                if (pkg.equals("com.google.android.apps.photos")) {
                    itemHolder.imgItem.setPadding((int) LauncherUtils.convertDpToPixel(15, context), (int) LauncherUtils.convertDpToPixel(15, context), (int) LauncherUtils.convertDpToPixel(15, context), (int) LauncherUtils.convertDpToPixel(15, context));
                    itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
                    itemHolder.imgItem.setImageResource(id);
                } else {
                    // An id of -1 means there is no bundled image, so the icon comes from the
                    // installed package instead.
                    if (id != -1) {
                        itemHolder.imgItem.setImageResource(id);
                    } else {
                        try {
                            // A non-empty infoName asks for that activity's own icon. If the
                            // activity is not found, the application icon is used.
                            if (list.get(position).infoName != null && !list.get(position).infoName.isEmpty()) {
                                ActivityInfo act = LauncherUtils.getActivityInfo(context, list.get(position).pkg, list.get(position).infoName);
                                if (act != null) {
                                    itemHolder.imgItem.setImageDrawable(LauncherUtils.drawableToBitmap(context, act.loadIcon(context.getPackageManager()), true));
                                } else {
                                    itemHolder.imgItem.setImageDrawable(LauncherUtils.drawableToBitmap(context, context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                                }
                            } else {
                                itemHolder.imgItem.setImageDrawable(LauncherUtils.drawableToBitmap(context, context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // The image is cleared so a recycled view does not keep the previous
                            // tile's icon.
                            e.printStackTrace();
                            itemHolder.imgItem.setImageDrawable(null);
                        }
                    }
                    // color must be a string Color.parseColor accepts, such as "#FF8800".
                    // Otherwise it throws IllegalArgumentException.
                    itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
                }
            } else {
                // Any other "lifeAtGlance" label gets a plain icon tile, always padded, and the
                // same icon lookup as the photos branch.
                itemHolder.imgItem.setVisibility(View.VISIBLE);
                itemHolder.rl_weather.setVisibility(View.GONE);
                itemHolder.ll_calendar.setVisibility(View.GONE);
                // Each side gets 15 dp, converted to pixels by LauncherUtils.
                itemHolder.imgItem.setPadding((int) LauncherUtils.convertDpToPixel(15, context), (int) LauncherUtils.convertDpToPixel(15, context), (int) LauncherUtils.convertDpToPixel(15, context), (int) LauncherUtils.convertDpToPixel(15, context));
                if (id != -1) {
                    itemHolder.imgItem.setImageResource(id);
                } else {
                    try {
                        if (list.get(position).infoName != null && !list.get(position).infoName.isEmpty()) {
                            ActivityInfo act = LauncherUtils.getActivityInfo(context, list.get(position).pkg, list.get(position).infoName);
                            if (act != null) {
                                itemHolder.imgItem.setImageDrawable(LauncherUtils.drawableToBitmap(context, act.loadIcon(context.getPackageManager()), true));
                            } else {
                                itemHolder.imgItem.setImageDrawable(LauncherUtils.drawableToBitmap(context, context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                            }
                        } else {
                            itemHolder.imgItem.setImageDrawable(LauncherUtils.drawableToBitmap(context, context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        itemHolder.imgItem.setImageDrawable(null);
                    }
                }
                itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
            }
        } else {
            boolean isGamesAdsSection = list.get(position).sectionName.equals("Games_ads");
            if (isGamesAdsSection) {
                // Padding is removed so the downloaded image fills the whole tile.
                itemHolder.imgItem.setPadding(0,0, 0,0);
                // The image name replaces the token in the path. For example, imageUrl "chess"
                // gives "<apps server>/api/AppNewGames/images/chess.png".
                String url = (ServerConfig.server(ServerConfig.APPS_SERVER) + "/api/AppNewGames/images/append_image_name_here.png").replace("append_image_name_here", list.get(position).imageUrl);
                // The shared Picasso singleton shows the loading drawable until the download
                // finishes.
                Picasso.get().load(url).placeholder(R.drawable.loading).into(itemHolder.imgItem);
                itemHolder.imgItem.setBackgroundColor(Color.TRANSPARENT);
            } else {
                boolean isAppsAdsSection = list.get(position).sectionName.equals("Apps_ads");
                if (isAppsAdsSection) {
                    itemHolder.imgItem.setPadding(0,0, 0,0);
                    // Same as the games branch, except the images come from the AppNewApps path.
                    String url = (ServerConfig.server(ServerConfig.APPS_SERVER) + "/api/AppNewApps/images/append_image_name_here.png").replace("append_image_name_here", list.get(position).imageUrl);
                    Picasso.get().load(url).placeholder(R.drawable.loading).into(itemHolder.imgItem);
                    itemHolder.imgItem.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    // Section names are compared with localized string resources, so stored names
                    // must match the current locale's text.
                    boolean isAppsSection = list.get(position).sectionName.equals(context.getString(R.string.apps));
                    boolean isPlayandExploreSection = list.get(position).sectionName.equals(context.getString(R.string.play_and_explore));
                    if (isAppsSection || isPlayandExploreSection) {
                        itemHolder.imgItem.setPadding((int) LauncherUtils.convertDpToPixel(15, context), (int) LauncherUtils.convertDpToPixel(15, context), (int) LauncherUtils.convertDpToPixel(15, context), (int) LauncherUtils.convertDpToPixel(15, context));
                        try {
                            // With a null package no icon is set, but the padding and background
                            // color still apply.
                            if (list.get(position).pkg != null) {
                                if (list.get(position).infoName != null && !list.get(position).infoName.isEmpty()) {
                                    ActivityInfo act = LauncherUtils.getActivityInfo(context, list.get(position).pkg, list.get(position).infoName);
                                    if (act != null) {
                                        itemHolder.imgItem.setImageDrawable(LauncherUtils.drawableToBitmap(context, act.loadIcon(context.getPackageManager()), true));
                                    } else {
                                        itemHolder.imgItem.setImageDrawable(LauncherUtils.drawableToBitmap(context, context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                                    }
                                } else {
                                    itemHolder.imgItem.setImageDrawable(LauncherUtils.drawableToBitmap(context, context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            itemHolder.imgItem.setImageDrawable(null);
                        }
                        itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
                    }
                }
            }
        }

        // New listeners are attached on every bind, replacing those left on a recycled view. Items
        // whose section matches no branch still get them.
        itemHolder.rootView.setOnClickListener(new ItemClickListener(this, label, pkg, id, position));
        itemHolder.rootView.setOnLongClickListener(new ItemLongClickListener(this, position, label, pkg, id));
    }

    /**
     * Holds the single title view for the section header.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        HeaderViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Every holder looks up the views for all tile kinds once, at creation. onBindItemViewHolder
     * then shows or hides them per item.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView imgItem;
        private TextView tv_day, tv_date;
        TextView tv_temp, tv_weather_loc, tv_weather_cond;
        ImageView iv_weather_cond;
        private LinearLayout ll_calendar;
        private RelativeLayout rl_weather;

        ItemViewHolder(View view) {
            super(view);

            rootView = view;
            imgItem = (ImageView) view.findViewById(R.id.imgItem);

            tv_day = (TextView) view.findViewById(R.id.tv_day);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            ll_calendar = (LinearLayout) view.findViewById(R.id.ll_calendar);

            rl_weather = (RelativeLayout) view.findViewById(R.id.rl_weather);
            tv_weather_cond = (TextView) view.findViewById(R.id.tv_weather_cond);
            tv_temp = (TextView) view.findViewById(R.id.tv_temp);
            tv_weather_loc = (TextView) view.findViewById(R.id.tv_weather_loc);
            iv_weather_cond = (ImageView) view.findViewById(R.id.iv_weather_cond);
        }
    }
}
