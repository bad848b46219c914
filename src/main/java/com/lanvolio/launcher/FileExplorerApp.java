/*
 * Sets up the application process. onCreate stores the instance in a static field and initialises
 * the ActiveAndroid database. The first call to getRequestQueue builds one Volley queue and keeps
 * it, and the first call to getImageLoader puts one loader with an in-memory bitmap cache on top
 * of that queue.
 */
package com.lanvolio.launcher;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.activeandroid.ActiveAndroid;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: opens the database and holds the one Volley request queue and image loader
 * the wallpaper and theme screens share.
 */
public class FileExplorerApp extends Application {

    public static final String TAG = FileExplorerApp.class.getSimpleName();

    /**
     * Set in onCreate; getInstance returns null before the application object has been created.
     */
    private static FileExplorerApp mInstance;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ActiveAndroid.initialize(this);
    }

    public static synchronized FileExplorerApp getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new BitmapCache());
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the same tag, so all requests sent through here form one group by
        // tag.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Memory cache for the image loader, sized to an eighth of the heap.
     */
    static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapCache() {
            // The capacity is counted in kilobytes: maxMemory in bytes divided by 1024 and then by
            // 8. A 256 MB heap gives 268435456 / 1024 / 8 = 32768 KB.
            super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counts in kilobytes to match the capacity. A 100 by 100 ARGB_8888 bitmap of 40000
            // bytes counts as 39 after integer division.
            return value.getByteCount() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
