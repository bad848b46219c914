/*
 * Secondary screen that inflates its layout by resource name and calls
 * MainConfig.showAdsInterstitial with two string keys as soon as it is created.
 */
package com.obrenia.ilauncherteam;

import android.app.Activity;
import android.os.Bundle;

import com.obrenia.ilauncherteam.common.Utility;
import com.obrenia.ilauncherteam.mainconfig.MainConfig;

public class Main2Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utility.getIdLayout(Main2Activity.this, "activity_main2"));

        // Runs on every creation of this screen, including recreation after a configuration
        // change.
        MainConfig.showAdsInterstitial(Main2Activity.this, "id_inter_other", "view_other");
    }
}
