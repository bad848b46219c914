/*
 * Fills a grid with square wallpaper thumbnails for a list of items, loading each thumbnail over
 * the network through the app-wide shared image loader. Each cell's URL is built from the
 * configured wallpaper server plus the item's thumbnail name.
 */
package com.lanvolio.launcher.background;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvolio.launcher.FileExplorerApp;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class WallpaperGridAdapter extends BaseAdapter
{
    
    private Activity _activity;
    private LayoutInflater inflater;
    private List<WallpaperItem> wallpapersList = new ArrayList<>();
    /**
     * Taken from the application singleton so all cells share one request queue and cache;
     * re-fetched in getView if it was null here.
     */
    private ImageLoader imageLoader = FileExplorerApp.getInstance().getImageLoader();

    /**
     * Side length in pixels of each square thumbnail cell.
     */
    private int imageWidth;


    public WallpaperGridAdapter(Activity activity,List<WallpaperItem> list, int imageWidth) {
        this._activity = activity;
        // Keeps the caller's list reference, so later changes to it show up once the adapter is
        // notified.
        this.wallpapersList = list;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return this.wallpapersList.size();
    }

    @Override
    public Object getItem(int i) {
        return wallpapersList.get(i);
    }

    @Override 
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // The inflater is fetched lazily on first bind and reused for every later cell.
        if (inflater == null) {
            inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // A recycled view is reused as is; only its image size and URL are rebound below, so no
        // state from the old item survives.
        if (view == null) {
            view = inflater.inflate(R.layout.grid_item_photo, null);
        }

        if (imageLoader == null)
            imageLoader = FileExplorerApp.getInstance().getImageLoader();
        NetworkImageView image = ((NetworkImageView)view.findViewById(R.id.thumbnail));

        final WallpaperItem p = wallpapersList.get(position);

        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Forces a square cell, e.g. imageWidth 240 gives a 240x240 thumbnail, with CENTER_CROP
        // trimming the longer side.
        image.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageWidth));
        // For a thumb name "a.jpg" this requests "<wallpaper server>/wallpaper/images/a.jpg".
        image.setImageUrl(ServerConfig.server(ServerConfig.WALLPAPER_SERVER) + "/wallpaper/images/" + p.getThumb_image(), imageLoader);

        return view;
    }

}
