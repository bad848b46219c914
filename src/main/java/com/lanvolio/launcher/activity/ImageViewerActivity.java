/*
 * Opens a swipeable viewer over every picture in the folder of the image path passed in the
 * intent, starting at that image. Files that LauncherUtils.isPicture accepts are collected as
 * absolute paths, the passed path's index is found, and ImagePagerAdapter shows the list. The
 * share and detail buttons are wired whether or not a path arrived.
 */
package com.lanvolio.launcher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.lanvolio.launcher.adapter.ImagePagerAdapter;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageViewerActivity extends Activity {

    ArrayList<String> image_paths = null;
    ViewPager viewPager;
    PagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_activity);
        String path = getIntent().getStringExtra("image_path");
        if (path != null) {
            File parent = new File(path).getParentFile();
            File[] files = parent.listFiles();
            image_paths = new ArrayList<>();
            // listFiles() returns null when the folder cannot be read
            if (files != null) {
                for (File l : files) {
                    if (LauncherUtils.isPicture(l))
                        image_paths.add(l.getAbsolutePath());
                }
            }
            // Stays 0 when the path is not in the list, for example when it is not a picture or is
            // written differently from what getAbsolutePath returns. When several entries match,
            // the last one wins.
            int c = 0;
            for (int i = 0; i < image_paths.size(); i++) {
                if (image_paths.get(i).equals(path)) {
                    c = i;
                }
            }
            viewPager = (ViewPager) findViewById(R.id.pager);
            adapter = new ImagePagerAdapter(this, image_paths);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(c);
            viewPager.setOffscreenPageLimit(1);
        } else Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        findViewById(R.id.iv_share).setOnClickListener(new ShareImageClickListener(this));
        findViewById(R.id.iv_detail).setOnClickListener(new ImagePropertiesClickListener(this));


    }


}
