/*
 * Five-star rating dialog that rateApp shows only on every fourth counted call, until the user
 * submits a high rating. Star taps update the selected count, star images, a banner image and a
 * status text. Submit sends ratings of four or five to the app's store page and records isRate;
 * one to three open an email chooser addressed to Constant.MAIL. The call counter and the isRate
 * flag live in UtilmShared preferences, so the spacing persists across restarts.
 */
package com.obrenia.ilauncherteam.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class RateApp extends Dialog {

    private Activity mActivity;
    private ImageView imageView1,imageView2,imageView3,imageView4,imageView5;
    private ImageView banner;
    private Button btnSubmit;
    private TextView txtStatus;
    /**
     * Selected rating from 1 to 5; it starts at 5, so Submit without any tap goes to the store.
     */
    private int star = 5;

    public RateApp(Activity context) {
        super(context);
        mActivity=context;

        // Content is set in the constructor, so the views below exist as soon as the dialog is
        // built; the title feature has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(Utility.getIdLayout(context,"layout_dialog_rate"));

        imageView1=(ImageView)findViewById(Utility.getIdView(mActivity, "imageview1"));
        imageView2=(ImageView)findViewById(Utility.getIdView(mActivity, "imageview2"));
        imageView3=(ImageView)findViewById(Utility.getIdView(mActivity, "imageview3"));
        imageView4=(ImageView)findViewById(Utility.getIdView(mActivity, "imageview4"));
        imageView5=(ImageView)findViewById(Utility.getIdView(mActivity, "imageview5"));
        banner =(ImageView)findViewById(Utility.getIdView(mActivity, "banner"));
        btnSubmit=(Button)findViewById(Utility.getIdView(mActivity, "btnSubmit"));
        txtStatus=(TextView)findViewById(Utility.getIdView(mActivity, "txtStatus"));

        // Each star handler sets star to its own position, fills the stars up to it with the
        // pressed drawable and the rest with the normal one, and swaps the banner and status text
        // to match.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 1;
                imageView1.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView2.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_normal_small"));
                imageView3.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_normal_small"));
                imageView4.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_normal_small"));
                imageView5.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_normal_small"));
                banner.setImageResource(Utility.getIdDrawable(mActivity,"one_star"));
                txtStatus.setText("Please contact me. Thanks for your reported.");
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 2;
                imageView1.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView2.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView3.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_normal_small"));
                imageView4.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_normal_small"));
                imageView5.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_normal_small"));
                banner.setImageResource(Utility.getIdDrawable(mActivity,"two_star"));
                txtStatus.setText("I will always improve the app.");

            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 3;
                imageView1.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView2.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView3.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView4.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_normal_small"));
                imageView5.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_normal_small"));
                banner.setImageResource(Utility.getIdDrawable(mActivity,"three_star"));
                txtStatus.setText("Please contact me via email.");
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 4;
                imageView1.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView2.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView3.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView4.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView5.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_normal_small"));
                banner.setImageResource(Utility.getIdDrawable(mActivity,"four_star"));
                txtStatus.setText("Great! Thank you.");
            }
        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 5;
                imageView1.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView2.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView3.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView4.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                imageView5.setImageResource(Utility.getIdDrawable(mActivity,"ic_stars_pressed_small"));
                banner.setImageResource(Utility.getIdDrawable(mActivity,"five_star"));
                txtStatus.setText("Thank you so much for your review!");
            }
        });


        // Threshold is star > 3. Four or five stars open the store for this package and set
        // isRate, so rateApp stops prompting. One to three open an email chooser and leave isRate
        // false, so the prompt can come back.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(star>3) {
                    Utility.gotoMarket(getContext(),getContext().getPackageName());
                    UtilmShared.setBool(getContext(),"isRate",true);
                    dismiss();
                }else {
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
                    // addresses.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto",Constant.MAIL, null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback App Name");
                    mActivity.startActivity(Intent.createChooser(emailIntent, null));
                    dismiss();
                }
            }
        });
    }

    /**
     * Does nothing once isRate is true; otherwise each call advances the persisted counter in
     * rateOrNo and builds a new dialog only when that returns true.
     */
    public static void rateApp(Activity context){
        boolean isRate = UtilmShared.getBool(context,"isRate",false);
        if (!isRate) {
            if (rateOrNo(context)) {
                RateApp rateApp = new RateApp(context);
                rateApp.show();
            }
        }
    }
    /**
     * Reads number_show (default 1), increments and stores it, then returns true when the result
     * is a multiple of 4. From a fresh install, call 1 stores 2, call 2 stores 3, and call 3
     * stores 4 and returns true; calls 7 and 11 follow. The counter is saved even when false is
     * returned.
     */
    private static boolean rateOrNo(Context context){
        int number = UtilmShared.getInt(context,"number_show",1);
        number++;
        UtilmShared.setInt(context,"number_show",number);

        if (number % 4 == 0)
            return true;
        else
            return false;
    }


    /**
     * Back only closes the dialog and records nothing, so isRate stays unchanged.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }
}
