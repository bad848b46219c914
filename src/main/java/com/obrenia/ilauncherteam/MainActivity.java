/*
 * Main screen that runs MainConfig.initSDK, places a banner and a native ad, and routes its click
 * handlers to a second screen, an interstitial or the cross-promotion dialog. Back presses go to
 * the rating prompt instead of closing the activity, and each resume calls
 * MainConfig.showFullAdsLate.
 */
package com.obrenia.ilauncherteam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.obrenia.ilauncherteam.common.MyStore;
import com.obrenia.ilauncherteam.common.RateApp;
import com.obrenia.ilauncherteam.common.Utility;
import com.obrenia.ilauncherteam.mainconfig.MainConfig;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utility.getIdLayout(MainActivity.this, "activity_main"));

        MainConfig.initSDK(MainActivity.this);

        // The banner container is found by name here and passed to the layout-based banner call;
        // the name-based call beside it receives the same container name.
        LinearLayout ln = (LinearLayout) findViewById(Utility.getIdView(this, "layout_banner_admob"));
        ConfigAdmob.showBanner(MainActivity.this, "id_banner", "layout_banner_admob");
        ConfigAdmob.showBannerWithLayout(MainActivity.this, "id_banner", ln);

        ConfigAdmob.showNative(MainActivity.this, "id_native");



    }

    /**
     * Click handler bound from the layout; opens Main2Activity on top of this one.
     */
    public void onNext(View view) {
        Intent intent = new Intent(MainActivity.this, Main2Activity.class);
        startActivity(intent);
    }

    /**
     * super.onBackPressed is not called, so Back does not finish this activity here;
     * RateApp.rateApp decides whether a prompt appears.
     */
    @Override
    public void onBackPressed() {
        RateApp.rateApp(MainActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, passing an empty view name
        // and 3 as the count argument.
        MainConfig.showFullAdsLate(MainActivity.this, "id_inter_other", "", 3);

    }

    public void showadsgif(View view) {

        MainConfig.showAdsInterstitial(MainActivity.this, "id_inter_other", "gif_ads");
    }


    public void showMoreApp(View view) {
        MyStore.showMoreApp(MainActivity.this);

    }

    public void showMoreAppLate(View view) {
        // Each click advances MyStore's shared call counter; with isFinish false this activity
        // stays open after the dialog closes.
        MyStore.showMoreAppLate(MainActivity.this, false, 2);

    }
}
