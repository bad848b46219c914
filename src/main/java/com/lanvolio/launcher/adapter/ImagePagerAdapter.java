/*
 * Feeds a ViewPager with picture pages made on demand from file paths. Each page's ImageView is
 * also its key, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * One page per picture path, each an ImageView that fits the whole picture on screen.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Activity activity;
    /**
     * The caller's list is kept by reference, so changing it needs notifyDataSetChanged before the
     * pager sees the new count.
     */
    private final ArrayList<String> imagePaths;

    public ImagePagerAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The path is read as a local file, and Glide loads it off the UI thread, so the page may
        // show empty briefly.
        Glide.with(activity).load(new File(imagePaths.get(position))).into(imageView);
        container.addView(imageView);
        // Returning the view itself is what isViewFromObject matches against.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
