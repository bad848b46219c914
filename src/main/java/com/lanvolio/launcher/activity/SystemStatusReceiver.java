/*
 * Routes system broadcasts to MainActivity's status indicators. Battery changes update the
 * activity, save the latest intent and feed the battery widget if one exists. Wi-Fi state and
 * signal, Bluetooth and airplane mode each refresh their own icons. Actions not tested here do
 * nothing.
 */
package com.lanvolio.launcher.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.lanvolio.launcher.util.LauncherUtils;

class SystemStatusReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;


    SystemStatusReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // matches treats the action constant as a regex, and its dots match any character, so an
        // identical action string still matches.
        if (intent.getAction().matches(Intent.ACTION_BATTERY_CHANGED)) {
            mainActivity.batteryInfo(intent);
            // The latest battery intent is kept so the battery state can be read later without
            // waiting for the next broadcast.
            mainActivity.batteryIntent = intent;
            // The widget may not exist yet, so only the activity updates until it is set.
            if (mainActivity.batteryWidget != null) {
                mainActivity.batteryWidget.batteryInfo(intent);
            }
        }
        // The checks are separate ifs rather than else-ifs, so every incoming action is tested
        // against all five.
        if (intent.getAction().matches(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            LauncherUtils.isWifion(intent, mainActivity, mainActivity.iv_wifi, mainActivity.tv_wifi);
        }
        if (intent.getAction().matches(WifiManager.RSSI_CHANGED_ACTION)) {
            LauncherUtils.wifiLevel(mainActivity, mainActivity.iv_wifi);
        }
        if (intent.getAction().matches(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            mainActivity.showBluetoothState();
        }
        if (intent.getAction().matches(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
            mainActivity.showAirplaneModeState();
        }

    }

}
