/*
 * Cross-promotion dialog that advertises one other app described by the shared MainConfig.myApp
 * and sends the user to its store page. The static show helpers construct a dialog but display it
 * only when myApp is set and its package is not installed; onCreate then fills the views from
 * myApp through setupMoreApps. The isFinish flag decides whether the hosting activity is finished
 * along with the dialog after a click. A static call counter spaces out showMoreAppLate so only
 * certain calls display it.
 */
package com.obrenia.ilauncherteam.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obrenia.ilauncherteam.mainconfig.MainConfig;
import com.squareup.picasso.Picasso;

public class MyStore extends Dialog {

    /**
     * Static and reassigned by every constructor, so the static helpers check the value read by
     * the instance they just built.
     */
    private static MyApp myApp;
    private Activity mActivity;
    private TextView txt_app_name,txt_shortdes,txt_rating,txt_download,txt_size;
    private ImageView img_icon,img_cover,img_close_ads;
    private ShimmerFrameLayout btn_download;
    /**
     * When true, clicking the download button, cover, icon or close button also finishes
     * mActivity.
     */
    private Boolean misFinish = false;
    /**
     * Shared across all activities for the life of the process; counts showMoreAppLate calls and
     * is not persisted.
     */
    private static int count;

    public MyStore(@NonNull Activity activity) {
        super(activity);
        mActivity  = activity;
        myApp = MainConfig.myApp;
    }
    public MyStore(@NonNull Activity activity,Boolean isFinish) {
        super(activity);
        mActivity  = activity;
        misFinish  = isFinish;
        myApp = MainConfig.myApp;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Utility.getIdLayout(mActivity, "layout_myapp_dialog"));
        // Full width with height fitted to content; the transparent background leaves only the
        // layout's own drawing visible.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        txt_app_name = (TextView)findViewById(Utility.getIdView(mActivity, "txt_app_name"));
        txt_shortdes = (TextView)findViewById(Utility.getIdView(mActivity, "txt_shortdes"));
        txt_rating= (TextView)findViewById(Utility.getIdView(mActivity, "txt_rating"));
        txt_download = (TextView)findViewById(Utility.getIdView(mActivity, "txt_download"));
        txt_size = (TextView)findViewById(Utility.getIdView(mActivity, "txt_size"));

        img_icon = (ImageView)findViewById(Utility.getIdView(mActivity, "img_icon"));
        img_cover = (ImageView)findViewById(Utility.getIdView(mActivity, "img_cover"));
        img_close_ads = (ImageView)findViewById(Utility.getIdView(mActivity, "img_close_ads"));
        btn_download = (ShimmerFrameLayout)findViewById(Utility.getIdView(mActivity, "btn_download"));

        btn_download.setAlpha(1f);
        setupMoreApps();



    }

    /**
     * Constructs the dialog first, then shows it only when myApp exists and its package is absent;
     * otherwise the instance is dropped unshown.
     */
    public  static void showMoreApp(Activity context){
        MyStore myStore = new MyStore(context);
        if(myApp != null) {
            if (!Utility.isInstalled(myApp.getPkg_name(), context)) {
                myStore.show();
            }
        }
    }
    public  static void showMoreApp(Activity context,Boolean isFinish){
        MyStore myStore = new MyStore(context,isFinish);
        if(myApp != null) {
            if (!Utility.isInstalled(myApp.getPkg_name(), context)) {
                myStore.show();
            }
        }
    }
    /**
     * Increments the static counter, wraps it to 0 when it reaches the stored count_showMoreApp
     * limit (default 6), and shows the dialog only when the counter then equals numbershow. With
     * limit 6 and numbershow 2: calls 1 to 5 give counts 1 to 5, call 6 resets to 0, and call 7
     * gives 1, so the dialog appears on calls 2, 8 and 14. A numbershow of 0 matches the reset
     * calls; one at or above a fixed limit is never matched.
     */
    public static void showMoreAppLate(Activity activity,Boolean isFinish,int numbershow) {
        // Any exception, whether from the preference read or the dialog display, is only printed,
        // so the caller's flow continues.
        try {
            count++;
            Log.d("TAG::","count show more app " + count );
            if(count ==  UtilmShared.getInt(activity,"count_showMoreApp",Constant.count_showMoreApp) ){
                count = 0;
            }
            if (count==numbershow) {
                MyStore myStore = new MyStore(activity,isFinish);
                if (myApp != null) {
                    if (!Utility.isInstalled(myApp.getPkg_name(), activity)) {
                        myStore.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dismisses only while the activity is still alive, checked with isDestroyed from API 17 and
     * with isFinishing below it, where isDestroyed does not exist.
     */
    public void dismissDialog(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !activity.isDestroyed() : !activity.isFinishing()) {
            if(this != null && this.isShowing()){
                this.dismiss();
            }
        }
    }
    /**
     * Fills the views and wires the four click targets from myApp; it runs in onCreate after the
     * view fields are bound. An empty package name leaves the views unfilled and the listeners
     * unset, an installed package closes the dialog, and any exception, such as a null myApp, is
     * printed and also closes it.
     */
    public void setupMoreApps(){
      try {
          if(!myApp.getPkg_name().equals("")){
              if(!Utility.isInstalled(myApp.getPkg_name(),mActivity)) {
                  txt_app_name.setText(myApp.getApp_name());
                  txt_shortdes.setText(myApp.getShort_des());
                  txt_rating.setText(myApp.getRating());
                  txt_download.setText(myApp.getDownload());
                  txt_size.setText(myApp.getSize());
                  // Picasso loads the icon and cover images asynchronously into these views.
                  Picasso.get().load(myApp.getUrl_icon()).into(img_icon);
                  Picasso.get().load(myApp.getUrl_cover()).into(img_cover);

                  btn_download.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          // Finish mode opens the store, closes the dialog, then finishes the
                          // hosting activity.
                          if(misFinish == true) {
                              Utility.gotoMarket(mActivity, myApp.getPkg_name());
                              MyStore.this.dismiss();
                              mActivity.finish();
                          }else {
                              Utility.gotoMarket(mActivity, myApp.getPkg_name());
                              dismissDialog(mActivity);
                          }

                      }
                  });
                  img_cover.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          if(misFinish == true) {
                              Utility.gotoMarket(mActivity, myApp.getPkg_name());
                              MyStore.this.dismiss();
                              mActivity.finish();
                          }else {
                              Utility.gotoMarket(mActivity, myApp.getPkg_name());
                              dismissDialog(mActivity);
                          }
                      }
                  });
                  // Same as the other store targets, except that finish mode closes through
                  // dismissDialog, so the activity-alive check applies.
                  img_icon.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          if(misFinish == true) {
                              Utility.gotoMarket(mActivity, myApp.getPkg_name());
                              dismissDialog(mActivity);
                              mActivity.finish();
                          }else {
                              Utility.gotoMarket(mActivity, myApp.getPkg_name());
                              dismissDialog(mActivity);
                          }
                      }
                  });
                  // The close button never opens the store, but in finish mode it still finishes
                  // the hosting activity.
                  img_close_ads.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          if(misFinish == true) {
                              dismissDialog(mActivity);
                              mActivity.finish();
                          }else {
                              dismissDialog(mActivity);
                          }
                      }
                  });
              }else {
                  dismissDialog(mActivity);
              }

          }
      }catch (Exception e){
          e.printStackTrace();
          dismissDialog(mActivity);
      }
    }


}
