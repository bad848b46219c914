package com.obrenia.ilauncherteam.admob;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obrenia.ilauncherteam.common.Constant;
import com.obrenia.ilauncherteam.common.Utility;
import com.obrenia.ilauncherteam.common.UtilmShared;

/**
 * AdMob ads. The ad unit of each kind is read from the stored config under the key the caller
 * gives (e.g. "id_banner"), with the Constant id as default. Banners and the native ad go into a
 * LinearLayout of the current screen; the interstitial shows once loaded.
 */
public class ConfigAdmob {

    /**
     * The layout a native ad goes into, looked up by name in the current screen.
     */
    private static final String LAYOUT_NATIVE = "layout_native_admob";

    /**
     * Banner into the LinearLayout of that name. Returns the banner's AdView, so the screen can
     * attach its listener, or null when the screen has no such layout.
     */
    public static AdView showBanner(Activity activity, String id_banner, String layoutName) {
        // An unknown name gives id 0 from getIdentifier, and no view is found. A view of that name
        // that is not a LinearLayout throws ClassCastException.
        LinearLayout layout = (LinearLayout) activity.findViewById(Utility.getIdView(activity, layoutName));
        return showBannerWithLayout(activity, id_banner, layout);
    }

    /**
     * Banner into the given layout. Returns its AdView, or null when the layout is null.
     */
    public static AdView showBannerWithLayout(Activity activity, String id_banner, LinearLayout layout) {
        if (layout == null) {
            Log.d(Constant.TAG, "No layout for the banner");
            return null;
        }
        AdView adView = new AdView(activity);
        // SMART_BANNER takes its size from the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        // The stored config can override the ad unit; the Constant id is used when the key is
        // absent.
        adView.setAdUnitId(UtilmShared.getString(activity, id_banner, Constant.Admob_Banner_ID));
        // Each call adds another AdView to the layout, so calling twice puts two banners in it.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    /**
     * Native ad (a 300x250 ad view) into the screen's layout named "layout_native_admob"; nothing
     * when the screen has none.
     */
    public static void showNative(Activity activity, String id_native) {
        LinearLayout layout = (LinearLayout) activity.findViewById(Utility.getIdView(activity, LAYOUT_NATIVE));
        if (layout == null) {
            Log.d(Constant.TAG, "No layout for the native ad");
            return;
        }
        AdView adView = new AdView(activity);
        // A fixed 300x250 AdView is used here, not a native ad format.
        adView.setAdSize(new AdSize(300, 250));
        adView.setAdUnitId(UtilmShared.getString(activity, id_native, Constant.Admob_Native_ID));
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads an interstitial and shows it once loaded. When it is closed or fails to load, the view
     * named view_spl_hide (if not empty) is hidden.
     */
    public static void showInterstitial(final Activity activity, String id_adsinterstitial, final String view_spl_hide) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(UtilmShared.getString(activity, id_adsinterstitial, Constant.Admob_Inter_ID));
        interstitialAd.setAdListener(new AdListener() {
            /**
             * The ad SDK calls this when the ad is ready.
             */
            public void onAdLoaded() {
                // A load that completes while the activity is finishing shows nothing.
                if (!activity.isFinishing()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                hideView(activity, view_spl_hide);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(Constant.TAG, "Interstitial failed to load: " + errorCode);
                // The view is hidden on failure too, so it goes whether or not an ad ever showed.
                hideView(activity, view_spl_hide);
            }
        });
        // Nothing shows until loading ends. The view named view_spl_hide stays until the ad closes
        // or fails to load.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private static void hideView(Activity activity, String viewName) {
        // A null or empty name means there is nothing to hide.
        if (viewName != null && !viewName.isEmpty()) {
            Utility.setVisibility_Gone(activity, viewName);
        }
    }
}
