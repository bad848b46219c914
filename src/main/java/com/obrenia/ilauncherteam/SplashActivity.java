/*
 * Launch stub that runs MainConfig.initSDK and then finishes at once without setting any layout.
 */
package com.obrenia.ilauncherteam;

import android.app.Activity;
import android.os.Bundle;

import com.obrenia.ilauncherteam.mainconfig.MainConfig;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainConfig.initSDK(SplashActivity.this);
        finish();
    }

}
