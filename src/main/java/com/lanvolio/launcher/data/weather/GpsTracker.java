/*
 * Obtains a location fix for the weather code. The constructor either shows the settings dialog,
 * when a location manager exists but neither GPS nor network is on, or calls getLocation. The
 * getters call getLocation again while no fix is stored, so a permission granted later takes
 * effect on the next read. Registered providers deliver updates on the main looper through
 * onLocationChanged, which overwrites the stored fix.
 */
package com.lanvolio.launcher.data.weather;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;

/**
 * Keeps the device's last location from the LocationManager (network first, then GPS). With
 * location turned off it asks the user to open the location settings. Latitude and longitude
 * stay 0 until a fix is known.
 */
public class GpsTracker implements LocationListener {

    /**
     * Updates are requested no more often than once a minute (1000 * 60 ms) and only after a move
     * of at least 10 metres.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    Activity mContext;
    private LocationManager locationManager;
    private Location location;
    private double latitude;
    private double longitude;
    /**
     * Set once any provider has been registered, so the repeated getLocation calls from the
     * getters do not register this listener again.
     */
    private boolean isListening = false;

    public GpsTracker(MainActivity activity) {
        this.mContext = activity;
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // With no location manager the else branch runs and getLocation returns at once, so the
        // dialog shows only when a manager exists and both providers are off.
        if (locationManager != null && !isProviderEnabled()) {
            showSettingsAlert();
        } else {
            getLocation();
        }
    }

    private boolean isProviderEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Reads the last known location and listens for updates, once the location permission is
     * granted; before that nothing is read.
     */
    private void getLocation() {
        // && binds tighter than ||, so this stops when the manager is missing or when neither fine
        // nor coarse permission is granted; either permission alone is enough.
        if (locationManager == null
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Network comes first, so when both providers have a last known fix the network one is
            // kept, because the location == null check stops the GPS fix from replacing it.
            String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
            boolean listening = false;
            for (String provider : providers) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                if (!isListening) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                    listening = true;
                }
                Location lastKnown = locationManager.getLastKnownLocation(provider);
                if (lastKnown != null && location == null) {
                    setLocation(lastKnown);
                }
            }
            // The local flag is merged only after the loop so both enabled providers get
            // registered on the first pass; setting isListening inside the loop would skip GPS.
            isListening = isListening || listening;
        } catch (SecurityException e) {
            // A SecurityException is only logged, and the stored fix keeps its earlier value.
            e.printStackTrace();
        }
    }

    private void setLocation(Location newLocation) {
        location = newLocation;
        latitude = newLocation.getLatitude();
        longitude = newLocation.getLongitude();
    }

    /**
     * Returns 0 while no fix is known, and each such call retries getLocation.
     */
    public double getLatitude() {
        if (location == null) {
            getLocation();
        }
        return latitude;
    }

    public double getLongitude() {
        if (location == null) {
            getLocation();
        }
        return longitude;
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        setLocation(newLocation);
    }

    /**
     * Asks the user to turn location on: Settings opens the location settings, Cancel closes.
     */
    private void showSettingsAlert() {
        // The three dialog listeners each receive this tracker, and showing is skipped while the
        // activity is finishing.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogCustom));
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new GpsSettingsClickListener(this));
        alertDialog.setNegativeButton("Cancel", new CancelClickListener(this));
        AlertDialog dialog = alertDialog.create();
        dialog.setOnDismissListener(new DismissListener(this));
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }
}
