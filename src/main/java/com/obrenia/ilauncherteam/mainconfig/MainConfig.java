/*
 * Sets up the AdMob, Flurry and StartApp SDKs and decides which network shows full-screen ads,
 * based on values cached in shared preferences. initSDK starts the SDKs, calls getAppConfig to
 * fetch the remote Flurry config, then tries an opening interstitial. The Flurry listener writes
 * the ad switch (Enable_Ads), the network choice (Type_Ads), the ad unit IDs and a resume
 * threshold into preferences, and fills the static myApp with promoted-app details. The three show
 * methods read those preferences: Type_Ads 1 routes to ConfigAdmob, 2 to ConfigStartApp, and any
 * other value shows nothing. On every path that does not reach ConfigAdmob, the named view is
 * hidden here directly.
 */
package com.obrenia.ilauncherteam.mainconfig;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.google.android.gms.ads.MobileAds;
import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.obrenia.ilauncherteam.common.Constant;
import com.obrenia.ilauncherteam.common.MyApp;
import com.obrenia.ilauncherteam.common.Utility;
import com.obrenia.ilauncherteam.common.UtilmShared;
import com.obrenia.ilauncherteam.startapp.ConfigStartApp;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainConfig {
     /**
      * Shared holder for promoted-app details; it is filled only when a fetched config is
      * activated, so until then it holds whatever the MyApp constructor sets.
      */
     public static MyApp myApp = new MyApp();
    /**
     * The order matters: the config fetch starts before StartApp is initialised, and the opening
     * interstitial is requested last. Any exception is caught below, which also skips every step
     * after the one that failed.
     */
    public static void initSDK(final Activity activity){
        try {
            MobileAds.initialize(activity, Constant.Admob_App_ID);
            // Resuming within 10000 ms of leaving counts as the same Flurry session; verbose
            // logging and uncaught-exception capture are also switched on.
            FlurryAgent.Builder builderFlurry=new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withCaptureUncaughtExceptions(true)
                    .withContinueSessionMillis(10000)
                    .withLogLevel(Log.VERBOSE);
            builderFlurry.build(activity, Constant.Flurry_ID);

            getAppConfig(activity);

            StartAppSDK.init(activity, Constant.StartApp_ID, true);
            // StartApp's own automatic interstitial and splash are turned off, so its full-screen
            // ads appear only through the show methods below.
            StartAppAd.disableAutoInterstitial();
            StartAppAd.disableSplash();
            // Reads whatever Enable_Ads and Type_Ads values are already stored in preferences at
            // the moment it runs.
            MainConfig.showAdsInterstitial(activity, "id_inter_oppen", "view_spl");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The listener is registered before fetchConfig is called, so the fetch result has a handler
     * when it arrives.
     */
    public static void getAppConfig(final Activity activity){
        final FlurryConfig mFlurryConfig= FlurryConfig.getInstance();
        mFlurryConfig.registerListener(new FlurryConfigListener() {
            @Override
            public void onFetchSuccess() {
                // A successful fetch takes effect only after activation, and the values are read
                // in onActivateComplete.
                mFlurryConfig.activateConfig();
            }

            @Override
            public void onFetchNoChange() {
                // Preferences keep the values stored by the last activation or error.
                Log.d(Constant.TAG,"onFetchNoChange");
            }

            @Override
            public void onFetchError(boolean b) {
                Log.d(Constant.TAG,"onFetchError");
                // On error, ads are switched off (Enable_Ads 0), AdMob is selected and the
                // built-in IDs are stored, so a later successful fetch can turn ads back on.
                UtilmShared.setInt(activity, "Type_Ads", 1);
                UtilmShared.setInt(activity, "Enable_Ads", 0);
                UtilmShared.setString(activity, "id_inter_oppen", Constant.id_inter_oppen);
                UtilmShared.setString(activity, "id_inter_other", Constant.Admob_Inter_ID);
                UtilmShared.setString(activity, "id_banner", Constant.Admob_Banner_ID);
                UtilmShared.setString(activity, "id_banner_list_app", Constant.Admob_Banner_ID);
                UtilmShared.setString(activity, "id_banner_smartcontrol", Constant.Admob_Banner_ID);
                UtilmShared.setString(activity, "id_native", Constant.Admob_Native_ID);
                UtilmShared.setInt(activity, "count_showads_onresume", Constant.count_showads_onresume);

                // Promoted-app fields are blanked in preferences here, while onActivateComplete
                // writes them to myApp rather than to preferences.
                UtilmShared.setString(activity, "app_name", "");
                UtilmShared.setString(activity, "pkg_name", "");
                UtilmShared.setString(activity, "short_des", "");
                UtilmShared.setString(activity, "rating", "");
                UtilmShared.setString(activity, "download", "");
                UtilmShared.setString(activity, "size", "");
                UtilmShared.setString(activity, "url_icon", "");
                UtilmShared.setString(activity, "url_cover", "");
            }

            @Override
            public void onActivateComplete(boolean b) {
                Log.d(Constant.TAG,"onActivateComplete");
                // Defaults cover keys missing from the remote config: ads off, AdMob selected, and
                // the IDs and threshold from Constant.
                int Enable_Ads=mFlurryConfig.getInt("Enable_Ads",0);
                int Type_Ads=mFlurryConfig.getInt("Type_Ads",1);
                int count_show_ads_onresume =mFlurryConfig.getInt("count_showads_onresume",Constant.count_showads_onresume);

                String id_inter_oppen =mFlurryConfig.getString("id_inter_oppen",Constant.id_inter_oppen);
                String id_inter_other =mFlurryConfig.getString("id_inter_other",Constant.Admob_Inter_ID);
                String id_banner =mFlurryConfig.getString("id_banner",Constant.Admob_Banner_ID);
                String id_banner_list_app =mFlurryConfig.getString("id_banner_list_app",Constant.Admob_Banner_ID);
                String id_banner_smartcontrol =mFlurryConfig.getString("id_banner_smartcontrol",Constant.Admob_Banner_ID);
                String id_native =mFlurryConfig.getString("id_native", Constant.Admob_Native_ID);

                UtilmShared.setInt(activity, "Enable_Ads", Enable_Ads);
                UtilmShared.setInt(activity, "Type_Ads", Type_Ads);
                UtilmShared.setString(activity, "id_inter_oppen", id_inter_oppen);
                UtilmShared.setString(activity, "id_inter_other", id_inter_other);
                UtilmShared.setString(activity, "id_banner", id_banner);
                UtilmShared.setString(activity, "id_banner_list_app", id_banner_list_app );
                UtilmShared.setString(activity, "id_banner_smartcontrol", id_banner_smartcontrol);
                UtilmShared.setString(activity, "id_native", id_native);
                UtilmShared.setInt(activity, "count_showads_onresume", count_show_ads_onresume);

                // These values go only into the static myApp, so they last only as long as the
                // process.
                myApp.setApp_name(mFlurryConfig.getString("app_name",""));
                myApp.setPkg_name(mFlurryConfig.getString("pkg_name",""));
                myApp.setShort_des(mFlurryConfig.getString("short_des",""));
                myApp.setRating(mFlurryConfig.getString("rating",""));
                myApp.setDownload(mFlurryConfig.getString("download",""));
                myApp.setSize(mFlurryConfig.getString("size",""));
                myApp.setUrl_icon(mFlurryConfig.getString("url_icon",""));
                myApp.setUrl_cover(mFlurryConfig.getString("url_cover",""));
                Log.d(Constant.TAG,myApp.getApp_name());
            }
        });
        mFlurryConfig.fetchConfig();
    }
    /**
     * Unlike the two methods below, a missing Enable_Ads counts as enabled here (default 1). On a
     * first launch before any fetch result, the ad is therefore tried whenever the device is
     * connected.
     */
    public static void showAdsInterstitial(final Activity activity, String id_adsinterstitial, String view_spl_hide) {
        try {
            if (UtilmShared.getInt(activity, "Enable_Ads", 1) == 1 && Utility.isConnected(activity)==true) {
                int typeads = UtilmShared.getInt(activity, "Type_Ads", 1);
                if (typeads == 1) {
                    Log.d(Constant.TAG, "Ads is Admob");
                    ConfigAdmob.showInterstitial(activity,id_adsinterstitial,view_spl_hide);
                } else if (typeads == 2) {
                    Log.d(Constant.TAG, "Ads is StartApp");
                    ConfigStartApp.showInterstitial(activity);
                    // An empty view_spl_hide means there is no view to hide.
                    if (view_spl_hide != "") {
                        Utility.setVisibility_Gone(activity,view_spl_hide);
                    }
                } else {
                    Log.d(Constant.TAG, "Ads other Admob or StartApp");
                    if (view_spl_hide != "") {
                        Utility.setVisibility_Gone(activity,view_spl_hide);
                    }
                }
            } else {
                Log.d(Constant.TAG, "Ads is not Enable");
                if (view_spl_hide != "") {
                    Utility.setVisibility_Gone(activity,view_spl_hide);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * On the very first call (first_run absent), it only clears the flag and hides the view, so no
     * ad shows on first launch. Later calls route like showAdsInterstitial, except that a missing
     * Enable_Ads means off.
     */
    public static void showFullAdsAffterFirtRun(Activity activity, String id_adsinterstitial, String view_spl_hide) {
        try {
            if (UtilmShared.getBool(activity, "first_run", true)) {
                UtilmShared.setBool(activity, "first_run", false);
                Log.d(Constant.TAG, "first_run");
                if (view_spl_hide != "") {
                    Utility.setVisibility_Gone(activity,view_spl_hide);
                }
            }
            else {
                if (UtilmShared.getInt(activity, "Enable_Ads", 0) == 1 && Utility.isConnected(activity)==true) {
                    int typeads = UtilmShared.getInt(activity, "Type_Ads", 1);
                    if (typeads == 1) {
                        Log.d(Constant.TAG, "Ads is Admob");
                        ConfigAdmob.showInterstitial(activity,id_adsinterstitial,view_spl_hide);
                    } else if (typeads == 2) {
                        Log.d(Constant.TAG, "Ads is StartApp");
                        ConfigStartApp.showInterstitial(activity);
                        if (view_spl_hide != "") {
                            Utility.setVisibility_Gone(activity,view_spl_hide);
                        }


                    } else {
                        Log.d(Constant.TAG, "Ads other Admob or StartApp");
                        if (view_spl_hide != "") {
                            Utility.setVisibility_Gone(activity,view_spl_hide);
                        }
                    }
                } else {
                    Log.d(Constant.TAG, "Ads is not Enable");
                    if (view_spl_hide != "") {
                        Utility.setVisibility_Gone(activity,view_spl_hide);
                    }
                }

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Static call counter shared by every caller of showFullAdsLate in any activity; it is not
     * persisted, so it starts again from zero with a new process.
     */
    static  int count=0;
    public static void showFullAdsLate(Activity activity, String id_adsinterstitial, String view_spl_hide, int number_show) {
        try {
            count++;
            Log.d("TAG::","count show full ads "+count);
            // Worked example: with a threshold of 3 and number_show 2, calls give count 1, then 2
            // (ad), then 3, which resets to 0, then 1, then 2 (ad). An ad therefore shows on every
            // third call.
            if (count==UtilmShared.getInt(activity,"count_showads_onresume",Constant.count_showads_onresume)){
                count=0;
            }
            if (count==number_show){
                // Unlike the other show methods, this path does not check connectivity.
                if (UtilmShared.getInt(activity, "Enable_Ads", 0) == 1) {
                    // The view is hidden before routing, so on the AdMob path it is already gone
                    // when ConfigAdmob is called.
                    if (view_spl_hide != "") {
                        Utility.setVisibility_Gone(activity,view_spl_hide);
                    }
                    int typeads = UtilmShared.getInt(activity, "Type_Ads", 1);
                    if (typeads == 1) {
                        Log.d(Constant.TAG, "Ads is Admob");
                        ConfigAdmob.showInterstitial(activity,id_adsinterstitial,view_spl_hide);
                    } else if (typeads == 2) {
                        Log.d(Constant.TAG, "Ads is StartApp");
                        ConfigStartApp.showInterstitial(activity);
                        if (view_spl_hide != "") {
                            Utility.setVisibility_Gone(activity,view_spl_hide);
                        }


                    } else {
                        Log.d(Constant.TAG, "Ads other Admob or StartApp");
                        if (view_spl_hide != "") {
                            Utility.setVisibility_Gone(activity,view_spl_hide);
                        }
                    }
                } else {
                    Log.d(Constant.TAG, "Ads is not Enable");
                    if (view_spl_hide != "") {
                        Utility.setVisibility_Gone(activity,view_spl_hide);
                    }
                }

            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts the given activity class with a plain explicit intent that carries no flags or
     * extras.
     */
    public static void startActivity(Activity activity, Class s) {
        activity.startActivity(new Intent(activity, s));
    }



}
