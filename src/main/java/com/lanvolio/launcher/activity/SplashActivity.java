/*
 * Splash screen that waits, copies an optional "screen" intent extra into default shared
 * preferences, then posts SplashLaunchRunnable after a further delay. onCreate schedules startup
 * after waitTime; onNewIntent removes that pending call and runs startup at once with the newer
 * intent. The intent field is the state shared between these steps.
 */
package com.lanvolio.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lanvolio.launcher.computer.launcher.R;

public class SplashActivity extends Activity{

    private static final String TAG = "SplashActivity999";

    /**
     * Delay in ms between startup and the launch runnable.
     */
    protected int splashTime = 1500;
    /**
     * Delay in ms before startup; onCreate raises it to 3500 on a first load.
     */
    protected int waitTime = 2500;
    Intent intent = null;
    /**
     * Kept in a field so the same instance can be removed from the view's queue in onNewIntent.
     */
    private final Runnable startupRunnable = new SplashStartupRunnable(this);

    private void launchMainActivity()
    {
        findViewById(R.id.iv_app_icon).postDelayed(new SplashLaunchRunnable(this), splashTime);
    }

    final void startup()
    {
        // A missing or null "screen" extra leaves the saved value untouched.
        if (intent.hasExtra("screen")) {
            String screen = intent.getStringExtra("screen");
            if (screen != null)
            {
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("screen", screen);
                editor.apply();
            }
        }
        launchMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        setContentView(R.layout.splash_screen);

        // Only on API 23 and up is the delay picked from the first-run flag, 3500 ms first time
        // and 2500 after; older devices keep 2500.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SharedPreferences wallPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            boolean isFirstTime = wallPref.getBoolean("isAppLoadingFirstTime", true);
            if (isFirstTime) {
                waitTime = 3500;
            }
            else {
                waitTime = 2500;
            }
        }
        Log.i(TAG, "wait Time= " + waitTime);

        intent = getIntent();
        Log.i(TAG, "pkgeName()" + intent.hasExtra("pkgeName") + " value: " + intent.getStringExtra("pkgeName"));

        findViewById(R.id.iv_app_icon).postDelayed(startupRunnable, waitTime);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        // Replaces the stored intent so startup reads the new extras; startup then runs at once
        // in place of a delayed startup still pending from onCreate.
        this.intent = intent;
        findViewById(R.id.iv_app_icon).removeCallbacks(startupRunnable);
        startup();
        Log.i(TAG, "onNewIntent Startup");
    }
}
