/*
 * Takes an image loaded by Picasso and hands it to the desktop view. A usable bitmap is stored as
 * the view's ad bitmap. The first desktop entry whose type is "AppAdIcon" is refreshed through
 * setBitmapAndText, and then the whole view is redrawn. The failure and placeholder callbacks do
 * nothing.
 */
package com.lanvolio.launcher.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class AdsBitmapTarget implements Target {
    final MainActivity mainActivity;

    AdsBitmapTarget(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap adsBitmap, Picasso.LoadedFrom from) {
        try {
            // A null bitmap, or one with zero width or height, returns early, so the desktop keeps
            // its previous ad bitmap.
            if (adsBitmap == null || !(adsBitmap.getWidth() > 0 && adsBitmap.getHeight() > 0)) {
                return;
            }
            mainActivity.desktopView.adsBitmap = adsBitmap;
            // The break stops after the first match, so only one ad icon is refreshed even if
            // several entries share the type.
            for (int i = 0; i < mainActivity.desktopView.mViews.size(); i++) {
                if (mainActivity.desktopView.mViews.get(i).type.equals("AppAdIcon")) {
                    mainActivity.desktopView.setBitmapAndText(mainActivity.desktopView.mViews.get(i));
                    break;
                }
            }
            mainActivity.desktopView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
